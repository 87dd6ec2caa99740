/*
 * A rare, non-hostile encounter offering a battle, a paid tic-tac-toe mini game, or leaving.
 * Paying PRICE closes the dialog and starts the mini game scene. The mini game's first callback
 * reopens a follow-up node that pays out 500 money. With PRICE at 250, a completed payout leaves
 * the player 250 ahead.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTicTacToe extends AbstractEncounter{

    /**
     * Entry fee, read both by the label from getServiceString and by the charge made through
     * getServiceReaction.
     */
    public static final int PRICE = 250;


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_tic_tac_toe",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData(getServiceString("agree", PRICE), getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getAgreeReaction() {
        return getServiceReaction("tic_tac_toe", PRICE, new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doLaunchMiniGame();
            }
        });
    }


    /**
     * Only the first reaction slot of MgeParameters is filled, and the other two are null. When
     * that reaction runs, the encounter relaunches the node from getVictoryNode as a sub-node.
     */
    private void doLaunchMiniGame() {
        doLaunchMiniGame(
                Scenes.mgeTicTacToe,
                new MgeParameters(
                        new Reaction() {
                            @Override
                            protected void apply() {
                                doLaunchSubNode(getVictoryNode());
                            }
                        },
                        null,
                        null
                )
        );
    }


    private EncounterNode getVictoryNode() {
        return new EncounterNode(
                "enc_tic_tac_toe_a1",
                new ButtonData[]{
                        new ButtonData("...", new Reaction() {
                            @Override
                            protected void apply() {
                                // Closes the dialog, credits 500 money, then shows "+" followed by
                                // the amount formatted for the current country. The literal 500
                                // appears twice here, so both uses must change together.
                                doCloseScene();
                                objectsLayer.protagonistManager.generateMoney(500);
                                say("+" + objectsLayer.countriesManager.generateMoneyString(getCurrentCountryId(), 500));
                            }
                        })
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
