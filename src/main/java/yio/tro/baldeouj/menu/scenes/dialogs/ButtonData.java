/*
 * Pairs a label string with the Reaction that its button runs. Dialogs and context menus build
 * buttons from arrays of these.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class ButtonData {

    public String key;
    public Reaction reaction;


    public ButtonData(String key, Reaction reaction) {
        this.key = key;
        this.reaction = reaction;
    }
}
