/*
 * Carries the items brought back from a raid; loot starts as an empty list.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;

public class RaidResults {

    public ArrayList<AbstractItemData> loot;


    public RaidResults() {
        loot = new ArrayList<>();
    }
}
