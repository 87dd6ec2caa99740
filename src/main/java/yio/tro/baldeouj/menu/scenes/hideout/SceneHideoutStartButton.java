/*
 * Shows a top-right "start" button for the hideout raid tab. Pressing it destroys this scene and
 * the lobby button and creates the confirm panel. Its margin comes from the lobby button's top
 * offset, so both buttons sit at the same height.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneHideoutStartButton extends ModalSceneYio {

    @Override
    protected void initialize() {
        double offset = Scenes.hideoutLobbyButton.getTopOffset();
        uiFactory.getButton()
                .setSize(0.42, 0.056)
                .alignRight(GraphicsYio.convertToWidth(offset))
                .alignTop(offset)
                .setTouchOffset(2 * GraphicsYio.convertToWidth(offset))
                .setAnimation(AnimationYio.up)
                .setBackground(BackgroundYio.sky)
                .setIconTexture("space_ship")
                .applyText("start")
                .setReaction(getReaction());
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The qualified this names the enclosing scene explicitly from inside the
                // anonymous Reaction.
                SceneHideoutStartButton.this.destroy();
                Scenes.hideoutLobbyButton.destroy();
                // Both top buttons are gone while the confirm panel is open.
                Scenes.hideoutConfirmPanel.create();
            }
        };
    }

}
