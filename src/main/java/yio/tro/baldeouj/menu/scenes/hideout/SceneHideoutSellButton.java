/*
 * Shows a top-right "sell" button in the hideout. Pressing it switches the junkyard inventory into
 * mass sale mode and swaps the lobby and sell buttons for the sell panel. Its margin comes from
 * the lobby button scene, so the top buttons line up.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneHideoutSellButton extends ModalSceneYio{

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
                .setIconTexture("bolt")
                .applyText("sell")
                .setReaction(getReaction());
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.hideoutJunkyard.inventory.setMassSaleMode(true); // enable mass sale mode for inventory
                // Both top buttons are destroyed while the panel is open. The panel's close path
                // recreates them and turns mass sale mode off again.
                Scenes.hideoutSellButton.destroy();
                Scenes.hideoutLobbyButton.destroy();
                Scenes.hideoutSellPanel.create();
            }
        };
    }
}
