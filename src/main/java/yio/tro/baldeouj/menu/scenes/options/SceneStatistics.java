/*
 * Shows a read-only info panel of play statistics: generateMessage reads AppTimeTracker and the
 * StatisticsWorker singleton and formats one localized line per counter into a single string. That
 * string goes to the inherited createInfoMenu, together with a reaction that returns to settings.
 * The title is anchored to the infoPanel that createInfoMenu produces, so createTitle must run
 * after it.
 */
package yio.tro.baldeouj.menu.scenes.options;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.info.AbstractInfoScene;
import yio.tro.baldeouj.stuff.AppTimeTracker;

public class SceneStatistics extends AbstractInfoScene {

    @Override
    protected void initialize() {
        createInfoMenu(generateMessage(), getOpenSceneReaction(Scenes.settings));
        createTitle();
    }


    /**
     * Time, beacons and money pass through Yio formatting helpers; the other counters print as
     * plain integers through the int overload. Fetching the worker creates it if needed, which
     * loads the saved values.
     */
    private String generateMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        StatisticsWorker statisticsWorker = StatisticsWorker.getInstance();
        stringBuilder.append(getLine("time", Yio.convertSecondsToUnderstandableString(AppTimeTracker.getInstance().seconds)));
        stringBuilder.append(getLine("beacons_visited", Yio.getCompactValueString(statisticsWorker.beaconsVisited)));
        stringBuilder.append(getLine("money_earned", Yio.getCompactValueString(statisticsWorker.moneyEarned)));
        stringBuilder.append(getLine("quests_completed", statisticsWorker.questsCompleted));
        stringBuilder.append(getLine("battles_lost", statisticsWorker.battlesLost));
        stringBuilder.append(getLine("prophecies_heard", statisticsWorker.propheciesHeard));
        stringBuilder.append(getLine("borders_crossed", statisticsWorker.bordersCrossed));
        stringBuilder.append(getLine("bleent_victories", statisticsWorker.bleentVictories));
        stringBuilder.append(getLine("rjomba_victories", statisticsWorker.rjombaVictories));
        stringBuilder.append(getLine("potions_brewed", statisticsWorker.potionsBrewed));
        stringBuilder.append(getLine("fines_paid", statisticsWorker.finesPaid));
        stringBuilder.append(getLine("caravans_robbed", statisticsWorker.caravansRobbed));
        stringBuilder.append(getLine("successful_raids", statisticsWorker.successfulRaids));
        return stringBuilder.toString();
    }


    private String getLine(String key, String value) {
        // Localizes the key and ends each entry with '#'; e.g. key "fines_paid" with value 3
        // yields the translated label followed by ": 3#".
        return LanguagesManager.getInstance().getString(key) + ": " + value + "#";
    }


    private String getLine(String key, int value) {
        return getLine(key, "" + value);
    }


    private void createTitle() {
        uiFactory.getTitleViewElement()
                .setAnchor(infoPanel)
                .setString("statistics");
    }


    @Override
    protected double getHeight() {
        // Panel size as reported to AbstractInfoScene: 0.8 wide by 0.55 high.
        return 0.55;
    }


    @Override
    protected double getWidth() {
        return 0.8;
    }
}
