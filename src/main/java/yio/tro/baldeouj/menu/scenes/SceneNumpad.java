/*
 * Shows a modal numeric keypad over a darkened backdrop with a close button. setReaction needs
 * initialize to have run first, because only createInternals assigns the pad.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.funny_numbers.NumpadElement;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneNumpad extends ModalSceneYio{

    private NumpadElement numpadElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createInternals();
    }


    private void createInternals() {
        // The height is the width fraction passed through GraphicsYio.convertToHeight and then
        // multiplied by 1.3, so with size 0.66 the pad is 1.3 times convertToHeight(0.66) tall.
        double size = 0.66f;
        float ar = (float) GraphicsYio.convertToHeight(size);
        float wk = 1.3f;
        float h = ar * wk;
        numpadElement = uiFactory.getNumpadElement()
                .setSize(size, h)
                .centerHorizontal().alignBottom(0.07)
                .setAnimation(AnimationYio.down);
    }


    public void setReaction(AbstractKbReaction kbReaction) {
        numpadElement.setKbReaction(kbReaction);
    }

}
