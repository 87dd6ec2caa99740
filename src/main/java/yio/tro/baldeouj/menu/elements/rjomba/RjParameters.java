/*
 * Bundles a match's setup: two decks, a difficulty, and the victory and defeat reactions. setBy
 * fills this object's own decks through RjDeck.setBy but copies difficulty and the reactions as
 * references; those three start as null.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class RjParameters {

    public RjDeck deck0;
    public RjDeck deck1;
    public RjDifficulty difficulty;
    public Reaction victoryReaction;
    public Reaction defeatReaction;


    public RjParameters() {
        deck0 = new RjDeck();
        deck1 = new RjDeck();
        difficulty = null;
        victoryReaction = null;
        defeatReaction = null;
    }


    public void setBy(RjParameters parameters) {
        deck0.setBy(parameters.deck0);
        deck1.setBy(parameters.deck1);
        difficulty = parameters.difficulty;
        victoryReaction = parameters.victoryReaction;
        defeatReaction = parameters.defeatReaction;
    }
}
