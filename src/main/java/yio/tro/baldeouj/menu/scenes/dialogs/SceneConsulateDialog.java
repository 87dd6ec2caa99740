/*
 * Consulate dialog for a given country, offering citizenship or a paid visa. A visa request is
 * refused if the protagonist already holds that country's passport or a valid visa, or is already
 * waiting on a visa quest. Otherwise the fixed price is charged and the visa quest starts. The
 * citizenship path hands the country to a context menu tied to the first dialog button.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneConsulateDialog extends AbstractDialogScene{

    /**
     * Set by the caller before opening; the description, the passport and visa checks, and the
     * citizenship menu all read it.
     */
    public CountryData countryData;
    /**
     * Used for both the button label and the charge, so the two always agree.
     */
    public static final int visa_price = 5;


    @Override
    protected String getTitleKey() {
        return "consulate";
    }


    @Override
    protected String generateDescription() {
        return LanguagesManager.getInstance().getString("consulate_description").replace("[state]", countryData.name);
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("obtain_citizenship", getObtainCitizenshipReaction()),
                new ButtonData(generateGetVisaString(), getVisaReaction()),
        };
    }


    private String generateGetVisaString() {
        return LanguagesManager.getInstance().getString("get_visa") +
                " (" + getObjectsLayer().countriesManager.generateMoneyString(visa_price) + ")";
    }


    private Reaction getVisaReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
                // Checks run in order and stop at the first match, each with its own toast:
                // passport, visa, pending visa quest, then money.
                if (protagonistManager.hasPassport(countryData.countryId)) {
                    Scenes.toast.show("already_have_passport");
                    return;
                }
                if (protagonistManager.hasValidVisa(countryData.countryId)) {
                    Scenes.toast.show("already_have_visa");
                    return;
                }
                if (getObjectsLayer().questsManager.getQuest(QuestType.get_visa) != null) {
                    Scenes.toast.show("wait_for_visa");
                    return;
                }
                // The price is paid in the currency of the node the protagonist is on, which need
                // not be the country held in countryData.
                int countryId = protagonistManager.currentNode.countryId;
                if (protagonistManager.countMoney(countryId) < visa_price) {
                    showNotEnoughMoneyToast(visa_price);
                    return;
                }
                // Money is taken, shown as a negative amount, and the quest is added before the
                // dialog closes.
                protagonistManager.subtractMoney(countryId, visa_price);
                Scenes.simulationOverlay.say("-" + getObjectsLayer().countriesManager.generateMoneyString(visa_price));
                getObjectsLayer().questsManager.add(QuestType.get_visa);
                destroy();
            }
        };
    }


    private Reaction getObtainCitizenshipReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
                if (protagonistManager.hasPassport(countryData.countryId)) {
                    Scenes.toast.show("already_have_passport");
                    return;
                }
                // The country is set before create(). Items are loaded last, after the menu is
                // bound to the first dialog button, the citizenship one.
                Scenes.obtainCitizenshipContextMenu.countryData = countryData;
                Scenes.obtainCitizenshipContextMenu.create();
                Scenes.obtainCitizenshipContextMenu.contextMenuElement.setDialogButton(dialogButtons.get(0));
                Scenes.obtainCitizenshipContextMenu.loadItems();
            }
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.25;
    }


}
