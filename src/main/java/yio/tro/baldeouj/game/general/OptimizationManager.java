/*
 * Tracks one dialog scene and reports half-render mode while that scene is stored. onDialogAppear
 * records the scene. A repeat driven from moveVisually clears it once the scene is no longer
 * visible, and onAdvancedStuffCreated clears it when a level is built.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class OptimizationManager extends AbstractGameplayManager{

    public SceneYio dialogScene;

    RepeatYio<OptimizationManager> repeatCheckDialog;

    public OptimizationManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        initRepeats();
    }


    private void initRepeats() {
        // Each time this repeat fires during moveVisually, it rechecks whether the stored dialog
        // is still shown.
        repeatCheckDialog = new RepeatYio<OptimizationManager>(this, 10) {
            @Override
            public void performAction() {
                parent.checkIfDialogSceneNotVisibleAnymore();
            }
        };
    }


    @Override
    public void onAdvancedStuffCreated() {
        dialogScene = null;
    }


    public void onDialogAppear(SceneYio sceneYio) {
        dialogScene = sceneYio;
    }


    @Override
    public void moveActually() {
        System.out.println("OptimizationManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        repeatCheckDialog.move();
    }


    void checkIfDialogSceneNotVisibleAnymore() {
        if (dialogScene == null) return;

        if (dialogScene.isCurrentlyVisible()) return;

        dialogScene = null;
    }


    /**
     * True from onDialogAppear until the visibility poll finds the dialog hidden.
     */
    public boolean isHalfRenderModeEnabled() {
        return dialogScene != null;
    }


    @Override
    public String encode() {
        // Nothing here needs saving, so only a placeholder is encoded.
        return "-";
    }
}
