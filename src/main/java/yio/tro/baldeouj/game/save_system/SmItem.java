/*
 * Holds a save slot's four values as plain public fields; the constructor stores them in field
 * order and does no checking, so null or empty values stay as given.
 */
package yio.tro.baldeouj.game.save_system;

/**
 * One save slot: its key in the preferences, the name shown to the player, the level code it
 * holds and its type.
 */
public class SmItem {

    public String key;
    public String name;
    public String levelCode;
    public SaveType type;


    public SmItem(String key, String name, String levelCode, SaveType type) {
        this.key = key;
        this.name = name;
        this.levelCode = levelCode;
        this.type = type;
    }
}
