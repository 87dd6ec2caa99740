/*
 * Shows a one-button message whose text names an item from the protagonist's inventory, picked at
 * random. When the inventory is empty, a freshly created money_aqua item is named instead. The
 * "[item]" placeholder in the localized template is replaced by the item's generated name in lower
 * case, and the button only closes the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCrazyApple extends AbstractEncounter {

    @Override
    protected EncounterNode createRootNode() {
        ArrayList<AbstractItemData> items = objectsLayer.protagonistManager.items;
        AbstractItemData targetItem;
        // The fallback gives generateName an item to name when the list is empty; the created item
        // is only used for its name and is not put into the inventory here.
        if (items.size() > 0) {
            targetItem = Yio.getRandomItem(items);
        } else {
            targetItem = ItemDataFactory.create(ItemType.money_aqua);
        }
        String text = LanguagesManager.getInstance().getString("enc_crazy_apple");
        text = text.replace("[item]", ItemNamesWorker.getInstance().generateName(targetItem).toLowerCase());
        return new EncounterNode(text, new ButtonData("...", getCloseReaction()));
    }

    @Override
    public RarityType getRarity() {
        return null;
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
