/*
 * Runs a quest as an ordered list of steps and advances it by polling one step at a time. update
 * checks only the step at currentStepIndex. A completed step moves the index forward, and a failed
 * step sets the index to -1. The manager is told when the whole quest completes or fails.
 * Subclasses supply the steps, choose their own parameters and save their own fields, which encode
 * joins after the shared type and index with a ">" separator.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.scenes.Scenes;

public abstract class AbstractQuest {

    /**
     * Owner of this quest and the route to ObjectsLayer for every helper getter, so subclasses can
     * only decide or decode parameters after the constructor has set it.
     */
    QuestsManager manager;
    public QuestType type;
    /**
     * Index of the active step: steps.size() means completed and -1 means failed, as isCompleted
     * and isFailed read it.
     */
    public int currentStepIndex;
    public ArrayList<AbstractStep> steps;
    /**
     * Reusable item data with stack 1; subclasses overwrite its type only to generate an item name
     * for messages.
     */
    protected IdBasic tempData;


    public AbstractQuest(QuestsManager manager) {
        this.manager = manager;
        type = null;
        currentStepIndex = 0;
        steps = new ArrayList<>();

        tempData = new IdBasic();
        tempData.stack = 1;
    }


    /**
     * Produces "type index>specific". decode splits on ">", so the subclass part must not contain
     * ">" itself.
     */
    public String encode() {
        return encodeBasicStuff() + ">" + encodeSpecificStuff();
    }


    private String encodeBasicStuff() {
        return type
                + " "
                + currentStepIndex;
    }


    public boolean isCompleted() {
        return currentStepIndex == steps.size();
    }


    public boolean isFailed() {
        return currentStepIndex == -1;
    }


    public void update() {
        if (isFailed()) return;
        if (isCompleted()) return;

        // Progress is frozen while the protagonist is moving between nodes or while a human
        // caravan exists, so no step is checked then.
        if (getProtagonistManager().isInTransition()) return;
        if (getObjectsLayer().caravansManager.humanCaravan != null) return;

        // Only the current step is polled, and completion is tested first, so a step reporting
        // both completed and failed in one update counts as completed.
        AbstractStep currentStep = steps.get(currentStepIndex);
        if (currentStep.isCompleted()) {
            onStepCompleted(currentStep);
        } else if (currentStep.isFailed()) {
            onStepFailed(currentStep);
        }
    }


    private void onStepFailed(AbstractStep currentStep) {
        currentStep.onFailed();
        currentStepIndex = -1;
        say(LanguagesManager.getInstance().getString("quest_failed") + ": " + LanguagesManager.getInstance().getString("quest_name_" + type));
        manager.onFailed(this);
    }


    private void onStepCompleted(AbstractStep currentStep) {
        say(LanguagesManager.getInstance().getString("done") + ": " + Yio.getUncapitalizedString(currentStep.getMessage()));
        currentStep.onCompleted();
        // The increment must come before checkForQuestCompletion, which compares the index with
        // steps.size(): after the last step of a two-step quest the index goes from 1 to 2 and the
        // quest completes.
        currentStepIndex++;
        notifySceneQuestsAboutStepCompletion();
        checkForQuestCompletion();
    }


    private void notifySceneQuestsAboutStepCompletion() {
        if (!Scenes.quests.isCurrentlyVisible()) return;

        Scenes.quests.updateDescriptions();
    }


    private void checkForQuestCompletion() {
        if (!isCompleted()) return;

        say(LanguagesManager.getInstance().getString("quest_completed") + ": " + LanguagesManager.getInstance().getString("quest_name_" + type));
        manager.onCompleted(this);
    }


    public void initSteps() {
        steps.clear();
        // Replaces any existing steps with a fresh array from createSteps; with an empty array the
        // quest already reads as completed, since 0 equals steps.size().
        steps.addAll(Arrays.asList(createSteps()));
    }


    public void decode(String source) {
        // basic stuff > this stuff
        String[] split = source.split(">");
        decodeBasicStuff(split[0]);
        // split[1] must exist, and String.split drops trailing empty strings, so a subclass that
        // encodes nothing would leave one element here; decode restores fields only and does not
        // build steps.
        decodeSpecificStuff(split[1]);
    }


    private void decodeBasicStuff(String source) {
        String[] split = source.split(" ");
        type = QuestType.valueOf(split[0]);
        currentStepIndex = Integer.valueOf(split[1]);
    }


    protected void say(String text) {
        Scenes.simulationOverlay.say(text);
    }


    protected void giveReward(int reward) {
        ProtagonistManager protagonistManager = getProtagonistManager();
        // The money goes to the protagonist's bank storage in the currency of the country of the
        // current node, then two messages report the amount and where it went.
        protagonistManager.generateMoney(protagonistManager.bankStorage, protagonistManager.currentNode.countryId, reward);
        say("+" + getObjectsLayer().countriesManager.generateMoneyString(reward));
        say(LanguagesManager.getInstance().getString("credited_to_storage_cell"));
    }


    protected void notifyAboutItemLoss(AbstractItemData itemData) {
        say(LanguagesManager.getInstance().getString("item_lost").replace("[item]", ItemNamesWorker.getInstance().generateName(itemData)));
    }


    protected void launchEncounter(EncounterType type) {
        getObjectsLayer().encountersManager.factory.create(type).launch();
    }


    protected ObjectsLayer getObjectsLayer() {
        return manager.objectsLayer;
    }


    public boolean isDetective() {
        return getObjectsLayer().detectiveManager.isDetectiveQuest(type);
    }


    protected abstract AbstractStep[] createSteps();


    public abstract void decideParameters();


    protected ProtagonistManager getProtagonistManager() {
        return getObjectsLayer().protagonistManager;
    }


    protected abstract void decodeSpecificStuff(String source);


    protected abstract String encodeSpecificStuff();


    @Override
    public String toString() {
        return encode();
    }


    public boolean isRefusable() {
        return true;
    }


    public void onKubiqUsed() {

    }


    public void onItemPurchased(InventoryItem item) {

    }
}
