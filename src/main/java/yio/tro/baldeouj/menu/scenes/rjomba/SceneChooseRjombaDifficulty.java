/*
 * Shows a modal panel where the player picks a difficulty on a slider and starts a game.
 * initialize builds the darken layer, the close button, the panel, the slider and the start
 * button, in that order. The slider is set to the saved choice as soon as it is created. Pressing
 * start closes this scene and the game-mode chooser, stores the chosen ordinal under "difficulty",
 * and launches a random game at that difficulty.
 */
package yio.tro.baldeouj.menu.scenes.rjomba;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.menu.elements.rjomba.RjDifficulty;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaGlobalWorker;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneChooseRjombaDifficulty extends ModalSceneYio{

    private AbstractSlideableElement slider;

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.215);
        defaultPanel.alignBottom(0.3625);
        createSlider();
        createApplyButton();
    }


    private void createApplyButton() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.4, 0.05)
                .alignBottom(0.02)
                .alignRight(0.03)
                .applyText("start")
                .setReaction(getApplyReaction());
    }


    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onApplyButtonPressed();
            }
        };
    }


    private void onApplyButtonPressed() {
        destroy();
        Scenes.chooseGameMode.destroy();
        // The slider index is used directly as an index into RjDifficulty.values(). This assumes
        // the slider's values follow the enum's declaration order.
        RjDifficulty difficulty = RjDifficulty.values()[slider.getValueIndex()];
        Preferences preferences = getPreferences();
        preferences.putInteger("difficulty", difficulty.ordinal());
        // flush writes the change to storage, so the choice survives a restart and loadValues
        // picks it up next time.
        preferences.flush();
        RjombaGlobalWorker.getInstance().launchRandomGame(difficulty);
    }


    private void createSlider() {
        slider = uiFactory.getOldSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignTop(0.025)
                .setTitle("difficulty")
                .setAccentColor(ColorYio.aqua)
                .setPossibleValues(RjDifficulty.class);

        loadValues();
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        // libGDX's getInteger returns 0 when the key has never been written, so on first launch
        // the slider starts on the first RjDifficulty constant.
        RjDifficulty difficulty = RjDifficulty.values()[preferences.getInteger("difficulty")];
        slider.setValueIndex(difficulty.ordinal());
    }


    private Preferences getPreferences() {
        // Reads and writes both go through this one preferences file, which keeps the save in
        // onApplyButtonPressed and the load in loadValues in sync.
        return Gdx.app.getPreferences("yio.tro.rjomba.parameters");
    }


    @Override
    protected double getPanelWidth() {
        return 0.8;
    }
}
