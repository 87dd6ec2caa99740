/*
 * Runs a common, non-hostile inspection encounter in which agreeing removes a random item from the
 * protagonist and then offers a fight. That fight's reward is a standard reward plus the taken
 * item. Declining opens a second node that can still agree, fight for a plain reward or leave.
 * Ignoring or leaving costs a fine. The stolenItem field carries the taken item from the steal
 * step to the reward built right after it.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncFireInspection extends AbstractEncounter{

    /**
     * Set by doStealRandomItem and read by generateAfterStealReward. It stays null when nothing
     * could be taken, and the after-steal reward then holds only the standard items.
     */
    private AbstractItemData stolenItem;

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_fire_inspection",
                new ButtonData[] {
                        new ButtonData("agree", getAgreeReaction()),
                        new ButtonData("decline", getSubNodeReaction(getDeclineSubNode())),
                        new ButtonData("ignore", getGoodByeReaction()),
                }
        );
    }

    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Stealing must run before the node below is built, because
                // generateAfterStealReward is called during that construction and reads
                // stolenItem. In the reverse order the taken item would be missing from the fight
                // reward.
                doStealRandomItem();
                doLaunchSubNode(
                        new EncounterNode(
                                "enc_fire_inspection_a2",
                                new ButtonData[]{
                                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction(generateAfterStealReward()))),
                                        new ButtonData("good_bye", getCloseReaction()),
                                }
                        )
                );
            }
        };
    }


    private AbstractItemData[] generateAfterStealReward() {
        AbstractItemData[] vanillaReward = objectsLayer.rewardsWorker.generateStandardReward();
        ArrayList<AbstractItemData> items = new ArrayList<>(Arrays.asList(vanillaReward));
        if (stolenItem != null) {
            items.add(stolenItem);
        }
        return items.toArray(new AbstractItemData[0]);
    }


    private void doStealRandomItem() {
        ArrayList<AbstractItemData> list = generateListOfStealableItems();
        // With no stealable items the method returns early, leaving stolenItem and the inventory
        // untouched and sending no loss notice.
        if (list.size() == 0) return;
        stolenItem = list.get(YioGdxGame.random.nextInt(list.size()));
        objectsLayer.protagonistManager.items.remove(stolenItem);
        notifyAboutItemLoss(stolenItem);
    }


    private ArrayList<AbstractItemData> generateListOfStealableItems() {
        ArrayList<AbstractItemData> list = new ArrayList<>();

        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (!canBeStolen(item)) continue;
            list.add(item);
        }

        return list;
    }


    /**
     * Items of type fuel, pda, capsule and neutrino_bomb are never taken, and every other type can
     * be. Placing the default label first does not change which case matches.
     */
    private boolean canBeStolen(AbstractItemData item) {
        switch (item.type) {
            default:
                return true;
            case fuel:
            case pda:
            case capsule:
            case neutrino_bomb:
                return false;
        }
    }


    /**
     * Declining leads back to the same agree reaction as the root, so agreeing on the second node
     * steals just as agreeing at once does.
     */
    private EncounterNode getDeclineSubNode() {
        return new EncounterNode(
                "enc_fire_inspection_a1",
                new ButtonData[]{
                        new ButtonData("agree", getAgreeReaction()),
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("good_bye", getGoodByeReaction()),
                }
        );
    }


    /**
     * Both the root's ignore button and the decline node's good_bye button use this reaction. Each
     * charges a fine of 250 before closing, unlike the plain close on the after-steal node.
     */
    private Reaction getGoodByeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.addFine(250);
                doCloseScene();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
