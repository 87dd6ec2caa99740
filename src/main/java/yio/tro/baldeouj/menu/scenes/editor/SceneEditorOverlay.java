/*
 * Places one square button at the bottom right of the editor screen, with a hotkey, that opens the
 * editor setup dialog.
 */
package yio.tro.baldeouj.menu.scenes.editor;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneEditorOverlay extends ModalSceneYio {

    private ButtonYio panel;
    private double bSize, touchOffset, bottomOffset;


    @Override
    protected void initialize() {
        bSize = 0.075;
        touchOffset = 0.075 * 0.4;
        // With touchOffset = 0.075 * 0.4 = 0.03, the button sits 0.0075 plus half the bottom bezel
        // offset above the bottom edge, and 0.03 in from the right.
        bottomOffset = touchOffset / 4 + getBottomBezelOffset() / 2;
        createSetupButton();
    }


    private void createSetupButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .alignRight(touchOffset)
                .alignBottom(bottomOffset)
                .setTouchOffset(touchOffset)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setHotkeyKeycode(13)
                .setCustomTexture(getTextureFromAtlas("edit_setup"))
                .setSelectionTexture(getSelectionTexture())
                .setReaction(getOpenSceneReaction(Scenes.editorSetup));
    }

}
