/*
 * Keeps an ordered pile of card data whose top is the end of the list; pop takes from there, and
 * setBy fills it from an IdDeck or from another deck.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.ItemType;

public class BuDeck {

    public ArrayList<BuCardData> list;


    public BuDeck() {
        list = new ArrayList<>();
    }


    boolean isEmpty() {
        return list.size() == 0;
    }


    /**
     * Returns null on an empty deck, which callers use to stop drawing.
     */
    BuCardData pop() {
        if (isEmpty()) return null;
        BuCardData card = list.get(list.size() - 1);
        list.remove(card);
        return card;
    }


    public void setBy(IdDeck idDeck) {
        list.clear();
        for (ItemType itemType : idDeck.list) {
            BuCardData data = new BuCardData();
            data.setBy(itemType);
            list.add(data);
        }
    }


    public void turnColorfulToActualColors() {
        // Each colorful card independently gets one of these three colors at random.
        CardColor[] cardColors = {CardColor.red, CardColor.green, CardColor.yellow};
        for (BuCardData card : list) {
            if (card.color != CardColor.colorful) continue;
            card.color = cardColors[YioGdxGame.random.nextInt(3)];
        }
    }


    public void setBy(BuDeck buDeck) {
        list.clear();
        // Copies references only, so both decks share the same BuCardData objects.
        list.addAll(buDeck.list);
    }


    public void add(BuCardData card) {
        list.add(card);
    }


    void shuffle() {
        Collections.shuffle(list);
    }
}
