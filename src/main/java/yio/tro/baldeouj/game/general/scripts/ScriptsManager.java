/*
 * Runs the one-time tutorial hints. One repeat polls a fixed array of triggers: the first active
 * trigger whose check passes fires, queues its actions, is marked inactive and is saved. A second
 * repeat runs the queued actions one at a time and waits while a message dialog is open or the
 * camera is moving. Which triggers have fired is kept in libGDX preferences, not in the game
 * export. That state is loaded only when onAdvancedStuffCreated runs.
 */
package yio.tro.baldeouj.game.general.scripts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ScriptsManager extends AbstractGameplayManager{

    public SmTrigger[] triggers;
    public ArrayList<SmAction> actions;
    public ArrayList<SmTrigger> relevantTriggers;
    RepeatYio<ScriptsManager> repeatApplyActions;
    RepeatYio<ScriptsManager> repeatCheckTriggers;
    public boolean helloFlag;


    public ScriptsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        actions = new ArrayList<>();
        relevantTriggers = new ArrayList<>();
        helloFlag = false;
        initTriggers();
        initRepeats();
    }


    private void initTriggers() {
        // Array positions are the saved ids, so reordering or inserting entries changes which
        // stored index refers to which trigger.
        triggers = new SmTrigger[24];

        triggers[0] = new TrigHelloLore();
        triggers[1] = new TrigHelloHowToPlay();
        triggers[2] = new TrigQuests();
        triggers[3] = new TrigInventory();
        triggers[4] = new TrigWorkshop();
        triggers[5] = new TrigLogistics();
        triggers[6] = new TrigBar();
        triggers[7] = new TrigFuel();
        triggers[8] = new TrigBank();
        triggers[9] = new TrigCapital();
        triggers[10] = new TrigPolice();
        triggers[11] = new TrigCheckpoint();
        triggers[12] = new TrigArenaEntry();
        triggers[13] = new TrigArenaSetup();
        triggers[14] = new TrigInvestigation();
        triggers[15] = new TrigMiniBoss();
        triggers[16] = new TrigHealth();
        triggers[17] = new TrigKubiq();
        triggers[18] = new TrigSectors();
        triggers[19] = new TrigEmpty();
        triggers[20] = new TrigExitRaid();
        triggers[21] = new TrigDeath();
        triggers[22] = new TrigCourierServices();
        triggers[23] = new TrigLockPick();

        for (SmTrigger trigger : triggers) {
            trigger.setObjectsLayer(objectsLayer);
        }
    }


    private void initRepeats() {
        // Both repeats are advanced from moveVisually, not moveActually. The action queue uses the
        // argument 10 and trigger polling uses 30.
        repeatApplyActions = new RepeatYio<ScriptsManager>(this, 10) {
            @Override
            public void performAction() {
                parent.checkForActions();
            }
        };

        repeatCheckTriggers = new RepeatYio<ScriptsManager>(this, 30) {
            @Override
            public void performAction() {
                parent.checkForTriggers();
            }
        };
    }


    public void add(SmAction smAction) {
        actions.add(smAction);
    }


    @Override
    public void onAdvancedStuffCreated() {
        loadValues();
    }


    private void updateRelevantTriggersList() {
        relevantTriggers.clear();
        // With the tutorial setting off the list stays empty, so no trigger is ever checked. The
        // list follows array order, which sets trigger priority.
        if (!SettingsManager.getInstance().tutorial) return;

        for (int i = 0; i < triggers.length; i++) {
            if (!triggers[i].active) continue;
            relevantTriggers.add(triggers[i]);
        }
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        String deactivatedTriggers = preferences.getString("triggers");
        decodeDeactivatedTriggers(deactivatedTriggers);
        updateRelevantTriggersList();
    }


    /**
     * Every trigger is set active first, so only the indexes listed in the source end up inactive.
     * The debug flag skips the list and keeps all triggers active. Empty tokens, from the trailing
     * space or from an empty stored string, are skipped.
     */
    private void decodeDeactivatedTriggers(String source) {
        resetTriggerStates();
        if (DebugFlags.activateAllTriggers) return;
        String[] indexes = source.split(" ");
        for (String index : indexes) {
            if (index.length() == 0) continue;
            int realIndex = Integer.valueOf(index);
            triggers[realIndex].active = false;
        }
    }


    private void resetTriggerStates() {
        for (int i = 0; i < triggers.length; i++) {
            triggers[i].active = true;
        }
    }


    private void saveValues() {
        Preferences preferences = getPreferences();
        preferences.putString("triggers", encodeDeactivatedTriggers());
        preferences.flush();
    }


    /**
     * Writes the indexes separated by spaces, each followed by a space; if triggers 0 and 3 have
     * fired the result is "0 3 ".
     */
    private String encodeDeactivatedTriggers() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < triggers.length; i++) {
            if (triggers[i].active) continue;
            builder.append(i);
            builder.append(" ");
        }
        return builder.toString();
    }


    @Override
    public void moveActually() {
        System.out.println("ScriptsManager.moveActually: shouldn't be called");
    }


    @Override
    public void moveVisually() {
        repeatApplyActions.move();
        repeatCheckTriggers.move();
    }


    /**
     * Fires at most one trigger per call, the first in array order, so conditions that hold at the
     * same time fire on successive calls.
     */
    void checkForTriggers() {
        if (relevantTriggers.size() == 0) return;

        for (int i = 0; i < relevantTriggers.size(); i++) {
            SmTrigger trigger = relevantTriggers.get(i);
            boolean triggered = trigger.check();
            if (!triggered) continue;

            deactivate(trigger);
            break;
        }
    }


    /**
     * The state is saved at once, while the queued actions are not saved, so a fired trigger stays
     * inactive after a restart even if its actions never ran.
     */
    private void deactivate(SmTrigger smTrigger) {
        SmAction[] generatedActions = smTrigger.generateActions();
        for (SmAction action : generatedActions) {
            add(action);
        }
        smTrigger.active = false;
        saveValues();
        updateRelevantTriggersList();
    }


    /**
     * Actions run first in, first out, one per call. The dialog check makes consecutive messages
     * appear one after another. objectsLayer is set here because actions are built with it null.
     */
    void checkForActions() {
        if (actions.size() == 0) return;

        if (Scenes.messageDialog.isCurrentlyVisible()) return;

        if (objectsLayer.gameController.cameraController.isMoving()) return;

        SmAction smAction = actions.get(0);
        smAction.setObjectsLayer(objectsLayer);
        smAction.apply();

        actions.remove(smAction);
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("yio.tro.baldeouj.scripts");
    }


    /**
     * Trigger state lives in preferences, so nothing is written to the export.
     */
    @Override
    public String encode() {
        return "-";
    }
}
