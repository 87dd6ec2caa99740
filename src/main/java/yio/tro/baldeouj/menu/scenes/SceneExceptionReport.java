/*
 * A non-modal scene, so opening it closes every other shown scene and applies the red background.
 * Callers go through createReport, because the exception view exists only after the first create()
 * has built the scene.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ExceptionViewElement;
import yio.tro.baldeouj.menu.reactions.Reaction;

/**
 * Screen shown after the game caught an exception: the stack trace, a back button to the main
 * menu and an exit button.
 */
public class SceneExceptionReport extends SceneYio {

    private ExceptionViewElement exceptionViewElement;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.red;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createExceptionView();
        createExitButton();
    }


    private void createExceptionView() {
        exceptionViewElement = uiFactory.getExceptionViewElement()
                .setSize(0.9, 0.72)
                .centerHorizontal()
                .alignBottom(0.13)
                .setAnimation(AnimationYio.down);
    }


    private void createExitButton() {
        uiFactory.getButton()
                .setSize(0.4, 0.06)
                .centerHorizontal()
                .alignBottom(0.04)
                .applyText("exit")
                .setReaction(getExitReaction());
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // This closes the whole application instead of returning to a menu.
                yioGdxGame.exitApp();
            }
        };
    }


    /**
     * Opens the scene with the throwable's stack trace.
     */
    public void createReport(Throwable throwable) {
        // create() must come first: on the first opening it builds exceptionViewElement, which is
        // still null before that.
        create();
        exceptionViewElement.setThrowable(throwable);
    }
}
