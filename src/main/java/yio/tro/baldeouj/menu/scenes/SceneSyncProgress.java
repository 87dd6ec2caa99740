/*
 * A green scene whose back button leads to the campaign scene. The help button mirrors the back
 * button's size and offsets on the right side and opens aboutImportProgress. The progress code
 * sits near the top, and the code entry takes most of the lower screen.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Campaign progress transfer: the code of the progress on this device at the top, and the entry
 * of a code from another device below it. A help button explains the transfer.
 */
public class SceneSyncProgress extends SceneYio {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.campaign));
        createInfoButton();
        createProgressCode();
        createEnterCode();
    }


    private void createInfoButton() {
        uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignRight(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .loadTexture("menu/icons/question.png")
                .setReaction(getOpenSceneReaction(Scenes.aboutImportProgress));
    }


    private void createProgressCode() {
        uiFactory.getProgressCodeElement()
                .setSize(0.01, 0.05)
                .centerHorizontal()
                .alignTop(0.14)
                .setAnimation(AnimationYio.up);
    }


    private void createEnterCode() {
        uiFactory.getEnterCodeElement()
                .setSize(0.9, 0.68)
                .centerHorizontal()
                .alignBottom(0.04)
                .setAnimation(AnimationYio.down);
    }
}
