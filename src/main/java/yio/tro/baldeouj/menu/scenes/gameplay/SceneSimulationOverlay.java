/*
 * Builds the in-game overlay: a pause button in the top-right corner, a full-width strip showing
 * the current touch mode, and a chat element that displays phrases. Opening the pause menu is
 * refused while the focused scene is a dialog that cannot be opened repeatedly, or while a human
 * caravan exists. A long tap on the same button opens the debug panel, but only when the
 * super-user flag is on. Touch-mode changes reach the strip through onTouchModeSet, and onAppear
 * replays the controller's current mode.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import com.badlogic.gdx.Input;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.gameplay.ChatElement;
import yio.tro.baldeouj.menu.elements.gameplay.ViewTouchModeElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractDialogScene;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneSimulationOverlay extends ModalSceneYio {

    public ChatElement chatElement;
    public ViewTouchModeElement viewTouchModeElement;

    public SceneSimulationOverlay() {
        // Kept null until initialize, so an onTouchModeSet call made earlier does nothing.
        viewTouchModeElement = null;
    }


    @Override
    public void initialize() {
        // Pause button: Back is bound as its hotkey, so pressing Back runs the same checks as
        // tapping it.
        uiFactory.getButton()
                .setSize(GraphicsYio.convertToWidth(0.05))
                .alignRight(0)
                .alignTop(0)
                .setTouchOffset(0.05)
                .setCustomTexture(getTextureFromAtlas("pause_menu"))
                .setIgnoreResumePause(true)
                .setNyctophobic(true)
                .setReaction(getPauseReaction())
                .setKey("pause_menu")
                .setAnimation(AnimationYio.up)
                .setLongTapReaction(getLongTapReaction())
                .setHotkeyKeycode(Input.Keys.BACK)
                .setSelectionTexture(getSelectionTexture());

        viewTouchModeElement = uiFactory.getViewTouchModeElement()
                .setSize(1, 0.06)
                .centerHorizontal()
                .alignTop(0);

        chatElement = uiFactory.getChatElement()
                .setSize(0.5, 0.05)
                .alignLeft(0.04)
                .alignTop(0.09)
                .setAnimation(AnimationYio.up);
    }


    public void say(String phrase) {
        // Phrases sent before initialize are dropped.
        if (chatElement == null) return;
        chatElement.say(phrase);
    }


    private Reaction getLongTapReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (!DebugFlags.superUserEnabled) return;
                Scenes.debugPanel.create();
            }
        };
    }


    private Reaction getPauseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onPauseButtonPressed();
            }
        };
    }


    void onPauseButtonPressed() {
        // Escaping is checked first; when it is refused, no transition starts and the controller
        // is not notified.
        if (!doesFocusSceneAllowEscaping()) return;

        // Any existing human caravan blocks the pause menu entirely.
        if (getObjectsLayer().caravansManager.humanCaravan != null) return;

        // The full UI transition starts before the pause menu is created, and the controller
        // learns of the escape last.
        yioGdxGame.applyFullTransitionToUI();
        MenuSwitcher.getInstance().createPauseMenu();
        getGameController().onEscapedToPauseMenu();
    }


    /**
     * Escaping is allowed when there is no focus scene or the focus scene is not a dialog; a
     * dialog decides through canBeOpenedRepeatedly.
     */
    private boolean doesFocusSceneAllowEscaping() {
        SceneYio focusScene = menuControllerYio.getFocusScene();
        if (focusScene == null) return true;
        if (!(focusScene instanceof AbstractDialogScene)) return true;
        return ((AbstractDialogScene) focusScene).canBeOpenedRepeatedly();
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        TouchMode touchMode = yioGdxGame.gameController.touchMode;
        // A null touch mode leaves the strip as it was.
        if (touchMode != null) onTouchModeSet(touchMode);
    }


    public void onTouchModeSet(TouchMode touchMode) {
        if (viewTouchModeElement == null) return;
        viewTouchModeElement.onTouchModeSet(touchMode);
    }


}
