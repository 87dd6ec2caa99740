/*
 * Fills the context menu from the current node's data; the cast requires that data to be a SndBar.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.graph.SndBar;

public class SceneBarQuestsContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        contextMenuElement.loadItems((SndBar) getObjectsLayer().protagonistManager.currentNode.data);
    }
}
