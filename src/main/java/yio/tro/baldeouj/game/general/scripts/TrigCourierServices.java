/*
 * Fires only when bank storage is visible, the protagonist stands on a capital node and the
 * current country's difficulty is not zero. It then queues the tut_courier_services message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigCourierServices extends SmTrigger{

    @Override
    public boolean check() {
        // The scene check comes first, so the node and country lookups run only while bank storage
        // is shown.
        if (!Scenes.bankStorage.isCurrentlyVisible()) return false;
        if (objectsLayer.protagonistManager.currentNode.type != NodeType.capital) return false;
        if (objectsLayer.protagonistManager.getCurrentCountryData().difficulty == 0) return false;
        return true;
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_courier_services")
        };
    }
}
