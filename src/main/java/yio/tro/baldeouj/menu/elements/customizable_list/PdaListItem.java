/*
 * A text row in a PDA list that can be linked to a world graph node through nodeId. A tap looks
 * the node up, adds it to the tags, and on success shows a "tag_added" notification and moves the
 * camera to the node's center.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class PdaListItem extends BigTextItem {

    public int nodeId;

    public PdaListItem() {
        super();

        setTextColorInverted(true);
        setFont(Fonts.miniFont);
        setInternalOffset(Yio.uiFrame.width * 0.03f);
        incDelta = Yio.uiFrame.height * 0.03f;
        // -1 means the row is not linked to any node, and a tap on it does nothing.
        nodeId = -1;
    }


    @Override
    protected void onClicked() {
        if (nodeId == -1) return;

        ObjectsLayer objectsLayer = customizableListYio.getObjectsLayer();
        Node node = objectsLayer.worldGraphManager.getNode(nodeId);

        // The lookup can return null, and then the tap is ignored.
        if (node == null) return;

        boolean result = objectsLayer.tagsManager.add(node);

        // The notification and camera focus happen only when tagsManager.add reports success.
        if (!result) return;

        Scenes.notification.show("tag_added");
        objectsLayer.gameController.cameraController.focusOnPoint(node.position.center);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderPdaListItem;
    }
}
