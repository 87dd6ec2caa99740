/*
 * Runs the main game scene: a full-screen RjombaUiElement, a slingshot button near a bottom corner
 * and a help button in the top-right corner. The slingshot opens the shoot menu, but only during
 * the human's turn. That menu reaches the game element through the public rjombaUiElement field.
 * coversAllScreen reports whether the element's appear animation has fully finished.
 */
package yio.tro.baldeouj.menu.scenes.rjomba;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneRjomba extends ModalSceneYio {

    /**
     * Public so that SceneRjShootMenu can pass the chosen shot direction straight to the element.
     */
    public RjombaUiElement rjombaUiElement;
    public ButtonYio shootButton;

    @Override
    protected void initialize() {
        // Size 1 by 1, centered on both axes, so the element fills the whole screen.
        rjombaUiElement = uiFactory.getRjombaUiElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.down)
                .enableBottomInsetPixel()
                .enableTopInsetPixel()
                .setAppearParameters(MovementType.inertia, 1.3)
                .setDestroyParameters(MovementType.lighty, 2.3);

        createShootButton();
        createHelpButton();
    }


    private void createHelpButton() {
        uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.07))
                .alignRight(0)
                .alignTop(0)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .loadTexture("menu/icons/question.png")
                .setReaction(getOpenSceneReaction(Scenes.rjHelpLobby));
    }


    private void createShootButton() {
        shootButton = uiFactory.getButton()
                .setSize(GraphicsYio.convertToWidth(0.04))
                .alignLeft(0.02)
                .alignBottom(0.18)
                .setTouchOffset(0.05)
                .loadCustomTexture("menu/icons/slingshot.png")
                .setReaction(getShootReaction())
                .setAnimation(AnimationYio.down)
                .setAppearParameters(MovementType.inertia, 0.7)
                .setSelectionTexture(getSelectionTexture());

        // In left-handed mode the button is moved to the right edge at the same offset.
        if (SettingsManager.getInstance().leftHanded) {
            shootButton
                    .alignRight(0.02);
        }
    }


    private Reaction getShootReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onShootButtonPressed();
            }
        };
    }


    void onShootButtonPressed() {
        // Taps during the opponent's turn are ignored, so the shoot menu cannot open then.
        if (!rjombaUiElement.isHumanTurn()) return;

        Scenes.rjShootMenu.create();
    }


    public boolean coversAllScreen() {
        // Before initialize has run, the element does not exist yet, so the scene is treated as
        // not covering the screen.
        if (rjombaUiElement == null) return false;
        // Returns true only when the factor's progress is exactly 1. While the element is still
        // animating in or out, the result is false.
        return rjombaUiElement.getFactor().getProgress() == 1;
    }
}
