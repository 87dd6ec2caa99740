/*
 * Context menu opened from the capital dialog, with four entries. Currency exchange, buy and sell
 * each close this menu and the capital dialog, then open their own scene. The storage cell entry
 * charges a fee first. The fee comes from the current country's difficulty and is computed the
 * same way for the label and for the charge, so the shown price matches what is taken.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCapitalTradeContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        contextMenuElement.loadItems(new ButtonData[]{
                new ButtonData("currency_exchange", getCurrencyExchangeReaction()),
                new ButtonData(generateStorageCellString(), getStorageCellReaction()),
                new ButtonData("buy", getBuyReaction()),
                new ButtonData("sell", getSellReaction()),
        });
    }


    private String generateStorageCellString() {
        String string = LanguagesManager.getInstance().getString("storage_cell");
        int price = getStorageCellPrice();
        // A zero price, as with difficulty 0, shows the bare label without an amount.
        if (price == 0) return string;
        return string + " (" + getObjectsLayer().countriesManager.generateMoneyString(price) + ")";
    }


    private int getStorageCellPrice() {
        // For example, difficulty 2 gives a price of 1554.
        return getObjectsLayer().protagonistManager.getCurrentCountryData().difficulty * 777;
    }


    private Reaction getStorageCellReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onStorageCellClicked();
            }
        };
    }


    private void onStorageCellClicked() {
        // The menu closes first, so it is gone whether the purchase succeeds or the toast reports
        // missing money.
        destroy();

        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        int countryId = protagonistManager.currentNode.countryId;
        // Money is counted and taken in the currency of the country that the protagonist's current
        // node belongs to.
        int money = protagonistManager.countMoney(countryId);
        int price = getStorageCellPrice();
        // With money exactly equal to the price the check passes; a zero price passes for any
        // balance that is not negative.
        if (money < price) {
            Scenes.toast.show(InventoryUiElement.generateNotEnoughMoneyString(getObjectsLayer().countriesManager, countryId, price, money));
            return;
        }
        protagonistManager.subtractMoney(countryId, price);
        // The courier note is shown through the capital dialog before that dialog is destroyed,
        // and it is skipped when nothing was charged.
        if (price > 0) {
            Scenes.capitalDialog.sayAboutMoneySubtraction(price, "courier_services");
        }

        Scenes.capitalDialog.destroy();
        Scenes.bankStorage.create();
    }


    private Reaction getBuyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneCapitalTradeContextMenu.this.destroy();
                Scenes.capitalDialog.destroy();
                Scenes.capitalBuy.create();
            }
        };
    }


    private Reaction getSellReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneCapitalTradeContextMenu.this.destroy();
                Scenes.capitalDialog.destroy();
                Scenes.capitalSell.create();
            }
        };
    }


    private Reaction getCurrencyExchangeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneCapitalTradeContextMenu.this.destroy();
                Scenes.capitalDialog.destroy();
                Scenes.currencyExchange.create();
            }
        };
    }
}
