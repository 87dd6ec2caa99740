/*
 * Modal scene that shows a calculator element over a background darkened at alpha 0.4.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneCalculator extends ModalSceneYio {

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createInternals();
    }


    private void createInternals() {
        // Height is width 0.6 converted to height units and stretched by 1.52. Setting the bottom
        // at 0.33 - height/2 centres the element on 0.33; for example, height 0.3 puts the bottom
        // at 0.18.
        final double height = GraphicsYio.convertToHeight(0.6) * 1.52;
        uiFactory.getCalculatorUiElement()
                .setSize(0.6, height)
                .centerHorizontal()
                .alignBottom(0.33 - height / 2)
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected double getDarkenAlpha() {
        return 0.4d;
    }

}
