/*
 * One-shot touch mode for sending the player's caravan. A click is mapped to the nearest
 * world-graph node, the caravan is launched there, and control goes back to the default mode.
 */
package yio.tro.baldeouj.game.touch_modes;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.graph.Node;

public class TmCaravan extends TouchMode{


    public TmCaravan(GameController gameController) {
        super(gameController);
    }


    @Override
    public boolean onClick() {
        Node node = getObjectsLayer().worldGraphManager.getClosestNode(gameController.currentTouchConverted);
        getObjectsLayer().caravansManager.launchHumanCaravan(node);
        // Resetting straight after the launch makes this mode last for a single click.
        gameController.resetTouchMode();
        return true;
    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchUp() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void move() {

    }


    @Override
    public String getNameKey() {
        return "TmCaravan";
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }
}
