/*
 * Lets the player configure a skirmish on a titled panel with sliders for level size, difficulty,
 * city count and object density, plus an AI-only checkbox. Choices live in the "baldeouj.skirmish"
 * preferences. They are read once when the scene is initialized and written back both when the
 * start button fires and when the back button leaves. Starting turns the size and difficulty
 * indices back into enum constants, adds a fresh random seed and hands the parameters to the
 * loading manager.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneSetupSkirmish extends SceneYio{


    private AnnounceViewElement panel;
    /**
     * Assigned in createStartButton, so it stays null until initialize runs.
     */
    public ButtonYio startButton;


    /*
    INTERNALS
     */
    private AbstractSlideableElement switchSize;
    private AbstractSlideableElement switchDifficulty;
    private AbstractSlideableElement switchFactionQuantity;
    private AbstractSlideableElement switchDensity;
    /**
     * Slider options for the city count; the slider stores an index, so index 1 means 2 cities.
     */
    private int[] factionQuantityValues;
    /**
     * Density fractions whose order matches, index for index, the percentage labels built by
     * generateDensityStrings.
     */
    private double[] densityValues;
    private CheckButtonYio chkAiOnly;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.yellow;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getBackReaction());
        // initValues must come before createInternals, which reads both arrays. loadValues must
        // come last because it sets the sliders and checkbox that createInternals builds.
        initValues();
        createMainPanel();
        createInternals();
        createStartButton();
        loadValues();
    }


    private void initValues() {
        factionQuantityValues = new int[]{1, 2, 3, 4};
        densityValues = new double[]{0.25f, 0.5f, 0.75f, 1.0f};
    }


    private void createMainPanel() {
        panel = uiFactory.getAnnounceViewElement()
            .setSize(0.9, 0.56)
            .centerHorizontal().alignBottom(0.16999999999999998)
            .setText(" ");
        uiFactory.getTitleViewElement()
                .setAnchor(panel)
                .setString("new_game");
    }


    /**
     * One accent color shared by all four sliders.
     */
    private ColorYio getAccentColor() {
        return ColorYio.red;
    }


    private void createInternals() {
        switchSize = uiFactory.getModestSliderElement()
                .setParent(panel)
                .centerHorizontal().alignTop(0.01)
                .setTitle("level_size")
                .setAccentColor(getAccentColor())
                .setPossibleValues(LevelSize.class);

        switchDifficulty = uiFactory.getModestSliderElement()
                .setParent(panel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("difficulty")
                .setAccentColor(getAccentColor())
                .setPossibleValues(Difficulty.class);

        switchFactionQuantity = uiFactory.getModestSliderElement()
                .setParent(panel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("cities")
                .setAccentColor(getAccentColor())
                .setPossibleValues(factionQuantityValues);

        uiFactory.getSeparatorUiElement()
                .setParent(panel)
                .alignUnder(previousElement, 0)
                .centerHorizontal();

        switchDensity = uiFactory.getModestSliderElement()
                .setParent(panel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("object_density")
                .setAccentColor(getAccentColor())
                .setPossibleValues(generateDensityStrings());

        chkAiOnly = uiFactory.getCheckButton()
                .setParent(panel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setName("ai_only");
    }


    /**
     * Turns each fraction into a whole percentage by scaling by 100 and truncating, so 0.25 gives
     * "25%" and 1.0 gives "100%".
     */
    String[] generateDensityStrings() {
        int size = densityValues.length;
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = ((int) (densityValues[i] * 100)) + "%";
        }
        return values;
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        // The defaults apply only when a key is missing: size index 1, difficulty index 2, city
        // index 1 (2 cities), density index 2 (75%) and AI-only off.
        switchSize.setValueIndex(preferences.getInteger("level_size", 1));
        switchDifficulty.setValueIndex(preferences.getInteger("difficulty", 2));
        switchFactionQuantity.setValueIndex(preferences.getInteger("factions_quantity", 1));
        switchDensity.setValueIndex(preferences.getInteger("density", 2));
        chkAiOnly.setChecked(preferences.getBoolean("ai_only", false));
    }


    /**
     * Uses the same keys as loadValues so the next initialize restores these indices, and flush
     * commits them to storage.
     */
    private void saveValues() {
        Preferences preferences = getPreferences();
        preferences.putInteger("level_size", switchSize.getValueIndex());
        preferences.putInteger("difficulty", switchDifficulty.getValueIndex());
        preferences.putInteger("factions_quantity", switchFactionQuantity.getValueIndex());
        preferences.putInteger("density", switchDensity.getValueIndex());
        preferences.putBoolean("ai_only", chkAiOnly.isChecked());
        preferences.flush();
    }


    public Preferences getPreferences() {
        // Each call fetches the same named preference store, so loadValues and saveValues work on
        // one shared set of values.
        return Gdx.app.getPreferences("baldeouj.skirmish");
    }


    private void createStartButton() {
        // Enter works as a hotkey for the same start reaction as tapping the button.
        startButton = uiFactory.getButton()
                .setParent(panel)
                .setSize(0.35, 0.055)
                .alignRight(0.03).alignBottom(0.025)
                .setBackground(BackgroundYio.sky)
                .setTouchOffset(0.04)
                .applyText("start")
                .setReaction(getStartReaction())
                .setHotkeyKeycode(Input.Keys.ENTER);
    }


    private Reaction getStartReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onStartButtonPressed();
            }
        };
    }


    private void onStartButtonPressed() {
        // Saving happens before loading begins, so the choices persist for the next visit.
        saveValues();
        LoadingParameters parameters = new LoadingParameters();
        // A new random seed is drawn on every start, even when the settings are unchanged.
        parameters.setSeed(YioGdxGame.random.nextLong());
        // Slider indices are used directly as enum ordinals, so each slider's value order must
        // follow LevelSize.values() and Difficulty.values().
        parameters.setLevelSize(LevelSize.values()[switchSize.getValueIndex()]);
        parameters.setDifficulty(Difficulty.values()[switchDifficulty.getValueIndex()]);
        yioGdxGame.loadingManager.startInstantly(LoadingType.skirmish, parameters);
    }


    protected Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Settings are saved on the way out as well. This scene is then destroyed before
                // the game mode chooser is created.
                SceneSetupSkirmish.this.saveValues();
                SceneSetupSkirmish.this.destroy();
                Scenes.chooseGameMode.create();
            }
        };
    }
}
