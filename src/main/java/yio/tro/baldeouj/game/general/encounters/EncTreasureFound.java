/*
 * A non-hostile, scripted encounter for reaching a treasure map's target node. Its single button
 * closes the dialog and removes every treasure map pointing at the current node. It then records a
 * treasure_hunt licensed action and builds a reward with generateBossReward. Finally it reports
 * the reward's total sell value to the quests manager and gives the items.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTreasureFound extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_treasure_found",
                new ButtonData[]{
                        new ButtonData("...", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                removeTreasureMap();

                objectsLayer.protagonistManager.onLicensedActionPerformed(LicenseType.treasure_hunt);

                // The reward array is built once and used for both the estimate and doGiveReward,
                // so the reported value matches what the player receives.
                AbstractItemData[] items = objectsLayer.rewardsWorker.generateBossReward(1f);
                objectsLayer.questsManager.onTreasureFound(estimate(items));
                doGiveReward(items);
            }
        };
    }


    /**
     * Sums Economics.getSellPrice over the array. For two items selling for 30 and 70 the result
     * is 100, and an empty array gives 0.
     */
    private int estimate(AbstractItemData[] items) {
        int sum = 0;

        for (AbstractItemData item : items) {
            sum += Economics.getSellPrice(item);
        }

        return sum;
    }


    /**
     * Walks the list from the end, so removing the entry at i leaves the indices still to visit
     * unchanged. Every treasure_map item is expected to be an IdTreasureMap, and maps aimed at
     * other nodes stay in the inventory.
     */
    private void removeTreasureMap() {
        int destId = objectsLayer.protagonistManager.currentNode.id;
        ArrayList<AbstractItemData> items = objectsLayer.protagonistManager.items;
        ItemType treasureMap = ItemType.treasure_map;
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData item = items.get(i);
            if (item.type != treasureMap) continue;
            if (((IdTreasureMap)item).targetNodeId != destId) continue;
            items.remove(item);
        }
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
