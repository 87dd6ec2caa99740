/*
 * One hideout goal: which upgrade it grants, what the player must do, a target amount, a coin
 * payout and the current progress. It converts to and from a single line of five space-separated
 * tokens. HideoutWorker joins several such lines with commas, so neither separator may appear
 * inside a token.
 */
package yio.tro.baldeouj.menu.elements.hideout;

import yio.tro.baldeouj.game.export.Encodeable;

public class HideoutGoal implements Encodeable{

    public HideoutRewardType reward;
    public GoalType goalType;
    public int targetValue;
    public int coins;
    public int currentValue;


    /**
     * Null and -1 mark fields that are not set yet. HideoutWorker sets reward, type, target and
     * coins after construction and leaves currentValue at -1.
     */
    public HideoutGoal() {
        reward = null;
        goalType = null;
        targetValue = -1;
        coins = -1;
        currentValue = -1;
    }


    /**
     * Overloads Object.equals rather than overriding it, so it runs only when called with a
     * HideoutGoal argument. currentValue is ignored, so two goals that differ only in progress
     * compare equal.
     */
    public boolean equals(HideoutGoal otherGoal) {
        if (otherGoal == null) return false;

        if (goalType != otherGoal.goalType) return false;
        if (reward != otherGoal.reward) return false;
        if (targetValue != otherGoal.targetValue) return false;
        if (coins != otherGoal.coins) return false;

        return true;
    }


    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }


    public void setReward(HideoutRewardType reward) {
        this.reward = reward;
    }


    public void setGoalType(GoalType goalType) {
        this.goalType = goalType;
    }


    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }


    public void setCoins(int coins) {
        this.coins = coins;
    }


    /**
     * Reads tokens in the same order encode writes them. valueOf and Integer.valueOf throw if a
     * token is not an exact enum name or integer, or if fewer than five tokens are present.
     */
    public void decode(String encoded) {
        String[] split = encoded.split(" ");
        int index = 0;
        reward = HideoutRewardType.valueOf(split[index++]);
        goalType = GoalType.valueOf(split[index++]);
        targetValue = Integer.valueOf(split[index++]);
        coins = Integer.valueOf(split[index++]);
        currentValue = Integer.valueOf(split[index++]);
    }


    /**
     * Enum values print as their names, so a coin goal becomes for example "coins win_bleent -1
     * 120 -1". Its target is -1 because win_bleent gets no generated target.
     */
    @Override
    public String encode() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(reward);
        stringBuilder.append(" ");

        stringBuilder.append(goalType);
        stringBuilder.append(" ");

        stringBuilder.append(targetValue);
        stringBuilder.append(" ");

        stringBuilder.append(coins);
        stringBuilder.append(" ");

        stringBuilder.append(currentValue);

        return stringBuilder.toString();
    }
}
