/*
 * Handles a common, non-hostile encounter where the player may fight for the reward reaction, hand
 * over QUANTITY fuel, or decline. Giving fuel first checks and consumes the protagonist's fuel. It
 * then either scouts nearby world nodes, with a one-in-five chance, or offers a standard reward
 * stripped of fuel items. Both outcomes show the same localized text key.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncRanOutOfFuel extends AbstractEncounter{

    /**
     * Used in the button label, in the sufficiency check and in the consume call, so all three
     * agree.
     */
    private static final int QUANTITY = 3;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("ran_out_of_fuel", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData(generateAgreeString(), getGiveFuelReaction()),
                new ButtonData("decline", getCloseReaction())
        });
    }


    /**
     * Produces the localized give_fuel text followed by the amount in brackets, for example
     * "<give_fuel text> (3)".
     */
    private String generateAgreeString() {
        StringBuilder sb = new StringBuilder();
        sb.append(LanguagesManager.getInstance().getString("give_fuel"));
        sb.append(" (");
        sb.append(QUANTITY);
        sb.append(")");
        return sb.toString();
    }


    private Reaction getGiveFuelReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // With fewer than QUANTITY fuel a toast is shown and nothing is consumed; the
                // dialog is left open.
                if (objectsLayer.protagonistManager.countItems(ItemType.fuel) < QUANTITY) {
                    Scenes.toast.show("not_enough_fuel");
                    return;
                }
                objectsLayer.protagonistManager.consume(ItemType.fuel, QUANTITY);
                onFuelGiven();
            }
        };
    }


    private void onFuelGiven() {
        // nextDouble() is uniform in [0, 1), so values below 0.2 choose the scouting branch about
        // one time in five.
        if (YioGdxGame.random.nextDouble() < 0.2) {
            doLaunchSubNode(new EncounterNode("ran_out_of_fuel_a1", new ButtonData[]{
                    new ButtonData("...", new Reaction() {
                        @Override
                        protected void apply() {
                            // Scouts with argument 1 and then closes; this branch gives no items.
                            objectsLayer.worldGraphManager.doScoutNearbyNodes(1);
                            doCloseScene();
                        }
                    })
            }));
        } else {
            doLaunchSubNode(new EncounterNode("ran_out_of_fuel_a1", new ButtonData[]{
                    new ButtonData("...", getThanksReaction()),
            }));
        }
    }


    private Reaction getThanksReaction() {
        // The reward is generated when getThanksReaction is called, that is while onFuelGiven
        // builds the node, not when the button is pressed.
        AbstractItemData[] rewardOptions = objectsLayer.rewardsWorker.generateStandardReward();
        final ArrayList<AbstractItemData> rewards = new ArrayList<>(Arrays.asList(rewardOptions));
        // The loop walks backwards so a removal cannot shift elements not yet visited. For
        // example, fuel, X, fuel ends as X alone.
        for (int i = rewards.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = rewards.get(i);
            if (itemData.type == ItemType.fuel) {
                rewards.remove(itemData);
            }
        }
        return getRewardReaction(rewards.toArray(new AbstractItemData[0]));
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
