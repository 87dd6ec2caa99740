/*
 * Context menu whose entries are filled entirely by the element's caravan item loader.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

public class SceneCaravanContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        contextMenuElement.loadCaravanItems();
    }
}
