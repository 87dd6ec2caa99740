/*
 * Context menu filled with the element's closed-border item set.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

public class SceneBorderClosedContextMenu extends AbstractContextMenu{
    @Override
    public void loadItems() {
        contextMenuElement.loadClosedBorderItems();
    }
}
