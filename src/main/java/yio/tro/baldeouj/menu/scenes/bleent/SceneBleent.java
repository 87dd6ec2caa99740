/*
 * Builds a full-screen scene for the bleent element, which fills the frame and slides down on
 * appear. A round question-mark button in the top-right corner gets a reaction built from the help
 * lobby scene. coversAllScreen reports whether the element's appear animation has fully finished.
 */
package yio.tro.baldeouj.menu.scenes.bleent;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.bleent.BleentUiElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneBleent extends ModalSceneYio{

    public BleentUiElement bleentUiElement;


    @Override
    protected void initialize() {
        bleentUiElement = uiFactory.getBleentUiElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.down)
                .enableBottomInsetPixel()
                .enableTopInsetPixel()
                .setAppearParameters(MovementType.inertia, 1.3)
                .setDestroyParameters(MovementType.lighty, 2.3);

        createHelpButton();
    }


    /**
     * The button is not stored in a field; after creation it is reached only through its reaction.
     */
    private void createHelpButton() {
        uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.07))
                .alignRight(0)
                .alignTop(0)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .loadTexture("menu/icons/question.png")
                .setReaction(getOpenSceneReaction(Scenes.bhLobby));
    }


    /**
     * Progress must equal exactly 1, so any frame during the animation yields false, as does a
     * scene whose element has not been built yet.
     */
    public boolean coversAllScreen() {
        if (bleentUiElement == null) return false;
        return bleentUiElement.getFactor().getProgress() == 1;
    }

}
