/*
 * Builds the item lists handed out as encounter loot. There are two entry points: one for boss
 * fights, driven by a difficulty level, and one for standard rewards, driven by the current
 * country's difficulty, active buffs, quests and player statistics. Both clear the shared `list`
 * field, fill it through helper steps and return a fresh array copy, so each call replaces the
 * previous result. Most random items go through `add`, which swaps passports and licenses for
 * fakes, drops types that can't be rewards and scales validity by country difficulty.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.stuff.AppTimeTracker;

public class RewardsWorker {


    /**
     * 10 * 60 * 60 = 36000, compared against the app-time tracker's seconds when scaling the
     * beginner bonus.
     */
    public static final int BEGINNER_ADVANTAGE_DURATION = 10 * 60 * 60;
    ObjectsLayer objectsLayer;
    /**
     * Working buffer reused by both generate methods; it is cleared at the start of each and
     * copied out with toArray at the end.
     */
    private ArrayList<AbstractItemData> list;
    ItemValidityWorker validityWorker;
    ArrayList<ItemType> containers;
    ItemType[] bleentCards;


    public RewardsWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        list = new ArrayList<>();
        validityWorker = new ItemValidityWorker(objectsLayer);
        initContainers();
        initBleentCards();
    }


    private void initBleentCards() {
        bleentCards = new ItemType[]{
                ItemType.bleent_card_swords9,
                ItemType.bleent_card_swords7,
                ItemType.bleent_card_boomerang,
                ItemType.bleent_card_mimic,
                ItemType.bleent_card_bolt,
                ItemType.bleent_card_brush,
        };
    }


    /**
     * Caches every ItemType that ItemSpecs marks as a container, so getRandomContainer can pick
     * from them without scanning the enum each time.
     */
    private void initContainers() {
        containers = new ArrayList<>();
        for (ItemType itemType : ItemType.values()) {
            if (!ItemSpecs.isContainer(itemType)) continue;
            containers.add(itemType);
        }
    }


    public AbstractItemData[] generateBossReward(float difficultyLevel) {
        list.clear();

        // These two items are added directly rather than through add, so the canBeFoundAsReward
        // filter, which rejects pocket_black_hole, is bypassed here.
        if (difficultyLevel > 1.9f) {
            list.add(ItemDataFactory.create(ItemType.pocket_black_hole));
            list.add(new IdBasic(ItemType.junk_ancient_coin, 500));
        }

        giveMoneyStacks(difficultyLevel);

        // Gives 2 to 4 extra random items.
        int n = YioGdxGame.random.nextInt(3) + 2;
        for (int i = 0; i < n; i++) {
            add(getRandomItemType());
        }

        return list.toArray(new AbstractItemData[0]);
    }


    private void giveMoneyStacks(float difficultyLevel) {
        // Three stacks per difficulty unit, plus a random offset of -1, 0 or 1. For example,
        // difficulty 2.0 gives 6 + offset, so 5 to 7 full stacks, while difficulty 0 with offset
        // -1 gives -1 and the loop adds nothing.
        int power = (int) (difficultyLevel * 3) + (YioGdxGame.random.nextInt(3) - 1);
        for (int i = 0; i < power; i++) {
            ItemType moneyItemType = ItemConverter.getInstance().getMoney(getCurrentCountryId());
            list.add(new IdBasic(moneyItemType, ItemSpecs.getStackLimit(moneyItemType)));
        }
    }


    public AbstractItemData[] generateStandardReward() {
        list.clear();
        checkToGiveFuel();
        checkToGiveMoney();
        checkToGiveEggs();
        checkToGiveCapsule();
        checkToGiveMiniGame();
        checkToGiveIngredients();
        checkToGiveFrugalityPotion();
        checkToGiveKubiq();
        checkToGiveBeginnersAdvantage();
        checkToGiveDemoVersionItems();

        // Base count is 1 or 2; the luck buff adds 0 to 2 more, for at most 4.
        int n1 = YioGdxGame.random.nextInt(2) + 1;
        if (objectsLayer.buffsManager.hasBuff(BuffType.luck)) {
            n1 += YioGdxGame.random.nextInt(3);
        }
        for (int i = 0; i < n1; i++) {
            ItemType randomItemType = getRandomItemType();
            add(randomItemType);
        }

        // Shuffled so the fixed order of the check steps above doesn't show in the reward layout.
        Collections.shuffle(list);

        return list.toArray(new AbstractItemData[0]);
    }


    private void checkToGiveDemoVersionItems() {
    }


    /**
     * Applies only before the first successful raid and only while the setting is on. Both chances
     * fall linearly with k, the fraction of the 36000-second window used; at 18000 seconds k =
     * 0.5, giving a 5% capsule chance and a 25% chance of 200 to 499 money.
     */
    private void checkToGiveBeginnersAdvantage() {
        StatisticsWorker statisticsWorker = StatisticsWorker.getInstance();
        if (statisticsWorker.successfulRaids > 0) return;

        SettingsManager settingsManager = SettingsManager.getInstance();
        if (!settingsManager.beginnersAdvantage) return;

        float k = AppTimeTracker.getInstance().seconds / (float) BEGINNER_ADVANTAGE_DURATION;
        if (k > 1) return;

        if (YioGdxGame.random.nextDouble() < 0.1 * (1 - k)) {
            IdCapsule capsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
            VariationsStorage vs = VariationsStorage.getInstance();
            capsule.variationType = vs.getRandomVariation(YioGdxGame.random, 2).type;
            capsule.hp = 1 - 0.1 * YioGdxGame.random.nextDouble();
            list.add(capsule);
        }

        if (YioGdxGame.random.nextDouble() < 0.5 * (1 - k)) {
            ItemType moneyItemType = ItemConverter.getInstance().getMoney(getCurrentCountryId());
            list.add(new IdBasic(moneyItemType, 200 + YioGdxGame.random.nextInt(300)));
        }

    }


    private void checkToGiveKubiq() {
        if (getCurrentCountryData().difficulty > 0) return;
        // Returns on values above 0.33, so the kubiq drops about one time in three.
        if (YioGdxGame.random.nextDouble() > 0.33) return;

        add(ItemType.kubiq);
    }


    private void checkToGiveFrugalityPotion() {
        if (getCurrentCountryData().difficulty > 0) return;

        double chance = getFrugalityPotionDropChance();
        // Layouts not listed in the switch yield 0 and never get the potion.
        if (chance == 0) return;
        if (YioGdxGame.random.nextDouble() > chance) return;

        add(ItemType.frugality_potion);
    }


    private double getFrugalityPotionDropChance() {
        switch (objectsLayer.protagonistManager.layoutType) {
            default:
                return 0;
            case player5x4:
            case player6x4a:
            case player6x4b:
            case player6x3:
                return 0.33;
            case player5x3:
                return 0.5;
        }
    }


    private void checkToGiveIngredients() {
        // Adds 0, 1 or 2 random alchemy ingredients.
        int amount = YioGdxGame.random.nextInt(3);
        for (int i = 0; i < amount; i++) {
            ItemType ingredientType = AlchemyWorker.getInstance().getRandomIngredient();
            add(ingredientType);
        }
    }


    private void checkToGiveMiniGame() {
        if (objectsLayer.questsManager.getQuest(QuestType.termi_net) == null) return;

        int chance = 20;
        // nextInt(20) hits 0 once in 20 on average, so the chance is 5%.
        if (YioGdxGame.random.nextInt(chance) != 0) return;

        list.add(ItemDataFactory.create(ItemType.mini_game));
    }


    private void checkToGiveCapsule() {
        double chance = 0.4;
        if (!checkItemChance(chance)) return;

        IdCapsule capsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
        validityWorker.process(capsule);
        list.add(capsule);
    }


    private void checkToGiveEggs() {
        if (getCurrentCountryData().difficulty != 0) return;

        double chance = 0.33;
        if (!checkItemChance(chance)) return;

        list.add(ItemDataFactory.create(ItemType.sea_mule_egg));
    }


    private CountryData getCurrentCountryData() {
        return objectsLayer.protagonistManager.getCurrentCountryData();
    }


    private void checkToGiveFuel() {
        // The value 0 to 7 is scaled by the quantity multiplier; the compound assignment truncates
        // back to int, so 7 at difficulty 2 becomes 7 / 3 = 2.33, then 2. It is doubled when fuel
        // runs low in countries below difficulty 3, and nothing is added if it ends at 0.
        int fuel = YioGdxGame.random.nextInt(8);

        fuel *= getQuantityMultiplier();

        if (objectsLayer.protagonistManager.getCurrentFuelValue() < 10 && getCurrentCountryData().difficulty < 3) {
            fuel *= 2;
        }

        if (fuel == 0) return;

        list.add(new IdBasic(ItemType.fuel, fuel));
    }


    private float getQuantityMultiplier() {
        // Equals 1 at difficulty 0, 0.5 at difficulty 1 and 0.25 at difficulty 3; it shrinks both
        // fuel amounts and every checkItemChance probability.
        return 1f / (getCurrentCountryData().difficulty + 1);
    }


    private void checkToGiveMoney() {
        if (YioGdxGame.random.nextDouble() > getMoneyChance()) return;

        // Doubles with each difficulty step, so difficulty 2 gives 37 * 4 = 148 before the bonus,
        // and the result is then capped at one stack.
        double moneyAmount = 37 * Math.pow(2, objectsLayer.countriesManager.getData(getCurrentCountryId()).difficulty);
        moneyAmount += Yio.getRTSV() * 10;
        ItemType moneyItemType = ItemConverter.getInstance().getMoney(getCurrentCountryId());
        moneyAmount = Math.min(moneyAmount, ItemSpecs.getStackLimit(moneyItemType));

        list.add(new IdBasic(moneyItemType, (int) moneyAmount));
    }


    private double getMoneyChance() {
        // The greed buff makes the money drop certain; otherwise it is a coin flip.
        if (objectsLayer.buffsManager.hasBuff(BuffType.greed)) {
            return 1;
        }
        return 0.5;
    }


    public static boolean canBeFoundAsReward(AbstractItemData itemData) {
        return canBeFoundAsReward(itemData.type);
    }


    /**
     * Used by add to silently drop these types, so a reward can hold fewer items than the number
     * of add calls.
     */
    public static boolean canBeFoundAsReward(ItemType itemType) {
        switch (itemType) {
            default:
                return true;
            case paper_note:
            case macroprocessor:
            case pocket_black_hole:
            case visa:
            case deck_rjomba:
            case deck_bleent:
            case bond:
                return false;
        }
    }


    /**
     * Checks run in order: a container at 0.15 scaled chance, then a bleent card at 0.2 scaled
     * chance, else any ItemType picked by ItemSpecs. At difficulty 0 that is 15% containers, then
     * 17% (0.85 * 0.2) cards.
     */
    private ItemType getRandomItemType() {
        double requiredCharge = 0.15;
        if (checkItemChance(requiredCharge)) {
            return getRandomContainer();
        }

        requiredCharge = 0.2;
        if (checkItemChance(requiredCharge)) {
            return getRandomBleentCard();
        }

        return ItemSpecs.getRandomItem(ItemType.values(), YioGdxGame.random);
    }


    /**
     * The base probability is scaled by the quantity multiplier; for example, 0.4 at difficulty 1
     * becomes 0.2.
     */
    private boolean checkItemChance(double requiredCharge) {
        return YioGdxGame.random.nextDouble() < requiredCharge * getQuantityMultiplier();
    }


    private ItemType getRandomBleentCard() {
        return Yio.getRandomItem(bleentCards);
    }


    private ItemType getRandomContainer() {
        return Yio.getRandomItem(containers);
    }


    private void add(ItemType itemType) {
        // Replaces passports and licenses with their fake variants before creation, so real ones
        // never appear as random loot.
        itemType = checkToModifyItemType(itemType);
        AbstractItemData itemData = ItemDataFactory.create(itemType);

        if (!canBeFoundAsReward(itemData)) return;

        CountryData countryData = objectsLayer.countriesManager.getData(getCurrentCountryId());
        // Validity power is sqrt(difficulty) but never below 1; difficulty 4 gives 2, while
        // difficulties 0 and 1 both give 1.
        float power = (float) Math.sqrt(countryData.difficulty);
        validityWorker.process(itemData, Math.max(1, power));

        list.add(itemData);
    }


    private ItemType checkToModifyItemType(ItemType itemType) {
        if (ItemSpecs.isPassport(itemType)) {
            return ItemType.passport_fake;
        }

        if (ItemSpecs.isLicense(itemType)) {
            return ItemType.license_fake;
        }

        return itemType;
    }


    private int getCurrentCountryId() {
        return objectsLayer.protagonistManager.currentNode.countryId;
    }
}
