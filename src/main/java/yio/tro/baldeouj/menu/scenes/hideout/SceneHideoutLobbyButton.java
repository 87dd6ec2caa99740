/*
 * Builds a top-left "lobby" button for the hideout. Pressing it, or the back hotkey, destroys the
 * junkyard scene when that scene is visible and then creates the main menu. The top offset it
 * defines is also read by the sell and start button scenes, so all three top buttons share one
 * margin.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import com.badlogic.gdx.Input;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneHideoutLobbyButton extends ModalSceneYio{

    public ButtonYio lobbyButton;


    @Override
    protected void initialize() {
        // The offset is a fraction of height; convertToWidth gives the matching width fraction, so
        // the left margin and touch padding visually match the top margin.
        double offset = getTopOffset();
        lobbyButton = uiFactory.getButton()
                .setSize(0.42, 0.056)
                .alignLeft(GraphicsYio.convertToWidth(offset))
                .alignTop(offset)
                .setTouchOffset(2 * GraphicsYio.convertToWidth(offset))
                .setAnimation(AnimationYio.up)
                .setBackground(BackgroundYio.sky)
                .setIconTexture("lobby")
                .applyText("lobby")
                .setHotkeyKeycode(Input.Keys.BACK)
                .setReaction(getLobbyReaction());
    }


    /**
     * Setting each element's factor to 1 shows the scene fully at once rather than letting it
     * animate in.
     */
    public void forceAppearance() {
        for (InterfaceElement element : getLocalElementsList()) {
            element.getFactor().setValue(1);
        }
    }


    private Reaction getLobbyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The junkyard is destroyed only when it is visible, so pressing lobby from
                // another hideout tab skips this step.
                if (Scenes.hideoutJunkyard.isCurrentlyVisible()) {
                    Scenes.hideoutJunkyard.destroy();
                }

                Scenes.mainMenu.create();
            }
        };
    }


    /**
     * The sell and start button scenes read this value, so changing it moves all three buttons.
     */
    protected double getTopOffset() {
        return 0.01;
    }
}
