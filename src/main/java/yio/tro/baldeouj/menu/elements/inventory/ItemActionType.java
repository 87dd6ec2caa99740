/*
 * Actions an item can offer; declaration order sets the order of the action buttons.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public enum ItemActionType {

    use, play, open_deck, look, drop, split

}
