/*
 * Holds and saves the hideout's long-term progress in a named preferences store: upgrade levels,
 * the current goal set, the chosen goal and the chosen skin. getInstance builds a single instance
 * and loads it from storage. initialize drops that instance so the next getInstance call reloads
 * it. Each upgrade level is an index into one of the fixed tables built in the constructor.
 * isAtMaximum compares the level with the last index of its table, and the layout getters index by
 * the level directly. Purchases and goal completions reload from storage, raise a level, mark
 * affected scenes for rebuild and save. Purchases also spend ancient coins held in the junkyard
 * scene's own item store.
 */
package yio.tro.baldeouj.menu.elements.hideout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.hideout.SceneHideoutJunkyard;

public class HideoutWorker {

    /**
     * Shared instance, created and loaded lazily by getInstance.
     */
    private static HideoutWorker instance;
    /**
     * Stored levels by the index from getUpgradeIndex, not by enum order: 0 assortment, 1
     * junkyard, 2 purse, 3 skin. Index 4 exists but nothing reads it.
     */
    private ArrayList<Integer> upgrades;
    public ArrayList<HideoutGoal> goals;
    public ItemType[] assortment;
    public LayoutType[] junkyardLayouts;
    public LayoutType[] purseLayouts;
    public int[] skins;
    /**
     * Compared by identity in getIndexOfChosenGoal, so it must be an element of goals to be saved.
     */
    public HideoutGoal chosenGoal;
    /**
     * Position in skins, not a skin value.
     */
    public int chosenSkinIndexInArray;


    public HideoutWorker() {
        goals = new ArrayList<>();
        initUpgrades();
        initAssortment();
        initPurseLayouts();
        initJunkyardLayouts();
        initSkins();
    }


    /**
     * The skin level is checked against this array's last index, and chosenSkinIndexInArray points
     * into it.
     */
    private void initSkins() {
        skins = new int[]{
                16, 2, 6, 7, 9, 14, 15, 21, 13
        };
    }


    /**
     * Eleven layouts, so the junkyard level runs from 0 to 10 and the level is used directly as
     * the array index.
     */
    private void initJunkyardLayouts() {
        junkyardLayouts = new LayoutType[]{
                LayoutType.junkyard0,
                LayoutType.junkyard1,
                LayoutType.junkyard2,
                LayoutType.junkyard3,
                LayoutType.junkyard4,
                LayoutType.junkyard5,
                LayoutType.junkyard6,
                LayoutType.junkyard7,
                LayoutType.junkyard8,
                LayoutType.junkyard9,
                LayoutType.junkyard10
        };
    }


    /**
     * Nine layouts, so the purse level runs from 0 to 8.
     */
    private void initPurseLayouts() {
        purseLayouts = new LayoutType[]{
                LayoutType.purse0,
                LayoutType.purse1,
                LayoutType.purse2,
                LayoutType.purse3,
                LayoutType.purse4,
                LayoutType.purse5,
                LayoutType.purse6,
                LayoutType.purse7,
                LayoutType.purse8
        };
    }


    /**
     * One zero per reward type, which gives five slots.
     */
    private void initUpgrades() {
        upgrades = new ArrayList<>();

        for (int i = 0; i < HideoutRewardType.values().length; i++) {
            upgrades.add(0);
        }
    }


    /**
     * The assortment level's maximum is this array's last index, 18. getAssortmentLimit returns
     * the level plus one.
     */
    private void initAssortment() {
        assortment = new ItemType[]{
                ItemType.kubiq,
                ItemType.key,
                ItemType.neutrino_bomb,
                ItemType.inkstone,
                ItemType.sea_mule_egg,
                ItemType.banana_yellow,
                ItemType.magnet_red,
                ItemType.hacker_tools,
                ItemType.printer,
                ItemType.mirror,
                ItemType.luck_potion,
                ItemType.gloom_potion,
                ItemType.willpower_potion,
                ItemType.hallucinogenic_worm_larva,
                ItemType.boring_notebook,
                ItemType.time_fridge,
                ItemType.quantum_echolocator,
                ItemType.upgrade_module_print_money,
                ItemType.ankh,
        };
    }


    /**
     * Clears the instance so the next getInstance call rereads storage.
     */
    public static void initialize() {
        instance = null;
    }


    public static HideoutWorker getInstance() {
        if (instance == null) {
            instance = new HideoutWorker();
            instance.loadValues();
        }
        return instance;
    }


    /**
     * Coins are counted in the junkyard item store, and nothing is spent if they fall short. Coins
     * are also kept when onUpgradePurchased refuses because the level is already at its maximum.
     * The items string is written back only after the level is saved.
     */
    public void onUpgradePurchaseRequested(HideoutRewardType rewardType) {
        int upgradePrice = getUpgradePrice(rewardType);
        Preferences preferences = SceneHideoutJunkyard.getPreferences();
        ArrayList<AbstractItemData> items = SceneHideoutJunkyard.decodeItems(preferences.getString("items"));

        int coins = countItems(items, ItemType.junk_ancient_coin);
        if (coins < upgradePrice) {
            Scenes.toast.show("not_enough_coins");
            return;
        }

        if (!onUpgradePurchased(rewardType)) return;

        subtractItems(items, ItemType.junk_ancient_coin, upgradePrice);
        preferences.putString("items", SceneHideoutJunkyard.encodeItems(items));
        preferences.flush();
    }


    /**
     * Walks from the end, taking whole stacks until the rest fits inside one stack. With stacks
     * [300, 500] and 600 to take, the 500 stack is removed, leaving 100, and the 300 stack becomes
     * 200. A stack equal to the remainder is removed and the loop stops. If the total is less than
     * the quantity, every matching stack is removed.
     */
    public void subtractItems(ArrayList<AbstractItemData> arrayList, ItemType itemType, int quantity) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            AbstractItemData item = arrayList.get(i);

            if (item.type != itemType) continue;

            if (item.stack > quantity) {
                item.stack -= quantity;
                break;
            }

            quantity -= item.stack;
            arrayList.remove(item);

            if (quantity == 0) break;
        }
    }


    /**
     * Sums stack sizes over all matching items, not the number of entries.
     */
    public int countItems(ArrayList<AbstractItemData> arrayList, ItemType itemType) {
        int sum = 0;

        for (int i = 0; i < arrayList.size(); i++) {
            AbstractItemData item = arrayList.get(i);
            if (item.type != itemType) continue;

            sum += item.stack;
        }

        return sum;
    }


    /**
     * Doubles from 1200 per level: level 0 costs 1200, level 1 costs 2400, level 3 costs 9600.
     */
    public int getUpgradePrice(int index) {
        return (int) (1200 * Math.pow(2, index));
    }


    /**
     * The price depends on the current level, and coins, which have no level, always cost 1200.
     */
    public int getUpgradePrice(HideoutRewardType rewardType) {
        int value = getUpgradeValue(rewardType);
        return getUpgradePrice(value);
    }


    /**
     * Leaving a raid replaces the goal set. The old chosen goal is no longer in the list, so it is
     * saved as -1.
     */
    public void onExitedFromRaid() {
        randomizeGoals();
        saveValues();
    }


    /**
     * Goals must be decoded before the chosen goal, because the chosen goal is looked up by its
     * index in the list.
     */
    public void loadValues() {
        Preferences preferences = getPreferences();
        decodeGoals(preferences.getString("goals"));
        decodeChosenGoal();
        decodeUpgrades(preferences.getString("upgrades"));
        chosenSkinIndexInArray = preferences.getInteger("skin", 0);
    }


    /**
     * Strings shorter than three characters, including the "-" written for an empty list, reset
     * every level to zero. Otherwise each number is read in order and the list is padded with
     * zeros up to one slot per reward type.
     */
    private void decodeUpgrades(String encoded) {
        upgrades.clear();
        if (encoded.length() < 3) {
            initUpgrades();
            return;
        }

        String[] split = encoded.split(" ");
        for (String s : split) {
            if (s.length() == 0) continue;
            upgrades.add(Integer.valueOf(s));
        }

        while (upgrades.size() < HideoutRewardType.values().length) {
            upgrades.add(0);
        }
    }


    /**
     * A stored index of -1 means no goal was chosen, and in that case chosenGoal is left as it
     * was.
     */
    private void decodeChosenGoal() {
        if (goals.size() == 0) return;

        int index = getPreferences().getInteger("chosen_goal");
        if (index < 0) return;

        chosenGoal = goals.get(index);
    }


    /**
     * Any string under three characters, such as "-", leaves the list empty. String.split drops
     * the trailing empty piece left by encodeGoals' final comma.
     */
    private void decodeGoals(String encoded) {
        goals.clear();

        if (encoded.length() < 3) return;

        String[] split = encoded.split(",");
        for (String s : split) {
            HideoutGoal goal = new HideoutGoal();
            goal.decode(s);
            goals.add(goal);
        }
    }


    /**
     * Coins and any other unlisted type map to -1, meaning no stored level.
     */
    private int getUpgradeIndex(HideoutRewardType rewardType) {
        switch (rewardType) {
            default:
                return -1;
            case junkyard_size:
                return 1;
            case purse_capacity:
                return 2;
            case skin:
                return 3;
            case assortment:
                return 0;
        }
    }


    /**
     * Reward types without a stored level report level 0.
     */
    public int getUpgradeValue(HideoutRewardType rewardType) {
        int index = getUpgradeIndex(rewardType);
        if (index == -1) return 0;
        return upgrades.get(index);
    }


    /**
     * Coins never reach a maximum, so they always stay eligible as goal rewards.
     */
    boolean isAtMaximum(HideoutRewardType rewardType) {
        int index = getUpgradeIndex(rewardType);
        if (index == -1) return false;
        int value = upgrades.get(index);

        switch (rewardType) {
            default:
                return false;
            case junkyard_size:
                return value == junkyardLayouts.length - 1;
            case purse_capacity:
                return value == purseLayouts.length - 1;
            case skin:
                return value == skins.length - 1;
            case assortment:
                return value == assortment.length - 1;
        }
    }


    /**
     * The junkyard level picks the layout directly, so level 3 gives junkyard3.
     */
    public LayoutType getJunkyardLayoutType() {
        return junkyardLayouts[upgrades.get(getUpgradeIndex(HideoutRewardType.junkyard_size))];
    }


    public LayoutType getPurseLayoutType() {
        return purseLayouts[upgrades.get(getUpgradeIndex(HideoutRewardType.purse_capacity))];
    }


    /**
     * Generates goals only when none were loaded, so an existing set persists between visits.
     */
    public void onSceneGoalsAppeared() {
        if (goals.size() == 0) {
            randomizeGoals();
        }
    }


    /**
     * Starts from all five reward types, drops any already at its maximum, trims or pads the list
     * to four, then shuffles it. With nothing maxed, the last entry in enum order, coins, is
     * trimmed. If junkyard and purse are maxed, a second coins goal is added. Each goal gets a
     * goal type not already in the list.
     */
    private void randomizeGoals() {
        goals.clear();

        ArrayList<HideoutRewardType> rewards = new ArrayList<>(Arrays.asList(HideoutRewardType.values()));

        removeMaximumRewards(rewards);
        ensureListSize(rewards);
        Collections.shuffle(rewards);

        for (HideoutRewardType reward : rewards) {
            HideoutGoal goal = new HideoutGoal();
            goal.setReward(reward);
            goal.setGoalType(getRandomUnusedGoalType());
            goal.setTargetValue(generateTargetValue(goal));
            goal.setCoins(generateCoins(goal));
            goals.add(goal);
        }
    }


    private void removeMaximumRewards(ArrayList<HideoutRewardType> arrayList) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            HideoutRewardType rewardType = arrayList.get(i);
            if (isAtMaximum(rewardType)) arrayList.remove(i);
        }
    }


    /**
     * Fixes the goal count at four, filling any gap with coin rewards.
     */
    private void ensureListSize(ArrayList<HideoutRewardType> arrayList) {
        while (arrayList.size() > 4) {
            arrayList.remove(arrayList.size() - 1);
        }

        while (arrayList.size() < 4) {
            arrayList.add(HideoutRewardType.coins);
        }
    }


    /**
     * A coins reward pays between 50 and 179, and every other reward pays 0.
     */
    private int generateCoins(HideoutGoal goal) {
        if (goal.reward != HideoutRewardType.coins) return 0;

        return 50 + YioGdxGame.random.nextInt(130);
    }


    /**
     * Ranges are potions 5 to 9, fish 25 to 39, battles in a row 10 to 14 and money 17000 to
     * 21999. All other goal types get -1.
     */
    private int generateTargetValue(HideoutGoal goal) {
        switch (goal.goalType) {
            default:
                return -1;
            case craft_enough_potions:
                return 5 + YioGdxGame.random.nextInt(5);
            case catch_enough_fish:
                return 25 + YioGdxGame.random.nextInt(15);
            case win_enough_battles_in_row:
                return 10 + YioGdxGame.random.nextInt(5);
            case accumulate_money_in_storage_cell:
                return 17000 + YioGdxGame.random.nextInt(5000);
        }
    }


    /**
     * Reloads first so the change applies to the stored state rather than to stale memory. A maxed
     * reward returns without saving, and a coins reward changes no level but is still saved.
     */
    public void onGoalCompleted(HideoutGoal goal) {
        loadValues();

        if (isAtMaximum(goal.reward)) return;

        int index = getUpgradeIndex(goal.reward);
        if (index >= 0) {
            upgrades.set(index, upgrades.get(index) + 1);
            checkToInvalidateScene(goal.reward);
        }

        saveValues();
    }


    /**
     * Returns false only when the level is already at its maximum, which tells the caller not to
     * charge.
     */
    public boolean onUpgradePurchased(HideoutRewardType rewardType) {
        loadValues();

        if (isAtMaximum(rewardType)) return false;

        int index = getUpgradeIndex(rewardType);
        if (index >= 0) {
            upgrades.set(index, upgrades.get(index) + 1);
            checkToInvalidateScene(rewardType);
        }

        saveValues();
        return true;
    }


    /**
     * Junkyard size changes the junkyard layout, and purse capacity is used by both raid and
     * junkyard, so those scenes are rebuilt. Other rewards need no rebuild.
     */
    private void checkToInvalidateScene(HideoutRewardType rewardType) {
        switch (rewardType) {
            case junkyard_size:
                Scenes.hideoutJunkyard.tagAsNotInitialized();
                break;

            case purse_capacity:
                Scenes.hideoutRaid.tagAsNotInitialized();
                Scenes.hideoutJunkyard.tagAsNotInitialized();
                break;
        }
    }


    /**
     * Stores the skin's position in the skins array. A value not in the array keeps the previous
     * choice, but the state is still saved.
     */
    public void onSkinClicked(int skinIndex) {
        for (int i = 0; i < skins.length; i++) {
            int skin = skins[i];
            if (skin != skinIndex) continue;

            chosenSkinIndexInArray = i;
            break;
        }

        saveValues();
    }


    /**
     * Coins and any other type without a table return -1.
     */
    public int getMaxIndex(HideoutRewardType rewardType) {
        switch (rewardType) {
            case junkyard_size:
                return junkyardLayouts.length - 1;
            case purse_capacity:
                return purseLayouts.length - 1;
            case skin:
                return skins.length - 1;
            case assortment:
                return assortment.length - 1;
        }

        return -1;
    }


    /**
     * Level plus one, so level 0 allows one item.
     */
    public int getAssortmentLimit() {
        int index = getUpgradeIndex(HideoutRewardType.assortment);
        return upgrades.get(index) + 1;
    }


    public int getSkinLimit() {
        int index = getUpgradeIndex(HideoutRewardType.skin);
        return upgrades.get(index) + 1;
    }


    /**
     * Retries until a type is free. With 16 goal types and at most four goals, a free type always
     * exists.
     */
    private GoalType getRandomUnusedGoalType() {
        GoalType randomItem;

        while (true) {
            randomItem = Yio.getRandomItem(GoalType.values());

            if (!isUsed(randomItem)) break;
        }

        return randomItem;
    }


    private boolean isUsed(GoalType goalType) {
        for (HideoutGoal goal : goals) {
            if (goal.goalType == goalType) return true;
        }
        return false;
    }


    /**
     * Matches by identity, so an equal goal that is a different object is not found and -1 is
     * returned.
     */
    private int getIndexOfChosenGoal() {
        for (int i = 0; i < goals.size(); i++) {
            HideoutGoal goal = goals.get(i);

            if (goal == chosenGoal) return i;
        }

        return -1;
    }


    public void saveValues() {
        Preferences preferences = getPreferences();

        preferences.putInteger("chosen_goal", getIndexOfChosenGoal());
        preferences.putString("goals", encodeGoals());
        preferences.putString("upgrades", encodeUpgrades());
        preferences.putInteger("skin", chosenSkinIndexInArray);

        preferences.flush();
    }


    /**
     * Writes each level followed by a space, such as "2 0 1 0 0 ". The string is "-" when the list
     * is empty.
     */
    private String encodeUpgrades() {
        if (upgrades.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();

        for (Integer upgrade : upgrades) {
            stringBuilder.append(upgrade);
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }


    /**
     * Writes each goal followed by a comma, or "-" when there are none, which decodeGoals reads
     * back as an empty list.
     */
    private String encodeGoals() {
        if (goals.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();

        for (HideoutGoal goal : goals) {
            stringBuilder.append(goal.encode());
            stringBuilder.append(",");
        }

        return stringBuilder.toString();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("yio.tro.baldeouj.hideout");
    }

}
