/*
 * Non-hostile two-step encounter: the root node's only button opens a follow-up node, and that
 * node's only button closes the scene, with no change to game state.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncOnMushroomEaten extends AbstractEncounter {


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_on_mushroom_eaten", new ButtonData[]{
                new ButtonData("...", getSubNodeReaction(getSubNode()))
        });
    }


    /**
     * Called while the root node is being built, because its node is passed as the argument of the
     * root button's sub-node reaction.
     */
    private EncounterNode getSubNode() {
        return new EncounterNode("enc_on_mushroom_eaten_a1", new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
