/*
 * Supplies the treasure-map mini-game element from the UI factory and lets callers pass a target
 * node id through to that element once it sits among the scene's elements.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeTreasureMapElement;

public class SceneMgeTreasureMap extends AbstractMgeScene{

    @Override
    protected AbstractMiniGameElement getRawElement() {
        return uiFactory.getMgeTreasureMapElement();
    }


    /**
     * Hands the id to the first MgeTreasureMapElement in the local elements list and stops there;
     * if the list holds none, the call does nothing.
     */
    public void setTargetNodeId(int nodeId) {
        for (InterfaceElement element : getLocalElementsList()) {
            if (!(element instanceof MgeTreasureMapElement)) continue;
            MgeTreasureMapElement treasureMapElement = (MgeTreasureMapElement) element;
            treasureMapElement.setTargetNodeId(nodeId);
            break;
        }
    }
}
