/*
 * Common, non-hostile encounter. "ignore" closes the scene, while "go_inside" rolls one random
 * number and opens one of four sub-nodes: a plain message, a reward, a battle followed by a
 * reward, or a node that deals damage.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDeadSubmarine extends AbstractEncounter {
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_dead_submarine",
                new ButtonData("go_inside", getGoInsideReaction()),
                new ButtonData("ignore", getCloseReaction()));
    }

    private Reaction getGoInsideReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                goInside();
            }
        };
    }

    /**
     * Unlike the nodes built in createRootNode, the outcome is rolled when the button is pressed.
     * A single nextDouble draw in [0, 1) is split into bands: below 0.3 gives a message only,
     * below 0.6 a reward, below 0.9 a battle, and the remaining 10% damage. For example, 0.75
     * fails the first two checks and opens the battle node. Each branch returns, so exactly one
     * sub-node launches.
     */
    private void goInside() {
        double random = YioGdxGame.random.nextDouble();
        if (random < 0.3) {
            doLaunchSubNode(new EncounterNode("enc_dead_submarine_a1",
                    new ButtonData("...", getCloseReaction())));
            return;
        }
        if (random < 0.6) {
            doLaunchSubNode(new EncounterNode("enc_dead_submarine_a2",
                    new ButtonData("...", getRewardReaction())));
            return;
        }
        if (random < 0.9) {
            doLaunchSubNode(new EncounterNode("enc_dead_submarine_a3",
                    new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))));
            return;
        }
        doLaunchSubNode(new EncounterNode("enc_dead_submarine_a4",
                new ButtonData("...", getDamageReaction())));
    }

    /**
     * Applies 1 damage to the protagonist first, then closes the scene.
     */
    private Reaction getDamageReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.doApplyDamage(1);
                doCloseScene();
            }
        };
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
