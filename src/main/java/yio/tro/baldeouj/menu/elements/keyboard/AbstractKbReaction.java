/*
 * Receives keyboard results: subclasses must handle entered text, while cancelling does nothing by
 * default.
 */
package yio.tro.baldeouj.menu.elements.keyboard;

public abstract class AbstractKbReaction {
    public abstract void onInputFromKeyboardReceived(String inputString);

    public void onInputCancelled(){

    }
}
