/*
 * Bar context menu that lets the protagonist enter a card tournament, when the bar offers one, or
 * pay a ticket for one of two card games. Both paid games follow the same path: check money in the
 * local currency, close the menu and try to launch the game. Only after a successful launch is the
 * bar dialog closed and the ticket taken. The bar data must be set through setSndBar before
 * loadItems runs.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCardsContextMenu extends AbstractContextMenu{

    /**
     * Supplied by setSndBar; loadItems reads it directly, so a null value there throws a
     * NullPointerException.
     */
    SndBar sndBar;


    @Override
    public void loadItems() {
        ArrayList<ButtonData> buttons = new ArrayList<>();
        // The menu has three entries when a tournament is available and two otherwise, with the
        // tournament listed first.
        if (sndBar.tournamentAvailable) buttons.add(new ButtonData(LanguagesManager.getInstance().getString("tournament"), getTournamentReaction()));
        buttons.add(new ButtonData(generateBleentString(), getBleentReaction()));
        buttons.add(new ButtonData(generateRjombaString(), getRjombaReaction()));
        contextMenuElement.loadItems(buttons.toArray(new ButtonData[0]));
    }


    private Reaction getTournamentReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The tournament encounter is launched without any ticket being charged here.
                destroy();
                Scenes.barDialog.destroy();
                getObjectsLayer().encountersManager.factory.create(EncounterType.cards_tournament).launch();
            }
        };
    }


    private String generateRjombaString() {
        int countryId = getCountryId();
        // The price shown must match the ticket that is checked and subtracted when the game starts.
        String moneyString = getObjectsLayer().countriesManager.generateMoneyString(countryId, Economics.CARD_GAME_BAR_TICKET);
        return languagesManager.getString("rjomba") + " (" + moneyString + ")";
    }


    private String generateBleentString() {
        int countryId = getCountryId();
        String moneyString = getObjectsLayer().countriesManager.generateMoneyString(countryId, Economics.CARD_GAME_BAR_TICKET);
        return languagesManager.getString("bleent") + " (" + moneyString + ")";
    }


    private Reaction getRjombaReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onRjombaButtonPressed();
            }
        };
    }


    private void onRjombaButtonPressed() {
        int money = getObjectsLayer().protagonistManager.countMoney(getCountryId());
        // With exactly the ticket amount the check passes, since only a smaller sum is rejected;
        // on rejection the menu stays open.
        if (money < Economics.CARD_GAME_BAR_TICKET) {
            showNotEnoughMoney(Economics.CARD_GAME_BAR_TICKET, money);
            return;
        }

        // The menu closes before the launch attempt. When launchGame returns false the method
        // stops, leaving the bar dialog open and the money untouched.
        destroy();
        if (!RjombaGlobalWorker.getInstance().launchGame(getObjectsLayer().protagonistManager, 20)) return;
        Scenes.barDialog.destroy();
        // Charged only after the launch has succeeded, so a failed launch costs nothing.
        getObjectsLayer().protagonistManager.subtractMoney(getCountryId(), Economics.CARD_GAME_BAR_TICKET);
    }


    private Reaction getBleentReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onBleentButtonPressed();
            }
        };
    }


    private void onBleentButtonPressed() {
        int money = getObjectsLayer().protagonistManager.countMoney(getCountryId());
        if (money < Economics.CARD_GAME_BAR_TICKET) {
            showNotEnoughMoney(Economics.CARD_GAME_BAR_TICKET, money);
            return;
        }

        // Same order as the other game: close the menu, launch, then close the bar dialog and
        // charge.
        destroy();
        if (!BleentGlobalWorker.getInstance().launchGame(getObjectsLayer().protagonistManager, 20)) return;
        Scenes.barDialog.destroy();
        getObjectsLayer().protagonistManager.subtractMoney(getCountryId(), Economics.CARD_GAME_BAR_TICKET);
    }


    /**
     * Builds the toast text from the required and owned amounts, in the current node's country.
     */
    private void showNotEnoughMoney(int required, int money) {
        String notEnoughMoney = InventoryUiElement.generateNotEnoughMoneyString(
                getObjectsLayer().countriesManager, getCountryId(), required, money
        );
        Scenes.toast.show(notEnoughMoney);
    }


    public void setSndBar(SndBar sndBar) {
        this.sndBar = sndBar;
    }


    /**
     * Country of the node the protagonist stands on; every price and balance in this menu uses it.
     */
    private int getCountryId() {
        return getObjectsLayer().protagonistManager.currentNode.countryId;
    }
}
