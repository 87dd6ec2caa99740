/*
 * A common, non-hostile encounter with three choices. The player can fight a battle that ends in
 * the standard reward, agree and receive that reward through a follow-up node with no battle, or
 * ignore and close. Each path calls getRewardReaction separately, so the battle and the peaceful
 * path hold distinct reaction objects.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncStuckInRock extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_stuck_in_rock",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("agree", getSubNodeReaction(getSubNode())),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_stuck_in_rock_a1",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction())
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
