/*
 * Bundles a button's icon name, key string and reaction; the constructor takes the icon name
 * before the key.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class TempButtonData {


    public String key;
    public String iconName;
    public Reaction reaction;


    public TempButtonData(String iconName, String key, Reaction reaction) {
        this.key = key;
        this.iconName = iconName;
        this.reaction = reaction;
    }


}
