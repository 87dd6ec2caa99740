/*
 * Holds an ordered list of card types that serves as a draw pile: pop takes from the end, add
 * appends to the end and shuffle randomises the whole order. It is filled either by converting an
 * item-id deck type by type or by copying another deck's list.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;

public class RjDeck {

    public ArrayList<RjCardType> list;


    public RjDeck() {
        list = new ArrayList<>();
    }


    boolean isEmpty() {
        return list.size() == 0;
    }


    /**
     * Returns null rather than throwing when the deck is empty; callers use that null to stop
     * drawing.
     */
    RjCardType pop() {
        if (isEmpty()) return null;
        int index = list.size() - 1;
        RjCardType type = list.get(index);
        list.remove(index);
        return type;
    }


    public void setBy(IdDeck idDeck) {
        list.clear();
        for (ItemType itemType : idDeck.list) {
            list.add(ItemSpecs.convertToRjCardType(itemType));
        }
    }


    public void setBy(RjDeck rjDeck) {
        list.clear();
        list.addAll(rjDeck.list);
    }


    public void add(RjCardType type) {
        list.add(type);
    }


    void shuffle() {
        Collections.shuffle(list);
    }

}
