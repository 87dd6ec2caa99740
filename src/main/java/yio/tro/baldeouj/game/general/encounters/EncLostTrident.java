/*
 * Runs a two-step dialog that ends with a fixed reward. The root text's button opens a sub-node,
 * and that sub-node's button grants one junk trident through the shared reward reaction.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncLostTrident extends AbstractEncounter {


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_lost_trident",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode()))
                }
        );
    }


    /**
     * This is called while the root node's button is being built, so the sub-node and its reward
     * array exist as soon as createRootNode runs, not when the button is pressed.
     */
    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_lost_trident_a1",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(generateReward()))
                }
        );
    }


    /**
     * Returns a one-element array holding a single trident, with a stack of 1.
     */
    AbstractItemData[] generateReward() {
        return new AbstractItemData[]{
                new IdBasic(ItemType.junk_trident, 1)
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }
}
