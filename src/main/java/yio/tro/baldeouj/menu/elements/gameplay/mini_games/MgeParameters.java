/*
 * Holds the reactions a mini-game performs when it ends; MgeOldHackingElement.onDestroy runs
 * victoryReaction or defeatReaction if it is not null.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class MgeParameters {

    public Reaction victoryReaction;
    public Reaction defeatReaction;
    public Reaction drawReaction;


    public MgeParameters(Reaction victoryReaction, Reaction defeatReaction, Reaction drawReaction) {
        this.victoryReaction = victoryReaction;
        this.defeatReaction = defeatReaction;
        this.drawReaction = drawReaction;
    }
}
