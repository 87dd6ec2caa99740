/*
 * Stores two country ids and whether a war is on between them, with a space-separated text form
 * for saving. Ids default to -1 and war to false until set or decoded.
 */
package yio.tro.baldeouj.game.general.wars;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.stuff.ColorYio;

public class WmPair implements Encodeable{
    public int id0, id1;
    public boolean war;


    public WmPair() {
        id0 = -1;
        id1 = -1;
        war = false;
    }


    /**
     * Matches regardless of order: a pair (2,5) answers true for both equals(2,5) and equals(5,2).
     */
    public boolean equals(int _id0, int _id1) {
        return contains(_id0) && contains(_id1);
    }


    public boolean contains(int id) {
        return id == id0 || id == id1;
    }


    @Override
    public String encode() {
        return ""+id0+" "+id1+" "+war;
    }


    /**
     * Expects the encode form, e.g. "2 5 true" gives id0 2, id1 5 and war true; input under 5
     * characters leaves all fields unchanged.
     */
    public void decode(String input) {
        if (input.length() < 5) return;
        String[] parts = input.split(" ");
        id0 = Integer.valueOf(parts[0]);
        id1 = Integer.valueOf(parts[1]);
        war = Boolean.valueOf(parts[2]);
    }


    @Override
    public String toString() {
        // Shows the item converter's colour for each id instead of the raw ids.
        ItemConverter ic = ItemConverter.getInstance();
        ColorYio c0 = ic.getColor(id0);
        ColorYio c1 = ic.getColor(id1);

        return "[WmPair: " + c0 + " " + c1 + "]";
    }
}
