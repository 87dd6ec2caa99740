/*
 * One-shot touch mode that moves the protagonist instantly. Pressing highlights the node closest
 * to the finger as a preview. The click then teleports the protagonist to the closest node, plays
 * the button sound and returns to the default mode.
 */
package yio.tro.baldeouj.game.touch_modes;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;

public class TmTeleport extends TouchMode{


    public TmTeleport(GameController gameController) {
        super(gameController);
    }


    @Override
    public boolean onClick() {
        // The closest node is used, not the node under the touch, so a click anywhere on the map
        // still picks a target.
        Node closestNode = getObjectsLayer().worldGraphManager.getClosestNode(gameController.currentTouchConverted);
        getObjectsLayer().protagonistManager.teleportTo(closestNode);
        SoundManager.playSound(SoundType.button);
        gameController.resetTouchMode();
        return true;
    }


    @Override
    public void onTouchDown() {
        Node selectedNode = getObjectsLayer().worldGraphManager.getClosestNode(gameController.currentTouchConverted);
        // Highlighting is skipped when no closest node is found.
        if (selectedNode == null) return;
        selectedNode.selectionEngineYio.applySelection();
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
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public String getNameKey() {
        return "TmTeleport";
    }
}
