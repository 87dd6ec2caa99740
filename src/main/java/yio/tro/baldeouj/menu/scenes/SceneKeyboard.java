/*
 * A modal keyboard scene that fills the bottom 45% of the screen and is raised above the bottom
 * inset. The setters pass straight through to customKeyboardElement, which exists only after the
 * first create(); that is why the call order matters. The close button and the back key both call
 * the element's cancel() instead of only destroying the scene.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.baldeouj.menu.reactions.Reaction;

/**
 * Text input over the current screen. Callers run create() first, then set the hint, the start
 * value and the reaction. A tap outside the keyboard cancels the input.
 */
public class SceneKeyboard extends ModalSceneYio {

    public CustomKeyboardElement customKeyboardElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createKeyboard();
    }


    private void createKeyboard() {
        // For example, a bottom inset of 40 in a frame 800 high puts the keyboard's bottom edge at
        // 0.05 of the height.
        customKeyboardElement = uiFactory.getCustomKeyboardElement()
                .setSize(1, 0.45)
                .centerHorizontal()
                .alignBottom(getBottomBezelOffset())
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                customKeyboardElement.cancel();
            }
        };
    }


    public void setHint(String hint) {
        customKeyboardElement.setHint(hint);
    }


    public void setValue(String value) {
        customKeyboardElement.setValue(value);
    }


    public void setReaction(AbstractKbReaction reaction) {
        customKeyboardElement.setReaction(reaction);
    }
}
