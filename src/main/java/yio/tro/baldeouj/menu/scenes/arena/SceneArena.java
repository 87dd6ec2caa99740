/*
 * Builds the full-screen arena scene: an arena element that fills the frame and slides down on
 * appear, plus a timer element of the same size. Each appearance destroys the mechanics and
 * simulation overlays. Each destroy asks the menu switcher for the menu overlay, but only while
 * the game view covers the screen. Other scenes read the public arenaUiElement for its parameters
 * and drones, and init does nothing until initialize has built that element.
 */
package yio.tro.baldeouj.menu.scenes.arena;

import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.ArenaUiElement;
import yio.tro.baldeouj.menu.elements.arena.TimerArenaElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneArena extends ModalSceneYio{

    /**
     * Read by the setup and enemy info scenes for its parameters and drone manager; stays null
     * until initialize runs.
     */
    public ArenaUiElement arenaUiElement;
    public ButtonYio restartButton;

    @Override
    protected void initialize() {
        arenaUiElement = uiFactory.getArenaUiElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.down)
                .enableBottomInsetPixel()
                .enableTopInsetPixel()
                .setAppearParameters(MovementType.inertia, 1.3)
                .setDestroyParameters(MovementType.lighty, 2.3);

        TimerArenaElement timerArenaElement = uiFactory.getTimerArenaElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical();
        timerArenaElement.setAnimation(AnimationYio.none);
    }


    /**
     * Builds a top-right icon button whose reaction opens the debug restart scene.
     */
    private void createRestartButton() {
        restartButton = uiFactory.getButton()
                .setSize(0.05)
                .alignTop(0)
                .alignRight(0)
                .setTouchOffset(0.1)
                .setAnimation(AnimationYio.up)
                .loadCustomTexture("menu/icons/restart.png")
                .setSelectionTexture(getSelectionTexture())
                .setReaction(getRestartReaction());
    }


    /**
     * The reaction only creates the debug restart scene; that scene requests a new random arena
     * once its own button has fully appeared.
     */
    private Reaction getRestartReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.debugBufferRestart.create();
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        Scenes.mechanicsOverlay.destroy();
        Scenes.simulationOverlay.destroy();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay is rebuilt only when the game view fills the whole screen; otherwise
        // destroying the arena leaves the menus as they are.
        if (yioGdxGame.gameView.coversAllScreen()) MenuSwitcher.getInstance().createMenuOverlay();
    }


    public void init(ArParameters parameters) {
        if (arenaUiElement == null) return;
        arenaUiElement.init(parameters);
    }


    /**
     * True only when the appear factor's progress is exactly 1, that is, when the element is fully
     * shown. It is false during the animation and before initialize.
     */
    public boolean coversAllScreen() {
        if (arenaUiElement == null) return false;
        return arenaUiElement.getFactor().getProgress() == 1;
    }
}
