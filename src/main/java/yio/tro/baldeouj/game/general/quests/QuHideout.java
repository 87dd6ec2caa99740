/*
 * Tracks one hideout goal as a single-step quest that completes once the goal's current value
 * reaches its target, notifying HideoutWorker at that moment. Progress comes in through the public
 * on… callbacks. Each acts only when the goal type matches: visit counts are recomputed from the
 * world graph, the bank callback copies the stored amount, and action events add one. A lost
 * battle resets a win streak. setGoal installs a goal and adjusts its values, and the goal's own
 * encode and decode handle saving.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;

public class QuHideout extends AbstractQuest{

    HideoutGoal goal;
    private ArrayList<Integer> tempList;


    public QuHideout(QuestsManager questsManager) {
        super(questsManager);

        goal = new HideoutGoal();
        tempList = new ArrayList<>();
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // Goals without a positive target are stored as current -1 and target 0.
                        // They stay incomplete until an action raises current to 0.
                        if (goal.currentValue < goal.targetValue) return false;
                        HideoutWorker.getInstance().onGoalCompleted(goal);
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return generateMessage();
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    /**
     * Progress such as " [3/10]" is appended only when the target is positive, and both numbers go
     * through the compact formatter.
     */
    private String generateMessage() {
        return LanguagesManager.getInstance().getString("goal_description_" + goal.goalType)
                .replace("[value]", "" + goal.targetValue) +
                (goal.targetValue > 0 ?
                        (" [" +
                        Yio.getCompactValueString(goal.currentValue) + "/" +
                        Yio.getCompactValueString(goal.targetValue) + "]")
                        :"");

    }


    @Override
    public void decideParameters() {

    }


    public void onNodeVisited() {
        switch (goal.goalType) {
            default:break;
            case visit_all_nodes:
                goal.currentValue = countVisitedNodes();
                break;
            case visit_all_countries:
                goal.currentValue = countVisitedCountries();
                break;
        }
    }


    /**
     * Counts every node whose scoutState is visited; for visit_all_nodes this is compared with the
     * total node count set as the target.
     */
    private int countVisitedNodes() {
        int result = 0;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.scoutState != ScoutState.visited) continue;
            result++;
        }
        return result;
    }


    /**
     * Gathers the distinct country ids of visited nodes in tempList. contains on Integer compares
     * by value, so each country is counted once.
     */
    private int countVisitedCountries() {
        tempList.clear();

        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.scoutState != ScoutState.visited) continue;
            if (tempList.contains(node.countryId)) continue;
            tempList.add(node.countryId);
        }

        return tempList.size();
    }


    public void onBankStorageOpened(int moneyAmount) {
        if (goal.goalType != GoalType.accumulate_money_in_storage_cell) return;
        goal.currentValue = moneyAmount;
    }


    public void onGoalActionPerformed(GoalType type) {
        if (goal.goalType != type) return;
        // Clamped to the target so extra actions cannot push progress past it; e.g. target 0 with
        // current -1 becomes 0, which completes the step.
        goal.currentValue = Math.min(goal.currentValue + 1, goal.targetValue);
    }


    public void onBattleLost() {
        if (goal.goalType != GoalType.win_enough_battles_in_row) return;
        // A lost battle breaks the streak, so win-streak progress starts over from zero.
        goal.currentValue = 0;
    }


    /**
     * The target is recomputed for visit goals first. A positive target then starts progress at 0,
     * while any other target is forced to 0 with current -1.
     */
    public void setGoal(HideoutGoal goal) {
        this.goal = goal;

        checkToModifyTargetValue();

        if (goal.targetValue > 0) {
            goal.currentValue = 0;
        }else{
            goal.currentValue = -1;
            goal.targetValue = 0;
        }
    }


    private void checkToModifyTargetValue() {
        switch (goal.goalType) {
            default:break;
            case visit_all_countries:
                // For visit_all_countries the target becomes the number of countries in dataList,
                // and for visit_all_nodes the total node count, replacing the goal's own target.
                goal.targetValue = getObjectsLayer().countriesManager.dataList.size();
                break;
            case visit_all_nodes:
                goal.targetValue = getObjectsLayer().worldGraphManager.nodes.size();
                break;
        }
    }


    @Override
    protected String encodeSpecificStuff() {
        return goal.encode();
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        goal.decode(encodedString);
    }
}
