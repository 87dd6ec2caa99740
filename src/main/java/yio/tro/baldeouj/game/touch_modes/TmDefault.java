/*
 * Default touch mode for moving the protagonist. Pressing highlights the node under the finger,
 * and a click sends the protagonist toward that node, unless a caravan launch, an encounter or a
 * visible dialog is in progress. The mode draws its own overlay through renderTmDefault.
 */
package yio.tro.baldeouj.game.touch_modes;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.view.game_renders.GameRender;
import yio.tro.baldeouj.game.view.game_renders.GameRendersList;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractDialogScene;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;

public class TmDefault extends TouchMode {


    long touchDownTime;
    /**
     * Public flag that is true between onTouchDown and onTouchUp, so it shows whether a finger is
     * currently down in this mode.
     */
    public boolean touchedCurrently;


    public TmDefault(GameController gameController) {
        super(gameController);
    }


    @Override
    public void onTouchDown() {
        touchedCurrently = true;
        touchDownTime = System.currentTimeMillis();

        // select node
        Node touchedNode = getObjectsLayer().worldGraphManager.getTouchedNode(gameController.currentTouchConverted);
        // A press away from every node leaves the current selection unchanged.
        if (touchedNode != null) {
            touchedNode.selectionEngineYio.applySelection();
        }
    }


    @Override
    public void onTouchUp() {
        touchedCurrently = false;
    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        // Each guard returns true, so the click is consumed without moving the protagonist while a
        // human caravan exists, the encounter scene shows, or a focused dialog scene is visible.
        if (getObjectsLayer().caravansManager.humanCaravan != null) return true;
        if (Scenes.encounter.isCurrentlyVisible()) return true;
        SceneYio sceneYio = gameController.yioGdxGame.menuControllerYio.getFocusScene();
        if (sceneYio instanceof AbstractDialogScene && sceneYio.isCurrentlyVisible()) return true;

        Node touchedNode = getObjectsLayer().worldGraphManager.getTouchedNode(gameController.currentTouchConverted);
        // A click on empty space is consumed silently, without the logistics sound or any
        // protagonist action.
        if (touchedNode == null) return true;
        SoundManager.playSound(SoundType.logistics);
        getObjectsLayer().protagonistManager.onNodeClicked(touchedNode);
        return true;
    }


    @Override
    public String getNameKey() {
        return null;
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
    public GameRender getRender() {
        return GameRendersList.getInstance().renderTmDefault;
    }
}
