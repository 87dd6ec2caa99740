/*
 * Runs a common, hostile encounter in which every path ends in a battle that pays the standard
 * reward. "fight" starts the battle from the root. "objection" goes through two text nodes, and
 * the second offers nothing but "fight".
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncRogueAi extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_rogue_ai",
                new ButtonData[]{
                        new ButtonData("objection", getSubNodeReaction(getSubNode1())),
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
                }
        );
    }


    /**
     * First reply to the objection; its only button moves on to the second node.
     */
    private EncounterNode getSubNode1() {
        return new EncounterNode(
                "enc_rogue_ai_a1",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode2()))
                }
        );
    }


    /**
     * Last node of the objection path; its only exit is the battle.
     */
    private EncounterNode getSubNode2() {
        return new EncounterNode(
                "enc_rogue_ai_a2",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
                }
        );
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
