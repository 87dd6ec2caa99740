/*
 * Full-screen results screen on a cyan background: a white panel holds a title label, a next
 * button and a statistics button, and the back button returns to the main menu.
 * setSimulationResults must be called before the scene appears, since onAppear reads the stored
 * results to build the title and the next-button text. The next button routes by the game
 * controller's current mode, while the title and button text follow the mode stored in the
 * results. In a campaign, a victory moves to the next level index and a defeat relaunches the
 * current one.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import com.badlogic.gdx.Input;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.game.general.SimulationResults;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.LabelElement;
import yio.tro.baldeouj.menu.elements.StatisticsButtonElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneSimulationResults extends SceneYio {

    /**
     * Null until setSimulationResults is called; onAppear dereferences it.
     */
    SimulationResults simulationResults;
    private LabelElement label;
    private ButtonYio nextButton;
    private ButtonYio panel;


    public SceneSimulationResults() {
        simulationResults = null;
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
        createPanel();
        createLabel();
        createButtons();
    }


    private void createButtons() {
        // Enter acts as this button's hotkey.
        nextButton = uiFactory.getButton()
                .setParent(panel)
                .setSize(0.33, 0.06)
                .alignRight(GraphicsYio.convertToWidth(0.025))
                .setTouchOffset(0.1)
                .alignBottom(0.025)
                .setCornerRadius(0.75f * GraphicsYio.defCornerRadius)
                .setBackground(BackgroundYio.sky)
                .setHotkeyKeycode(Input.Keys.ENTER)
                .setConvex(false)
                .applyText("next")
                .setReaction(getNextReaction());

        // Opens the statistics scene.
        uiFactory.getStatisticsButtonElement()
                .setParent(panel)
                .setSize(GraphicsYio.convertToWidth(0.06))
                .alignLeft(GraphicsYio.convertToWidth(0.025))
                .setCornerRadius(0.75f * GraphicsYio.defCornerRadius)
                .alignBottom(0.025)
                .setReaction(getOpenSceneReaction(Scenes.simulationStatistics));
    }


    private Reaction getNextReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onNextButtonPressed();
            }
        };
    }


    private void onNextButtonPressed() {
        // Any mode not listed falls to the default, which opens the game-mode chooser.
        switch (getGameController().gameMode) {
            case skirmish:
                Scenes.setupSkirmish.create();
                break;
            case campaign:
                launchNextCampaignLevel();
                break;
            case calendar:
                Scenes.calendar.create();
                break;
            default:
                Scenes.chooseGameMode.create();
                break;
        }
    }


    private void launchNextCampaignLevel() {
        int currentLevelIndex = getObjectsLayer().progressDataStorage.levelIndex;
        // On defeat the index stays unchanged, so the same level relaunches; this matches the
        // "restart" text shown in that case.
        int targetLevelIndex = currentLevelIndex;

        if (simulationResults.victory) {
            targetLevelIndex = CampaignManager.getInstance().getNextLevelIndex(currentLevelIndex);
            // The campaign manager returning the same index marks the last level: winning level 5
            // normally launches 6, but a return of 5 takes the end-of-campaign path and nothing is
            // launched.
            if (targetLevelIndex == currentLevelIndex) {
                onReachedEndOfCampaign();
                return;
            }
        }

        CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, targetLevelIndex);
    }


    private void onReachedEndOfCampaign() {
        System.out.println("SceneSimulationResults.onReachedEndOfCampaign");
    }


    private void createLabel() {
        label = uiFactory.getLabelElement()
                .setParent(panel)
                .setSize(0.01, 0.06)
                .alignTop(0.015)
                .centerHorizontal()
                .setFont(Fonts.bigFont)
                .setTitle("-");
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        label.setTitle(generateMessage(simulationResults));
        // Trimmed after the title is set, so a long level name is cut to fit inside the panel.
        label.trimTitleToFitParent();
        updateNextButton();
    }


    private void updateNextButton() {
        nextButton.applyText(getNextButtonKey());
    }


    /**
     * Only a campaign defeat shows "restart"; any victory, and a defeat in skirmish, calendar or
     * any other mode, shows "next".
     */
    String getNextButtonKey() {
        if (simulationResults.victory) return "next";
        switch (simulationResults.gameMode) {
            default:
            case skirmish:
            case calendar:
                return "next";
            case campaign:
                return "restart";
        }
    }


    public static String generateMessage(SimulationResults simulationResults) {
        LanguagesManager translator = LanguagesManager.getInstance();
        // Every mode other than campaign falls through to plain victory or defeat text.
        switch (simulationResults.gameMode) {
            default:
            case skirmish:
            case calendar:
                if (simulationResults.victory) {
                    return translator.getString("victory");
                } else {
                    return translator.getString("defeat");
                }
            case campaign:
                if (simulationResults.victory) {
                    String levelName = simulationResults.levelName;
                    // An empty level name removes "[name] " together with its trailing space, so
                    // no double space is left; otherwise the placeholder alone is replaced by the
                    // name.
                    if (levelName.length() == 0) {
                        return translator.getString("level_completed").replace("[name] ", "");
                    }
                    return translator.getString("level_completed").replace("[name]", levelName);
                } else {
                    return translator.getString("defeat");
                }
        }
    }


    private void createPanel() {
        panel = uiFactory.getButton()
                .setSize(0.9, 0.2)
                .centerHorizontal()
                .alignBottom(Math.max(0.05, 0.35))
                .setSilent(true)
                .setBackground(BackgroundYio.white);
    }


    /**
     * Stores the reference; the next onAppear builds its texts from it.
     */
    public void setSimulationResults(SimulationResults simulationResults) {
        this.simulationResults = simulationResults;
    }
}
