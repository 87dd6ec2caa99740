/*
 * Context menu that offers to buy a passport for the country held in countryData, next to a
 * consulate help quest entry. The button label and the purchase both get the price from
 * calculatePassportPrice, so what is shown matches what is charged. A purchase checks the
 * protagonist's money in the currency of the node they stand on, and only then deducts it, closes
 * the consulate dialog, adds the passport, announces both changes and reopens the inventory.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneObtainCitizenshipContextMenu extends AbstractContextMenu{

    /**
     * Reused for every price calculation: only its type is rewritten, so the count stays 1 and the
     * base price is for a single passport.
     */
    private IdBasic idBasic = new IdBasic(ItemType.passport_aqua, 1);
    /**
     * Must be set before loadItems runs, because the label and the price both dereference it.
     */
    CountryData countryData;


    @Override
    public void loadItems() {
        // The price goes into the label when the items load, and the reaction computes it again at
        // click time.
        ButtonData buyPassport = new ButtonData(generateBuyPassportString(), getBuyPassportReaction());
        contextMenuElement.loadCitizenshipItems(buyPassport, QuestType.help_consulate, null);
    }


    private Reaction getBuyPassportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu is closed first, so it is already gone even when the purchase fails on
                // money.
                destroy();
                ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
                // The currency checked and charged comes from the country of the protagonist's
                // current node, not from countryData.
                int currencyId = protagonistManager.currentNode.countryId;
                int protMoney = protagonistManager.countMoney(currencyId);
                int price = calculatePassportPrice();
                // When money is short, nothing is deducted or added; the toast reports the price
                // against what the protagonist holds.
                if (protMoney < price) {
                    Scenes.toast.show(InventoryUiElement.generateNotEnoughMoneyString(getObjectsLayer().countriesManager, currencyId, price, protMoney));
                    return;
                }
                protagonistManager.subtractMoney(currencyId, price);
                Scenes.consulateDialog.destroy();
                ItemType passportType = ItemConverter.getInstance().getPassport(countryData.countryId);
                protagonistManager.items.add(new IdBasic(passportType, 1));
                String currencyString = getObjectsLayer().countriesManager.generateMoneyString(price);
                Scenes.simulationOverlay.say("-" + currencyString);
                Scenes.simulationOverlay.say("+" + LanguagesManager.getInstance().getString("passport"));
                // Reopened so the new passport shows up at once.
                Scenes.protagonistInventory.create();
            }
        };
    }


    private String generateBuyPassportString() {
        return LanguagesManager.getInstance().getString("buy_passport")
                + " ("
                + getObjectsLayer().countriesManager.generateMoneyString(calculatePassportPrice())
                + ")";
    }


    /**
     * Base buy price times the country's difficulty, floored at 1: a base of 50 with difficulty 0
     * gives 50 times max(1, 0) = 50, and with difficulty 3 gives 150.
     */
    private int calculatePassportPrice() {
        idBasic.type = ItemConverter.getInstance().getPassport(countryData.countryId);
        return Economics.getBuyPrice(idBasic) * Math.max(1, countryData.difficulty);
    }
}
