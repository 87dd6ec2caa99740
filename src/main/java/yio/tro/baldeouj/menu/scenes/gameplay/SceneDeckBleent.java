/*
 * Shows the cards of one deck item in a list where the player can tag cards for disposal, and
 * hands the result back to the deck when the scene closes. setDeck must run after initialize has
 * built the list; it refills the list from the deck's item types and sorts it by card type. On
 * destroy the tagged cards are gathered into disposalList and passed, with the deck item, to the
 * deck's own handler.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.BleentCardItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneDeckBleent extends ModalSceneYio {

    InventoryItem deck;
    private CustomizableListYio customizableListYio;
    /**
     * Reused across openings: cleared and refilled on each destroy.
     */
    ArrayList<ItemType> disposalList;


    @Override
    protected void initialize() {
        disposalList = new ArrayList<>();
        createDarken();
        createCloseButton();
        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.58)
                .centerHorizontal()
                .alignBottom(0.06)
                .setTitle("item_deck_bleent")
                .invertTitleColor()
                .setAnimation(AnimationYio.down);
    }


    public void setDeck(InventoryItem deck) {
        this.deck = deck;
        loadValues();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gathered after super.onDestroy and before the callback, so the deck receives the tags as
        // they stood when the scene closed; setDeck must have run first or deck is null.
        updateDisposalList();
        ((IdDeck) deck.data).onSceneDeckDestroyed(deck, disposalList);
    }


    private void updateDisposalList() {
        disposalList.clear();
        BleentCardItem ci;
        for (AbstractCustomListItem item : customizableListYio.items) {
            ci = (BleentCardItem) item;
            if (!ci.isTaggedForDisposal()) continue;
            disposalList.add(ci.itemType);
        }
    }


    private void loadValues() {
        customizableListYio.clearItems();
        BleentCardItem ci;
        IdDeck dd = (IdDeck) deck.data;
        for (ItemType it : dd.list) {
            ci = new BleentCardItem();
            ci.setItemType(it);
            customizableListYio.addItem(ci);
        }

        // Ascending by card-type ordinal; Collections.sort is stable, so cards of the same type
        // keep their deck order.
        Collections.sort(customizableListYio.items, generateComparator());
    }


    private Comparator<? super AbstractCustomListItem> generateComparator() {
        return new Comparator<AbstractCustomListItem>() {
            @Override
            public int compare(AbstractCustomListItem o1, AbstractCustomListItem o2) {
                BleentCardItem ci1 = (BleentCardItem) o1;
                BleentCardItem ci2 = (BleentCardItem) o2;
                // Example: ordinals 4 and 1 give 3, a positive value, so the second card sorts
                // ahead of the first.
                return ci1.cardData.type.ordinal() - ci2.cardData.type.ordinal();
            }
        };
    }
}
