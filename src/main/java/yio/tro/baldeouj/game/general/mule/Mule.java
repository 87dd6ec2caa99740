/*
 * Holds one mule's delivery: the profit it carries, the money item type it pays in, and the time
 * it arrives. encode and decode use a space-separated "profit itemType targetTime" record.
 */
package yio.tro.baldeouj.game.general.mule;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.items.ItemType;

public class Mule implements Encodeable{

    public int profit;
    public int targetTime;
    public ItemType itemType;


    @Override
    public String encode() {
        return profit + " " + itemType + " " + targetTime;
    }


    public void decode(String string) {
        // A string shorter than three characters leaves every field as it was. Otherwise the three
        // space-separated tokens are parsed in the same order encode writes them.
        if (string.length() < 3) return;
        String[] split = string.split(" ");
        profit = Integer.valueOf(split[0]);
        itemType = ItemType.valueOf(split[1]);
        targetTime = Integer.valueOf(split[2]);
    }
}
