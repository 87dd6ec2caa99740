/*
 * Runs a common, non-hostile shipwreck encounter. "explore" rolls once for one of four outcomes.
 * Below 0.2 (20%) gives a suspicious bottle. From 0.2 to 0.5 (30%) gives a treasure map aimed at a
 * node chosen by worldGraphManager. From 0.5 to 0.8 (30%) gives the standard reward. The rest
 * (20%) gives nothing. The reward items are built along with the outcome node and handed over when
 * its "..." is pressed.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncShipwreck extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_shipwreck",
                new ButtonData[]{
                        new ButtonData("explore", getExploreReaction()),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    private Reaction getExploreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The roll happens inside getSubNode at press time, so the outcome is not fixed
                // when the root node is created.
                doLaunchSubNode(getSubNode());
            }
        };
    }


    private EncounterNode getSubNode() {
        double r = YioGdxGame.random.nextDouble();
        // r lies in [0, 1), and the bands are checked in order. For example, r = 0.35 misses the
        // first test and passes the second, so it gives the treasure map.
        if (r < 0.2) {
            return new EncounterNode(
                    "enc_shipwreck_a1",
                    new ButtonData[]{
                            new ButtonData("...", getRewardReaction(getSuspiciousBottle()))
                    }
            );
        } else if (r < 0.5) {
            return new EncounterNode(
                    "enc_shipwreck_a2",
                    new ButtonData[]{
                            new ButtonData("...", getRewardReaction(getTreasureMap()))
                    }
            );
        } else if (r < 0.8) {
            return new EncounterNode(
                    "enc_shipwreck_a3",
                    new ButtonData[]{
                            new ButtonData("...", getRewardReaction())
                    }
            );
        } else {
            // Empty-handed outcome: "..." only closes.
            return new EncounterNode(
                    "enc_shipwreck_a4",
                    new ButtonData[]{
                            new ButtonData("...", getCloseReaction())
                    }
            );
        }
    }


    private AbstractItemData[] getTreasureMap() {
        // The cast depends on the factory returning an IdTreasureMap for treasure_map.
        IdTreasureMap treasureMap = (IdTreasureMap) ItemDataFactory.create(ItemType.treasure_map);
        // The target node is chosen when the outcome node is built, before the player presses
        // "...".
        treasureMap.targetNodeId = objectsLayer.worldGraphManager.decideTreasureNode().id;
        return new AbstractItemData[]{
                treasureMap
        };
    }


    private AbstractItemData[] getSuspiciousBottle() {
        return new AbstractItemData[]{
                ItemDataFactory.create(ItemType.suspicious_bottle)
        };
    }



    @Override
    public boolean isHostile() {
        return false;
    }
}
