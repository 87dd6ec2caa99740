/*
 * Hosts a mini-game element supplied by the subclass and adds up to two bottom buttons, taken from
 * the element's own ButtonData array. initialize clears leftButton and rightButton first, so a
 * recreated scene does not keep buttons from an earlier run. The mini-game must exist before
 * createButtons runs, because the buttons come from mgElement.buttons. The element is centered,
 * appears with inertia movement, and is bound to the space key.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import com.badlogic.gdx.Input;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public abstract class AbstractMgeScene extends ModalSceneYio{

    public AbstractMiniGameElement mgElement;
    public ButtonYio leftButton, rightButton;

    @Override
    protected void initialize() {
        leftButton = null;
        rightButton = null;
        createDarken();
        createCloseButton();
        createMiniGame();
        createButtons();
    }


    private void createButtons() {
        ButtonData[] buttons = mgElement.buttons;
        // One button goes to the right side unless the left-handed setting is on. Two buttons are
        // placed left then right. Any other count creates no buttons.
        switch (buttons.length) {
            case 1:
                createButton(buttons[0], !SettingsManager.getInstance().leftHanded);
                break;
            case 2:
                createButton(buttons[0], false);
                createButton(buttons[1], true);
                break;
        }
    }


    private void createButton(ButtonData buttonData, boolean rightButton) {
        double h = 0.05;
        // d is both the side inset and the touch offset. Two buttons of width 0.42 with insets of
        // d take 0.84 + 0.1067 = 0.9467, leaving a middle gap of about 0.0533, equal to each outer
        // inset.
        double d = 0.053333333333333344;
        ButtonYio buttonYio = uiFactory.getButton()
                .setSize(0.42, h)
                .alignLeft(d)
                .alignBottom(0.11)
                .setBackground(BackgroundYio.sky)
                .setAnimation(AnimationYio.down)
                .setShadow(false)
                .setConvex(false)
                .setTouchOffset(d)
                .setCornerRadius(0.66f * GraphicsYio.defCornerRadius)
                .setFont(Fonts.mediumFont)
                .applyText(buttonData.key)
                .setBorderEnabled(false)
                .setReaction(buttonData.reaction);
        // The parameter hides the field of the same name, so the field is written through this.
        // Every button starts left-aligned and is moved to the right edge only here.
        if (rightButton) {
            buttonYio.alignRight(d);
            this.rightButton = buttonYio;
        } else {
            this.leftButton = buttonYio;
        }
    }


    private void createMiniGame() {
        mgElement = getRawElement()
                .setSize(1, 1)
                .setAppearParameters(MovementType.inertia, 2)
                .centerHorizontal()
                .centerVertical()
                .setHotkeyKeycode(Input.Keys.SPACE);
    }


    // interface

    protected abstract AbstractMiniGameElement getRawElement();
}
