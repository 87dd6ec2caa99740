/*
 * Fills a bazaar node's item list with random stock. generateStock casts the node data to a
 * bazaar, then adds 18 to 21 items. Each item's type is drawn from the buyable types until one
 * passes the exclusion filter. The item is then run through the item validity worker before being
 * appended.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.SndBazaar;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;

public class BazaarWorker {

    ObjectsLayer objectsLayer;
    ItemValidityWorker itemValidityWorker;
    private SndBazaar sndBazaar;


    public BazaarWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        itemValidityWorker = new ItemValidityWorker(objectsLayer);
    }


    void generateStock(Node node) {
        // Kept in a field so both add methods write to this node's bazaar; the cast throws if the
        // node data is another type.
        sndBazaar = (SndBazaar) node.data;
        // nextInt(4) yields 0 to 3, so 18 to 21 items.
        int amount = 18 + YioGdxGame.random.nextInt(4);
        for (int i = 0; i < amount; i++) {
            add(getValidItemType());
        }
    }


    private ItemType getValidItemType() {
        // Redraws until a type passes isValid, so it returns only once the buyable pool yields an
        // allowed type.
        while (true) {
            ItemType result = ItemSpecs.getBuyableType(YioGdxGame.random);
            if (isValid(result)) return result;
        }
    }


    private boolean isValid(ItemType type) {
        if (ItemSpecs.isMoney(type)) return false;
        if (ItemSpecs.isPassport(type)) return false;
        switch (type) {
            case visa:
            case paper_note:
            case deck_bleent:
            case deck_rjomba:
            case bond:
            case pda:
            case prophecy:
            case macroprocessor:
                return false;
        }
        return true;
    }


    private void add(ItemType itemType) {
        AbstractItemData abstractItemData = ItemDataFactory.create(itemType);
        itemValidityWorker.process(abstractItemData);
        add(abstractItemData);
    }


    private void add(AbstractItemData abstractItemData) {
        sndBazaar.items.add(abstractItemData);
    }

}
