/*
 * Runs a common, non-hostile encounter in which helping risks the protagonist's capsule items.
 * "help" requires at least one capsule and then picks a success or failure node through
 * check(0.5). On success, "..." closes the scene and gives a standard reward from rewardsWorker.
 * On failure, "..." closes the scene and halves the hp of up to two randomly chosen capsules.
 * "ignore" just closes.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncSlime extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_slime",
                new ButtonData[]{
                        new ButtonData("help", getHelpReaction()),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    private Reaction getHelpReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                boolean hasItem = objectsLayer.protagonistManager.hasItem(ItemType.capsule);
                // Without a capsule, a toast is shown and the dialog stays open, so the chance is
                // never taken.
                if (!hasItem) {
                    Scenes.toast.show("you_do_not_have_drones");
                    return;
                }

                if (check(0.5)) {
                    doLaunchSubNode(getSuccessNode());
                } else {
                    doLaunchSubNode(getFailureNode());
                }
            }
        };
    }


    private EncounterNode getSuccessNode() {
        return new EncounterNode(
                "enc_slime_a1",
                new ButtonData[]{
                        new ButtonData("...", getSuccessfulExitReaction())
                }
        );
    }


    private Reaction getSuccessfulExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The scene is closed before the reward is handed over. The reward is generated at
                // press time, not when the node is built.
                doCloseScene();
                doGiveReward(objectsLayer.rewardsWorker.generateStandardReward());
            }
        };
    }


    private EncounterNode getFailureNode() {
        return new EncounterNode(
                "enc_slime_a2",
                new ButtonData[]{
                        new ButtonData("...", getFailedExitReaction())
                }
        );
    }


    private Reaction getFailedExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The damage lands only when the failure node's button is pressed, not when the
                // node is chosen.
                doApplyDamageToDrones();
            }
        };
    }


    private void doApplyDamageToDrones() {
        // Collects every capsule into a local list. Removing entries from this list does not touch
        // the inventory.
        ArrayList<AbstractItemData> capsules = new ArrayList<>();
        for (AbstractItemData data : objectsLayer.protagonistManager.items) {
            if (data.type != ItemType.capsule) continue;
            capsules.add(data);
        }

        // Only two random drones get hurt
        while (capsules.size() > 2) {
            // Random entries are dropped until two remain. With five capsules, three are dropped.
            // With one or two capsules, every one is kept and damaged.
            capsules.remove(capsules.get(YioGdxGame.random.nextInt(capsules.size())));
        }

        for (AbstractItemData capsule : capsules) {
            IdCapsule idCapsule = (IdCapsule) capsule;
            // Halves the hp of each remaining capsule, so 60 becomes 30.
            idCapsule.hp /= 2.0;
        }
        say("drones_received_damage");
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
