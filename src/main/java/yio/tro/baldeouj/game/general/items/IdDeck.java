/*
 * A card deck item whose specific data is a list of card item types. The list is encoded as
 * space-separated type names, or "-" when empty. onSceneDeckDestroyed moves chosen cards out of
 * the deck into the inventory element that holds the deck item. It removes the deck item from the
 * element once its list is empty.
 */
package yio.tro.baldeouj.game.general.items;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class IdDeck extends AbstractItemData {

    public ArrayList<ItemType> list;


    public IdDeck() {
        list = new ArrayList<>();
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdDeck idDeck = (IdDeck) idNew;

        list.clear();
        list.addAll(idDeck.list);
    }


    /**
     * For each requested type that the deck still holds, checks for free space, removes one copy
     * from the list and adds a single card that slides in from the deck's cell. Types the deck
     * lacks are skipped. When space is lacking, a notification is shown and that card stays in the
     * deck. An empty request list returns at once.
     */
    public void onSceneDeckDestroyed(InventoryItem item, ArrayList<ItemType> bu) {
        if (bu.size() == 0) return;

        InventoryUiElement element = item.element;

        for (ItemType buCardType : bu) {

            if (!list.contains(buCardType)) continue;

            IndexYio size = ItemSpecs.getSize(buCardType);
            if (element.findPlaceForNewItem(size) == null) {
                Scenes.notification.show("not_enough_space");
                continue;
            }

            // Uses remove(Object), so only the first matching entry is removed and duplicate cards
            // leave one at a time.
            list.remove(buCardType);
            InventoryItem newItem = element.addItem(buCardType, 1);
            newItem.emulateSmoothRelocation(item.bottomLeftCell);
        }

        // The emptiness check reads the deck stored on the inventory item, not this object.
        IdDeck data = (IdDeck) item.data;
        if (data.list.size() == 0) {
            element.remove(item);
        }
    }


    @Override
    protected String encodeSpecificStuff() {
        if (list.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (ItemType itemType : list) {
            builder.append(itemType);
            builder.append(" ");
        }

        // Every name, including the last, is followed by a space.
        return builder.toString();
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        list.clear();

        // The "-" placeholder, or any string shorter than 3 characters, decodes as an empty deck.
        if (source.length() < 3) return;

        // The trailing space yields no final empty piece, because split drops trailing empty
        // strings.
        String[] split = source.split(" ");
        for (String one : split) {
            ItemType buCardType = ItemType.valueOf(one);
            list.add(buCardType);
        }
    }


    @Override
    public ItemType getTypeIfPossible() {
        return null;
    }
}
