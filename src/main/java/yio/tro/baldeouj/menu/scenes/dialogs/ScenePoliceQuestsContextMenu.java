/*
 * Fills the context menu from the current node's data, which has to be a SndPoliceStation or the
 * cast throws.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.graph.SndPoliceStation;

public class ScenePoliceQuestsContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        contextMenuElement.loadItems((SndPoliceStation) getObjectsLayer().protagonistManager.currentNode.data);
    }
}
