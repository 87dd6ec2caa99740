/*
 * Holds the quests the player has taken, builds each one from its QuestType, passes game events on
 * to them, and saves and restores them. A quest enters through add, which creates it, decides its
 * parameters and steps, announces it, and makes it active if it is the only quest. A quest leaves
 * through onCompleted, onFailed or onRefused, each of which also clears activeQuest if that quest
 * was active. moveVisually drives a RepeatYio that calls update on every held quest. encode and
 * decode save the quest list, while encodeData and decodeData save the active quest as an index
 * into that list, so decodeData has to run after decode.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndPoliceStation;
import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.stuff.RepeatYio;

public class QuestsManager implements Encodeable{

    ObjectsLayer objectsLayer;
    /**
     * Order matters: update runs through the quests in this order, getQuest returns the first
     * match, and encodeData stores the active quest as a position in this list.
     */
    public ArrayList<AbstractQuest> quests;
    /**
     * Null when no quest is active; encodeData stores it as its index in quests, and null gives
     * -1.
     */
    public AbstractQuest activeQuest;
    RepeatYio<QuestsManager> repeatUpdate;


    public QuestsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        quests = new ArrayList<>();
        activeQuest = null;

        initRepeats();
    }


    private void initRepeats() {
        // The anonymous RepeatYio is built with this manager as parent and 5 as its period; its
        // action only calls update on each quest.
        repeatUpdate = new RepeatYio<QuestsManager>(this, 5) {
            @Override
            public void performAction() {
                parent.update();
            }
        };
    }


    /**
     * Returns null, and leaves the list unchanged, when a detective quest is asked for while
     * detectiveManager already reports one; that quest is created and typed but then dropped.
     */
    public AbstractQuest add(QuestType questType) {
        AbstractQuest abstractQuest = create(questType);
        abstractQuest.type = questType;
        if (abstractQuest.isDetective() && objectsLayer.detectiveManager.findDetectiveQuest() != null) {
            System.out.println("QuestsManager.add: taking two detective quests is not allowed");
            return null;
        }

        quests.add(abstractQuest);
        abstractQuest.decideParameters();
        abstractQuest.initSteps();

        notifyAboutAddition(abstractQuest);

        // Only a quest added to an empty list becomes active on its own; for example, adding
        // courier and then junkman leaves courier active.
        if (quests.size() == 1) {
            setActiveQuest(abstractQuest);
        }

        // detectiveManager is told only after the quest has its parameters and steps and sits in
        // the list.
        objectsLayer.detectiveManager.onQuestAdded(abstractQuest);

        return abstractQuest;
    }


    /**
     * The message comes from the localized "quest_added" template, with "[name]" replaced by the
     * localized name under "quest_name_" plus the type's string form, wrapped in single quotes.
     */
    private void notifyAboutAddition(AbstractQuest abstractQuest) {
        String message = LanguagesManager.getInstance().getString("quest_added");
        String questTag = "quest_name_" + abstractQuest.type;
        String questName = LanguagesManager.getInstance().getString(questTag);
        String preparedName = "'" + questName + "'";
        message = message.replace("[name]", preparedName);
        Scenes.simulationOverlay.say(message);
    }


    /**
     * Each QuestType maps to its own subclass, which is given this manager; an unmatched type
     * prints a message and returns null, and decode relies on that null to skip the token.
     */
    private AbstractQuest create(QuestType questType) {
        switch (questType) {
            case courier:
                return new QuCourier(this);
            case junkman:
                return new QuJunkman(this);
            case pirate:
                return new QuPirate(this);
            case debtor:
                return new QuDebtor(this);
            case pay_fine:
                return new QuPayFine(this);
            case help_consulate:
                return new QuHelpConsulate(this);
            case get_visa:
                return new QuGetVisa(this);
            case pseudo_scientists:
                return new QuPseudoScientists(this);
            case cargo:
                return new QuCargo(this);
            case anti_card_sect:
                return new QuAntiCardSect(this);
            case save_trader:
                return new QuSaveTrader(this);
            case open_safe:
                return new QuOpenSafe(this);
            case drone_test_drive:
                return new QuDroneTestDrive(this);
            case thieves_guild:
                return new QuThievesGuild(this);
            case garbage_collection:
                return new QuGarbageCollection(this);
            case solve_murder:
                return new QuSolveMurder(this);
            case find_blackmailer:
                return new QuFindBlackmailer(this);
            case debug_investigation:
                return new QuDebugInvestigation(this);
            case smart_fish:
                return new QuSmartFish(this);
            case termi_net:
                return new QuTermiNet(this);
            case vengeance:
                return new QuVengeance(this);
            case treasure_hunt:
                return new QuTreasureHunt(this);
            case tournament:
                return new QuTournament(this);
            case network_marketing:
                return new QuNetworkMarketing(this);
            case meditation:
                return new QuMeditation(this);
            case mini_boss:
                return new QuMiniBoss(this);
            case final_boss:
                return new QuFinalBoss(this);
            case hideout:
                return new QuHideout(this);
            case tutorial_workshop:
                return new QuTutorialWorkshop(this);
            case tutorial_logistics:
                return new QuTutorialLogistics(this);
            case tutorial_bleent:
                return new QuTutorialBleent(this);
            case tutorial_fuel:
                return new QuTutorialFuel(this);
            case tutorial_bank:
                return new QuTutorialBank(this);
            case tutorial_police:
                return new QuTutorialPolice(this);
            case tutorial_countries:
                return new QuTutorialCountries(this);
            case tutorial_kubiq:
                return new QuTutorialKubiq(this);
            case tutorial_exit_raid:
                return new QuTutorialExitRaid(this);
        }

        System.out.println("QuestsManager.create: not defined for " + questType);
        return null;
    }


    public void onEndCreation() {
        checkForHideoutQuest();
    }


    /**
     * A hideout quest is added only when the loading parameters carry a goal, and the cast expects
     * add to return a QuHideout.
     */
    private void checkForHideoutQuest() {
        HideoutGoal goal = objectsLayer.getLoadingParameters().goal;
        if (goal == null) return;
        QuHideout quHideout = (QuHideout) add(QuestType.hideout);
        quHideout.setGoal(goal);
    }


    /**
     * Winner 0 takes the win branch: it counts toward win_enough_battles_in_row, and also toward
     * kill_mini_boss when the protagonist's current node is a mini_boss node. Any other winner is
     * handled as a lost battle.
     */
    public void onBattleFinished(ArBattleResults battleResults) {
        if (battleResults.winner == 0) {
            onGoalActionPerformed(GoalType.win_enough_battles_in_row);

            Node currentNode = objectsLayer.protagonistManager.currentNode;
            if (currentNode.type == NodeType.mini_boss) {
                onGoalActionPerformed(GoalType.kill_mini_boss);
            }
        } else {
            onBattleLost();
        }
    }


    /**
     * Goal events are dropped silently when no hideout quest is held.
     */
    public void onGoalActionPerformed(GoalType goalType) {
        QuHideout quHideout = (QuHideout) getQuest(QuestType.hideout);
        if (quHideout == null) return;
        quHideout.onGoalActionPerformed(goalType);
    }


    public void onBattleLost() {
        QuHideout quHideout = (QuHideout) getQuest(QuestType.hideout);
        if (quHideout == null) return;
        quHideout.onBattleLost();
    }


    /**
     * Linear search that returns the first quest of the type, or null; add does not stop duplicate
     * non-detective types, so any later duplicates are never returned here.
     */
    public AbstractQuest getQuest(QuestType questType) {
        for (int i = 0; i < quests.size(); i++) {
            AbstractQuest abstractQuest = quests.get(i);
            if (abstractQuest.type == questType) return abstractQuest;
        }
        return null;
    }


    public void moveVisually() {
        repeatUpdate.move();
    }


    /**
     * Runs only when repeatUpdate fires, not on every moveVisually call.
     */
    private void update() {
        for (int i = 0; i < quests.size(); i++) {
            AbstractQuest abstractQuest = quests.get(i);
            abstractQuest.update();
        }
    }


    /**
     * Completion and failure both remove the quest, clear it from active and reload the quests
     * scene; only completion also reaches the statistics.
     */
    public void onCompleted(AbstractQuest abstractQuest) {
        quests.remove(abstractQuest);
        if (activeQuest == abstractQuest) setActiveQuest(null);
        Scenes.quests.reload();
        StatisticsWorker.getInstance().onQuestCompleted();
    }


    void onFailed(AbstractQuest abstractQuest) {
        quests.remove(abstractQuest);
        if (activeQuest == abstractQuest) setActiveQuest(null);
        Scenes.quests.reload();
    }


    /**
     * Only the first mini_boss quest whose countryId matches the node's country is marked as won.
     * The police station entry for that country is removed even if no such quest was held.
     */
    public void onMiniBossKilled(Node node) {
        for (AbstractQuest abstractQuest : quests) {
            if (abstractQuest.type != QuestType.mini_boss) continue;
            QuMiniBoss quMiniBoss = (QuMiniBoss) abstractQuest;
            if (quMiniBoss.countryId != node.countryId) continue;
            quMiniBoss.victory = true;
            break;
        }

        removeQuestFromPoliceStation(QuestType.mini_boss, node.countryId);
    }


    /**
     * The police station cleared is the one in the country of the protagonist's current node,
     * whether or not a final_boss quest is held.
     */
    public void onFinalBossKilled() {
        QuFinalBoss quFinalBoss = (QuFinalBoss) getQuest(QuestType.final_boss);

        if (quFinalBoss != null) {
            quFinalBoss.victory = true;
        }

        int countryIdOfCurrentNode = objectsLayer.protagonistManager.currentNode.countryId;
        removeQuestFromPoliceStation(QuestType.final_boss, countryIdOfCurrentNode);
    }


    /**
     * Does nothing when that country has no police_station node; otherwise it removes the quest
     * type from the station's offer list.
     */
    private void removeQuestFromPoliceStation(QuestType questType, int countryId) {
        Node policeStationNode = objectsLayer.worldGraphManager.getNode(NodeType.police_station, countryId);
        if (policeStationNode == null) return;
        SndPoliceStation data = (SndPoliceStation) policeStationNode.data;
        data.quests.remove(questType);
    }


    public void onBankStorageOpened(int sizeDelta) {
        QuHideout quHideout = (QuHideout) getQuest(QuestType.hideout);
        if (quHideout == null) return;
        quHideout.onBankStorageOpened(sizeDelta);
    }


    public void onNodeVisited() {
        QuHideout quHideout = (QuHideout) getQuest(QuestType.hideout);
        if (quHideout == null) return;
        quHideout.onNodeVisited();
    }


    /**
     * Counts as a hideout goal and is also passed to every quest that is a QuTreasureHunt,
     * including subclasses, since the check uses instanceof.
     */
    public void onTreasureFound(int treasureId) {
        onGoalActionPerformed(GoalType.find_treasure);

        for (AbstractQuest abstractQuest : quests) {
            if (!(abstractQuest instanceof QuTreasureHunt)) continue;
            QuTreasureHunt quTreasureHunt = (QuTreasureHunt) abstractQuest;
            quTreasureHunt.onTreasureFound(treasureId);
        }
    }


    public boolean isDetectiveQuestTaken() {
        for (int i = 0; i < quests.size(); i++) {
            if (quests.get(i).isDetective()) return true;
        }
        return false;
    }


    /**
     * Records the chosen person, and whether it is the same object as detectiveManager's target,
     * on the detective quest. The node where the result is delivered is the police station for a
     * murder and the bar for a blackmailer.
     */
    public void identifyDetectiveTarget(Person person) {
        Person target = objectsLayer.detectiveManager.getTarget();

        AbstractQuest currentDetectiveQuest = getCurrentDetectiveQuest();
        if (currentDetectiveQuest == null) return;
        Node policeStation = null;

        if (currentDetectiveQuest instanceof QuSolveMurder) {
            QuSolveMurder quSolveMurder = (QuSolveMurder) currentDetectiveQuest;
            quSolveMurder.chosenPersonId = person.id;
            quSolveMurder.targetIdentifiedCorrectly = person == target;
            policeStation = quSolveMurder.policeStation;
        }

        if (currentDetectiveQuest instanceof QuFindBlackmailer) {
            QuFindBlackmailer quFindBlackmailer = (QuFindBlackmailer) currentDetectiveQuest;
            quFindBlackmailer.chosenPersonId = person.id;
            quFindBlackmailer.targetIdentifiedCorrectly = person == target;
            policeStation = quFindBlackmailer.bar;
        }

        checkToLaunchInvestigationResultsImmediately(policeStation, currentDetectiveQuest);
    }


    /**
     * The result encounter launches at once only if the protagonist already stands on that node;
     * for example, naming a suspect for QuSolveMurder while at its police station launches
     * murder_solved right away.
     */
    private void checkToLaunchInvestigationResultsImmediately
            (Node requiredPoliceStation, AbstractQuest currentDetectiveQuest) {
        if (objectsLayer.protagonistManager.currentNode != requiredPoliceStation) return;

        if (currentDetectiveQuest instanceof QuSolveMurder) {
            objectsLayer.encountersManager.factory.create(EncounterType.murder_solved).launch();
        }

        if (currentDetectiveQuest instanceof QuFindBlackmailer) {
            objectsLayer.encountersManager.factory.create(EncounterType.blackmailer_found).launch();
        }
    }


    /**
     * Prefers the active quest when it is a detective quest, and otherwise takes the first
     * detective quest in the list.
     */
    private AbstractQuest getCurrentDetectiveQuest() {
        if (isDetective(activeQuest)) return activeQuest;

        for (AbstractQuest quest : quests) {
            if (isDetective(quest)) return quest;
        }

        return null;
    }


    private boolean isDetective(AbstractQuest abstractQuest) {
        if (abstractQuest instanceof QuSolveMurder) return true;
        if (abstractQuest instanceof QuFindBlackmailer) return true;
        return false;
    }


    public void setActiveQuest(AbstractQuest abstractQuest) {
        this.activeQuest = abstractQuest;
    }


    public void onItemPurchased(InventoryItem item) {
        for (int i = 0; i < quests.size(); i++) {
            quests.get(i).onItemPurchased(item);
        }
    }


    public void onKubiqUsed() {
        for (int i = 0; i < quests.size(); i++) {
            quests.get(i).onKubiqUsed();
        }
    }


    /**
     * Refusal also informs detectiveManager, which completion and failure do not, and can then add
     * a punishment.
     */
    public void onRefused(AbstractQuest abstractQuest) {
        quests.remove(abstractQuest);
        if (activeQuest == abstractQuest) setActiveQuest(null);
        objectsLayer.detectiveManager.onRefused(abstractQuest);
        checkForQuestRefusalPunishment(abstractQuest);
    }


    /**
     * Refusing treasure_hunt or cargo schedules a bounty_hunter prophecy and shows a threat
     * message; refusing any other type has no penalty.
     */
    private void checkForQuestRefusalPunishment(AbstractQuest abstractQuest) {
        switch (abstractQuest.type) {
            case treasure_hunt:
            case cargo:
                objectsLayer.propheciesManager.addProphecy(EncounterType.bounty_hunter);
                LanguagesManager languagesManager = LanguagesManager.getInstance();
                Scenes.simulationOverlay.say(languagesManager.getString("you_feel_threat"));
                break;
        }
    }


    /**
     * Three quests with the second one active encode as "1"; no active quest encodes as "-1".
     */
    public String encodeData() {
        return "" + quests.indexOf(activeQuest);
    }


    /**
     * Assumes decode has already rebuilt quests in the saved order; a negative index leaves
     * activeQuest as it was.
     */
    public void decodeData(String input) {
        int activeQuestIndex = Integer.valueOf(input);
        if (activeQuestIndex >= 0) {
            setActiveQuest(quests.get(activeQuestIndex));
        }
    }


    /**
     * Each quest's encoding is followed by "%", so two quests give "A%B%"; an empty list gives
     * "-".
     */
    @Override
    public String encode() {
        if (quests.size() == 0) return "-";

        StringBuilder sb = new StringBuilder();
        for (AbstractQuest abstractQuest : quests) {
            sb.append(abstractQuest.encode());
            sb.append("%");
        }

        return sb.toString();
    }


    /**
     * Clears first, so an input shorter than 5 characters, such as the "-" written for no quests,
     * leaves the list empty. Tokens shorter than 3 characters are skipped.
     */
    public void decode(String encoded) {
        quests.clear();
        if (encoded.length() < 5) return;

        // The single QuBlank is reused only to read each token's type, so that create can build
        // the right subclass.
        QuBlank quBlank = new QuBlank(this);
        String[] tokens = encoded.split("%");
        for (String token : tokens) {
            if (token.length() < 3) continue;

            quBlank.decode(token);
            AbstractQuest abstractQuest = create(quBlank.type);

            if (abstractQuest != null) {
                // The real quest reads its state from the token and rebuilds its steps.
                // decideParameters, the announcement, the choice of active quest and
                // detectiveManager are all skipped; decodeData restores the active quest
                // afterwards.
                abstractQuest.decode(token);
                abstractQuest.initSteps();
                quests.add(abstractQuest);
            }
        }
    }
}
