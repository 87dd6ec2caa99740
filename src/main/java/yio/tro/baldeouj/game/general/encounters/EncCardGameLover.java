/*
 * A non-hostile encounter where a card game fan offers a game for a ticket of 50, a fight, or
 * nothing. The rjomba reaction checks the money in the current country, asks the rjomba worker to
 * launch a game, and only after the launch succeeds does it close this scene, destroy the bar
 * dialog and take the ticket. getBleentReaction follows the same steps with the bleent worker.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCardGameLover extends AbstractEncounter{


    public static final int TICKET = 50;

    public EncCardGameLover() {
        
    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_card_game_lover",

                new ButtonData(getServiceString("rjomba", TICKET), getRjombaReaction()),
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("ignore", getCloseReaction())
        );
    }


    private Reaction getRjombaReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Money is checked before any launch, so a protagonist who is short of money sees
                // a toast and nothing else changes.
                if (objectsLayer.protagonistManager.countMoney(getCurrentCountryId()) < TICKET) {
                    showNotEnoughMoneyToast(TICKET);
                    return;
                }

                // A false result returns with the scene still open and no money taken; the ticket
                // is subtracted last, only after a true result.
                if (!RjombaGlobalWorker.getInstance().launchGame(objectsLayer.protagonistManager, 100)) return;
                doCloseScene();
                Scenes.barDialog.destroy();
                objectsLayer.protagonistManager.subtractMoney(getCurrentCountryId(), TICKET);
            }
        };
    }


    private Reaction getBleentReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (objectsLayer.protagonistManager.countMoney(getCurrentCountryId()) < TICKET) {
                    showNotEnoughMoneyToast(TICKET);
                    return;
                }

                if (!BleentGlobalWorker.getInstance().launchGame(objectsLayer.protagonistManager, 100)) return;
                doCloseScene();
                Scenes.barDialog.destroy();
                objectsLayer.protagonistManager.subtractMoney(getCurrentCountryId(), TICKET);
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
