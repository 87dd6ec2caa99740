/*
 * Base for queued tutorial actions. Subclasses implement apply using these helpers, which reach
 * game state through objectsLayer, so setObjectsLayer has to be called before apply.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.scenes.Scenes;

public abstract class SmAction {

    protected ObjectsLayer objectsLayer;


    public SmAction() {
        objectsLayer = null;
    }


    public abstract void apply();


    // COMMON ACTIONS //////////////////////////////////////////////////////////////////////////////////////////////////
    protected void doLaunchEncounter(EncounterType encounterType) {
        objectsLayer.encountersManager.factory.create(encounterType).launch();
    }


    /**
     * The new item goes to the front of the protagonist's list, and the notice shown is always the
     * one under key lifebuoy_received.
     */
    protected void doGiveItem(ItemType itemType) {
        AbstractItemData item = ItemDataFactory.create(itemType);
        objectsLayer.protagonistManager.items.add(0, item);
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("lifebuoy_received"));
    }


    protected void doGiveQuest(QuestType questType) {
        objectsLayer.questsManager.add(questType);
    }


    /**
     * The dialog is created before its text is set. While it is visible, ScriptsManager holds back
     * any further actions.
     */
    protected void doShowMessage(String key) {
        Scenes.messageDialog.create();
        Scenes.messageDialog.updateText(key);
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }
}
