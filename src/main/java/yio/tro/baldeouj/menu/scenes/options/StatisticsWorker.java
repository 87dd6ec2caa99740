/*
 * Keeps lifetime gameplay counters in a lazily created singleton. The constructor loads them from
 * a libGDX Preferences file, the event methods increment them in memory during play, and
 * saveValues writes all of them back and flushes. Only onAppPaused, onAppExit or a direct
 * saveValues call persists them, so counts gained since the last save exist only in memory.
 * SceneStatistics reads the public fields to display them.
 */
package yio.tro.baldeouj.menu.scenes.options;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;

public class StatisticsWorker {

    private static StatisticsWorker instance;

    public int beaconsVisited;
    public int moneyEarned;
    public int questsCompleted;
    public int battlesLost;
    public int propheciesHeard;
    public int bordersCrossed;
    public int bleentVictories;
    public int rjombaVictories;
    public int potionsBrewed;
    public int finesPaid;
    public int caravansRobbed;
    public int successfulRaids;


    public StatisticsWorker() {
        loadValues();
    }


    public static void initialize() {
        // Drops the singleton so the next getInstance builds a fresh one reloaded from storage;
        // counts incremented but not yet saved are discarded from memory.
        instance = null;
    }


    public static StatisticsWorker getInstance() {
        // The first call constructs the instance, which triggers loadValues.
        if (instance == null) {
            instance = new StatisticsWorker();
        }
        return instance;
    }


    public void onBeaconVisited() {
        beaconsVisited++;
    }


    public void onRewardReceived(AbstractItemData[] rewards) {
        // Sums the stack of each money-type reward and ignores the rest; e.g. money 50, a
        // non-money item and money 20 add 70. An empty array adds 0, and every slot must be
        // non-null because its type is read.
        int moneyDelta = 0;
        for (int i = 0; i < rewards.length; i++) {
            AbstractItemData rewardSlot = rewards[i];
            if (!ItemSpecs.isMoney(rewardSlot.type)) continue;

            moneyDelta += rewardSlot.stack;
        }
        moneyEarned += moneyDelta;
    }


    public void onQuestCompleted() {
        questsCompleted++;
    }


    public void onBattleEnded(ArBattleResults results) {
        // Tournament battles are never counted; otherwise a battle counts as lost whenever winner
        // is anything other than 0.
        if (results.parameters.tournament) return;
        if (results.winner == 0) return;

        battlesLost++;
    }


    public void onProphecyHeard() {
        propheciesHeard++;
    }


    public void onBorderCrossed() {
        bordersCrossed++;
    }


    public void onBleentGameWon() {
        bleentVictories++;
    }


    public void onRjombaGameWon() {
        rjombaVictories++;
    }


    public void onPotionBrewed() {
        potionsBrewed++;
    }


    public void onFinePaid() {
        finesPaid++;
    }


    public void onCaravanRobbed() {
        caravansRobbed++;
    }


    public void onAppPaused() {
        saveValues();
    }


    public void onAppExit() {
        saveValues();
    }


    public void onPocketBlackHoleUsed() {
        // This event feeds the successfulRaids counter, stored under "successful_raids".
        successfulRaids++;
    }


    public void loadValues() {
        // Missing keys read as 0, the libGDX default for getInteger, so a first run starts every
        // counter at zero. The keys must match those in saveValues exactly.
        Preferences prefs = getPreferences();
        beaconsVisited = prefs.getInteger("beacons_visited");
        moneyEarned = prefs.getInteger("money_earned");
        questsCompleted = prefs.getInteger("quests_completed");
        battlesLost = prefs.getInteger("battles_lost");
        propheciesHeard = prefs.getInteger("prophecies_heard");
        bordersCrossed = prefs.getInteger("borders_crossed");
        bleentVictories = prefs.getInteger("bleent_victories");
        rjombaVictories = prefs.getInteger("rjomba_victories");
        potionsBrewed = prefs.getInteger("potions_brewed");
        finesPaid = prefs.getInteger("fines_paid");
        caravansRobbed = prefs.getInteger("caravans_robbed");
        successfulRaids = prefs.getInteger("successful_raids");
    }


    public void saveValues() {
        Preferences prefs = getPreferences();
        prefs.putInteger("beacons_visited", beaconsVisited);
        prefs.putInteger("money_earned", moneyEarned);
        prefs.putInteger("quests_completed", questsCompleted);
        prefs.putInteger("battles_lost", battlesLost);
        prefs.putInteger("prophecies_heard", propheciesHeard);
        prefs.putInteger("borders_crossed", bordersCrossed);
        prefs.putInteger("bleent_victories", bleentVictories);
        prefs.putInteger("rjomba_victories", rjombaVictories);
        prefs.putInteger("potions_brewed", potionsBrewed);
        prefs.putInteger("fines_paid", finesPaid);
        prefs.putInteger("caravans_robbed", caravansRobbed);
        prefs.putInteger("successful_raids", successfulRaids);
        // Without flush, the puts may stay in memory and never reach storage.
        prefs.flush();
    }


    private Preferences getPreferences() {
        // All counters share this single preferences name.
        return Gdx.app.getPreferences("yio.tro.baldeouj.statistics");
    }
}
