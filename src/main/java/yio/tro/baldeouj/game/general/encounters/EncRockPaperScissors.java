/*
 * Runs a rare, non-hostile rock-paper-scissors encounter that the player always loses. The root
 * offers to play or decline. Playing opens a node where rock, paper and scissors all share the
 * same exit reaction. That reaction takes 25 money in the current country's currency, reports it
 * as a defeat, and then opens a final node that offers a battle with the standard reward or
 * leaving.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncRockPaperScissors extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_rock_paper_scissors",
                new ButtonData[]{
                        new ButtonData("lets_play", getSubNodeReaction(getSubNode())),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    /**
     * The three choices all use getExitReaction, so the pick has no effect on the outcome.
     */
    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_rock_paper_scissors_a1",
                new ButtonData[]{
                        new ButtonData("rock", getExitReaction()),
                        new ButtonData("paper", getExitReaction()),
                        new ButtonData("scissors", getExitReaction())
                }
        );
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Deducts a fixed 25 of the current country's money, the same amount that is
                // reported to the player on the next line.
                objectsLayer.protagonistManager.subtractMoney(
                        getCurrentCountryId(),
                        25
                );
                sayAboutMoneySubtraction(25, "defeat");
                // The exit node opens only after the loss has been applied and announced.
                doLaunchSubNode(getExitNode());
            }
        };
    }


    /**
     * "fight" starts a battle that pays the standard reward. "leave" simply closes.
     */
    private EncounterNode getExitNode() {
        return new EncounterNode(
                "enc_rock_paper_scissors_a2",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("leave", getCloseReaction())
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
