/*
 * Modal dialog for choosing a bleent difficulty and starting a game. A slider inside a default
 * panel offers the BleentDifficulty values and is preset from the stored preferences. The start
 * button destroys this dialog and the game mode scene, stores the chosen ordinal, and asks the
 * global worker to launch a random game at that difficulty. The choice is kept as an integer under
 * "difficulty" in the "yio.tro.bleent.parameters" preferences.
 */
package yio.tro.baldeouj.menu.scenes.bleent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.menu.elements.bleent.BleentDifficulty;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneChooseBleentDifficulty extends ModalSceneYio {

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
        // The slider index is used directly as an index into BleentDifficulty.values(), so slider
        // positions follow the enum's declaration order.
        BleentDifficulty difficulty = BleentDifficulty.values()[slider.getValueIndex()];
        Preferences preferences = getPreferences();
        preferences.putInteger("difficulty", difficulty.ordinal());
        // In libGDX, preference changes are written to storage only on flush, so this makes the
        // choice persist before the game launches.
        preferences.flush();
        BleentGlobalWorker.getInstance().launchRandomGame(difficulty);
    }


    private void createSlider() {
        slider = uiFactory.getOldSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignTop(0.025)
                .setTitle("difficulty")
                .setAccentColor(ColorYio.aqua)
                .setPossibleValues(BleentDifficulty.class);
        // Called from initialize, so the slider is preset from preferences when the scene is
        // built, not on each later appearance.
        loadValues();
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        // When nothing has been stored yet, getInteger returns 0, so the first declared difficulty
        // is selected.
        BleentDifficulty difficulty = BleentDifficulty.values()[preferences.getInteger("difficulty")];
        slider.setValueIndex(difficulty.ordinal());
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("yio.tro.bleent.parameters");
    }


    @Override
    protected double getPanelWidth() {
        return 0.8;
    }

}
