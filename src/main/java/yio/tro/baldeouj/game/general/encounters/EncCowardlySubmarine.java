/*
 * Common, non-hostile encounter. "ignore" closes the scene. "chase" opens a sub-node whose only
 * button starts a battle that leads to the default reward reaction.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCowardlySubmarine extends AbstractEncounter {
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_cowardly_submarine",
                new ButtonData("chase", getSubNodeReaction(getSubNode())),
                new ButtonData("ignore", getCloseReaction()));
    }

    /**
     * The sub-node is built eagerly inside createRootNode, as the argument to getSubNodeReaction,
     * not when the chase button is pressed.
     */
    private EncounterNode getSubNode() {
        return new EncounterNode("enc_cowardly_submarine_a1",
                new ButtonData("fight", getLaunchBattleReaction(4, getRewardReaction())));
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
