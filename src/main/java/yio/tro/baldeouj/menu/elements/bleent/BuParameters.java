/*
 * Match settings: one deck per team, a difficulty and the reactions for victory, defeat and a
 * draw; difficulty and reactions stay null until set.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class BuParameters {

    public BuDeck deck0, deck1;
    public BleentDifficulty difficulty;

    // reactions
    public Reaction victoryReaction;
    public Reaction defeatReaction;
    public Reaction drawReaction;


    public BuParameters() {
        deck0 = new BuDeck();
        deck1 = new BuDeck();
        difficulty = null;
        victoryReaction = null;
        defeatReaction = null;
        drawReaction = null;
    }
}
