/*
 * Residential dialog offering a paid game of bleent, a residents encounter and a search of the
 * building. The ticket price is read once while the buttons are built, then shared by the label
 * and the bleent reaction. The bleent reaction checks money, then the node's completed flag, then
 * whether the game launched, and charges only after all three pass. Victory marks the node
 * completed and launches a victory encounter, a draw opens a money award, and defeat does nothing.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.SndResidential;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneResidentialDialog extends AbstractDialogScene{

    @Override
    protected ButtonData[] getButtonsData() {
        // Computed once for this set of buttons, so label and charge use the same value even if
        // the node's price changes later.
        int ticketPrice = BleentGlobalWorker.getInstance().getTicketPrice(getCurrentNode());
        return new ButtonData[]{
                new ButtonData(getServiceString("bleent", ticketPrice), getBleentReaction(ticketPrice)),
                new ButtonData("residents", getResidentsReaction()),
                new ButtonData("search", getSearchReaction())
        };
    }


    /**
     * Checks run in order: enough money, node not yet completed, game launched. The ticket is
     * charged in the current node's country currency only after all of them succeed, so a failed
     * launch costs nothing.
     */
    private Reaction getBleentReaction(final int ticketPrice) {
        return new Reaction() {
            @Override
            protected void apply() {
                if (!doesProtagonistHaveEnoughMoney(ticketPrice)) {
                    showNotEnoughMoneyToast(ticketPrice);
                    return;
                }
                if (((SndResidential) getCurrentNode().data).completed) {
                    Scenes.toast.show("nobody_wants_to_play");
                    return;
                }
                if (!launchGame()) return;
                getObjectsLayer().protagonistManager.subtractMoney(getCurrentNode().countryId, ticketPrice);
                sayAboutMoneySubtraction(ticketPrice, "bleent");
                destroy();
            }
        };
    }


    /**
     * Passes the three outcome reactions to the worker and returns its result, which the caller
     * treats as whether the game started.
     */
    private boolean launchGame() {
        BleentGlobalWorker bleentGlobalWorker = BleentGlobalWorker.getInstance();
        return bleentGlobalWorker.launchGame(
                getObjectsLayer().protagonistManager,
                getVictoryReaction(),
                getDrawReaction(),
                getDefeatReaction()
        );
    }


    private Reaction getDefeatReaction() {
        return new Reaction() {
            @Override
            protected void apply() {

            }
        };
    }

    /**
     * Setting completed makes every later bleent attempt at this node stop at the
     * "nobody_wants_to_play" toast.
     */
    private Reaction getVictoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                ((SndResidential) getCurrentNode().data).completed = true;
                getObjectsLayer().encountersManager.factory.create(EncounterType.residential_bleent_victory).launch();
            }
        };
    }

    /**
     * The award amount is the ticket price read again at the time of the draw, not the value
     * captured when the buttons were built.
     */
    private Reaction getDrawReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.receiveMoneyAward.create();
                Scenes.receiveMoneyAward.loadAward(
                        BleentGlobalWorker.getInstance().getTicketPrice(getCurrentNode())
                );
            }
        };
    }


    /**
     * Opens the search scene with the room list, so from here the search lists rooms rather than
     * desks.
     */
    private Reaction getSearchReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.search.create();
                Scenes.search.loadRooms();
            }
        };
    }


    /**
     * Closes the dialog before launching the residents encounter.
     */
    private Reaction getResidentsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                getObjectsLayer().encountersManager.factory.create(EncounterType.investigate_residents).launch();
            }
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.31;
    }
}
