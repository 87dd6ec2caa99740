/*
 * Common encounter reported as hostile, offering a choice between a battle that ends in the
 * default reward and a "lie_low" sub-node.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDangerAdvance extends AbstractEncounter {
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_danger_advance",
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("lie_low", getSubNodeReaction(getLieLowNode())));
    }

    /**
     * This node is built together with the root node, before any choice is made, and its single
     * button just closes the scene.
     */
    private EncounterNode getLieLowNode() {
        return new EncounterNode("enc_danger_advance_a1",
                new ButtonData("...", getCloseReaction()));
    }

    @Override
    public boolean isHostile() {
        return true;
    }
}
