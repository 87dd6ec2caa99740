/*
 * Context menu filled with the element's autopilot item set.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

public class SceneAutopilotContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        contextMenuElement.loadAutopilotItems();
    }
}
