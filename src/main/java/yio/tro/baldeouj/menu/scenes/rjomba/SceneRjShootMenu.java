/*
 * Shows two stacked buttons for choosing where to shoot. The lower "shoot_here" button sends
 * Direction.down and the upper "shoot_there" button sends Direction.up to the game's
 * RjombaUiElement, and the menu then closes. By default the buttons sit on the left edge and slide
 * in from the left. With the left-handed setting they move to the right edge and slide in from the
 * right.
 */
package yio.tro.baldeouj.menu.scenes.rjomba;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneRjShootMenu extends ModalSceneYio{

    private ButtonYio selfShotButton;
    private ButtonYio shootEnemyButton;

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();

        selfShotButton = uiFactory.getButton()
                .setSize(0.5, 0.06)
                .alignLeft(0.06)
                .alignBottom(0.135)
                .setShadow(false)
                .setConvex(false)
                .setBackground(BackgroundYio.gray)
                .applyText("shoot_here")
                .setReaction(getShootReaction(Direction.down))
                .setAppearParameters(MovementType.approach, 3)
                .setAnimation(AnimationYio.left);

        // clone copies the look of previousElement, which at this point is selfShotButton. The
        // button is then placed just above it, so the creation order matters.
        shootEnemyButton = uiFactory.getButton()
                .clone(previousElement)
                .alignLeft(0.06)
                .alignAbove(previousElement, 0.01)
                .setAppearParameters(MovementType.approach, 3)
                .applyText("shoot_there")
                .setReaction(getShootReaction(Direction.up));

        // The left-handed case re-aligns both finished buttons afterwards instead of building them
        // differently, overriding the earlier alignLeft and left animation.
        if (SettingsManager.getInstance().leftHanded) {
            selfShotButton
                    .alignRight(0.06)
                    .setAnimation(AnimationYio.right);
            shootEnemyButton
                    .alignRight(0.06)
                    .setAnimation(AnimationYio.right);
        }
    }


    Reaction getShootReaction(final Direction direction) {
        return new Reaction() {
            @Override
            protected void apply() {
                // The shot is reported to the game element before the menu closes itself.
                Scenes.rjomba.rjombaUiElement.onShotRequested(direction);
                destroy();
            }
        };
    }
}
