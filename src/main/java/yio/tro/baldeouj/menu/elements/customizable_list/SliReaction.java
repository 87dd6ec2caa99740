/*
 * Callback type whose apply receives the ScrollListItem it acts on.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

public abstract class SliReaction {

    public abstract void apply(ScrollListItem item);
}
