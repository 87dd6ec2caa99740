/*
 * Holds the goodGenie flag. It is set to false on basic creation, saved by encode as the flag text
 * with a trailing space, and restored by decode from the first space-separated token.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;

public class UniqueEventsManager extends AbstractGameplayManager {

    public boolean goodGenie;


    public UniqueEventsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
    }


    public void onBasicStuffCreated() {
        goodGenie = false;
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    @Override
    public void moveActually() {
        System.out.println("UniqueEventsManager.moveActually: shouldn't be called");
    }


    @Override
    public void moveVisually() {
        System.out.println("UniqueEventsManager.moveVisually: shouldn't be called");
    }


    public void decode(String string) {
        String[] split = string.split(" ");
        // Boolean.valueOf gives true only for the text "true" (any case), so any other token
        // restores false.
        goodGenie = Boolean.valueOf(split[0]);
    }


    @Override
    public String encode() {
        // The trailing space makes the saved value a space-separated token list, which decode
        // splits on.
        return goodGenie + " ";
    }
}
