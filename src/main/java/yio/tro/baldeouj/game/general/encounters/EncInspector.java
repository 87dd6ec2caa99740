/*
 * Defines a common, non-hostile inspector encounter in which every button path ends in a battle
 * with a reward: fighting directly, or fighting after the agree or decline texts, each of which
 * offers only a fight button. Agreeing thus changes the text shown but not the outcome.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncInspector extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_inspector",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("agree", getSubNodeReaction(getAgreeNode())),
                        new ButtonData("decline", getSubNodeReaction(getDeclineNode())),
                }
        );
    }


    /**
     * Both sub nodes are built eagerly when the root node is created, and each gets its own battle
     * reaction.
     */
    private EncounterNode getDeclineNode() {
        return new EncounterNode(
                "enc_inspector_b1",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                }
        );
    }


    private EncounterNode getAgreeNode() {
        return new EncounterNode(
                "enc_inspector_a1",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                }
        );
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
