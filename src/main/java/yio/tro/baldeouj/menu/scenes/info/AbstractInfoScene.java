/*
 * Shared base for info screens with a cyan background and white buttons. Subclasses call
 * createInfoMenu during setup to spawn a back button and a bordered, non-touchable text panel,
 * whose size comes from getWidth and getHeight so subclasses can override it.
 */
package yio.tro.baldeouj.menu.scenes.info;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;

public abstract class AbstractInfoScene extends SceneYio{

    protected CircleButtonYio backButton;
    protected ButtonYio infoPanel;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    public BackgroundYio getButtonBackground() {
        return BackgroundYio.white;
    }


    protected void createInfoMenu(String title, Reaction backButtonReaction) {
        backButton = spawnBackButton(backButtonReaction);
        // The bottom is placed at 0.45 minus half the height, which keeps the panel centered on
        // 0.45; with the default height of 0.7 it spans 0.1 to 0.8.
        infoPanel = uiFactory.getButton()
                .setSize(getWidth(), getHeight())
                .centerHorizontal()
                .alignBottom(0.45 - getHeight() / 2)
                .setTouchable(false);
        infoPanel
                .setFont(Fonts.mediumFont)
                .setBorderEnabled(true)
                .applyManyTextLines(title);
    }


    protected double getHeight() {
        return 0.7;
    }


    protected double getWidth() {
        return 0.9;
    }
}
