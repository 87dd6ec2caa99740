/*
 * Global entry point for starting the bleent card game. A lazily built singleton keeps per-type
 * draw weights, turns them into a probability table indexed by card type ordinal, and samples
 * random card types from it. launchGame checks that the protagonist's deck is large enough. It
 * then builds match parameters from that deck, a random opponent deck, a difficulty based on the
 * current country and result reactions. Finally it hands them to the bleent scene.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.HashMap;
import java.util.Random;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class BleentGlobalWorker {

    private static BleentGlobalWorker instance;
    HashMap<BuCardType, Float> mapWeights;
    float[] probabilities;
    public static final int MIN_ALLOWED_QUANTITY = 27;


    public BleentGlobalWorker() {
        initWeights();
        initProbabilities();
    }


    /**
     * Each weight is divided by the total, so the table sums to about 1. The table is indexed by
     * ordinal, and every BuCardType needs an entry in mapWeights, because a missing one unboxes
     * null and throws. Example: the weights total 14.3, so swords1 gets 1.5 / 14.3 ≈ 0.105.
     */
    private void initProbabilities() {
        probabilities = new float[mapWeights.size()];
        float sumWeight = getSumWeight();
        for (BuCardType type : BuCardType.values()) {
            probabilities[type.ordinal()] = mapWeights.get(type) / sumWeight;
        }
    }


    private float getSumWeight() {
        float sum = 0;
        for (Float tmpFloat : mapWeights.values()) {
            sum += tmpFloat;
        }
        return sum;
    }


    private void initWeights() {
        mapWeights = new HashMap<>();

        mapWeights.put(BuCardType.chain, 1f);
        mapWeights.put(BuCardType.flag, 1f);
        mapWeights.put(BuCardType.boomerang, 1f);
        mapWeights.put(BuCardType.mimic, 1f);

        mapWeights.put(BuCardType.heart, 1f);
        mapWeights.put(BuCardType.brush, 1f);
        mapWeights.put(BuCardType.bolt, 1.2f);
        mapWeights.put(BuCardType.shield, 0.7f);

        mapWeights.put(BuCardType.swords1, 1.5f);
        mapWeights.put(BuCardType.swords3, 1.4f);
        mapWeights.put(BuCardType.swords5, 1.3f);
        mapWeights.put(BuCardType.swords7, 1.2f);
        mapWeights.put(BuCardType.swords9, 1f);
    }


    /**
     * Walks the cumulative probabilities until they pass r. The final return catches r values left
     * above the summed table by float rounding, and yields the last declared type.
     */
    public BuCardType getRandomCardType(Random random) {
        double r = random.nextDouble();
        double sumProb = 0;
        for (int i = 0; i < probabilities.length; i++) {
            sumProb += probabilities[i];
            if (r < sumProb) return BuCardType.values()[i];
        }
        return BuCardType.values()[BuCardType.values().length - 1];
    }


    /**
     * Drops the cached instance, so the next getInstance call rebuilds the weights and
     * probabilities.
     */
    public static void initialize() {
        instance = null;
    }


    public static BleentGlobalWorker getInstance() {
        if (instance == null) {
            instance = new BleentGlobalWorker();
        }
        return instance;
    }


    /**
     * The deck check runs before the scene is created, so a failed check only shows a toast and
     * returns false. Our deck comes from the protagonist, while the opponent's deck is random.
     */
    public boolean launchGame(ProtagonistManager protagonistManager, Reaction victoryReaction, Reaction drawReaction, Reaction defeatReaction) {
        boolean enoughCardsCheck = performEnoughCardsCheck(protagonistManager);
        if (!enoughCardsCheck) return false;

        IdDeck playerDeck = protagonistManager.pickDeckForMatch(ItemType.deck_bleent);

        Scenes.bleent.create();

        BuParameters parameters = new BuParameters();
        parameters.deck0.setBy(playerDeck);
        parameters.deck0.turnColorfulToActualColors();
        randomize(parameters.deck1);
        parameters.difficulty = decideDifficulty(protagonistManager);
        parameters.victoryReaction = victoryReaction;
        parameters.drawReaction = drawReaction;
        parameters.defeatReaction = defeatReaction;
        Scenes.bleent.bleentUiElement.init(parameters);

        return true;
    }


    /**
     * The draw reward is half the award under integer division, e.g. 301 gives 150. A defeat
     * triggers no reaction.
     */
    public boolean launchGame(ProtagonistManager protagonistManager, int award) {
        return launchGame(protagonistManager, getVictoryReaction(award), getDrawReaction(award / 2), null);
    }


    private Reaction getDrawReaction(final int price) {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.receiveMoneyAward.create();
                Scenes.receiveMoneyAward.loadAward(price);
            }
        };
    }


    private Reaction getVictoryReaction(final int award) {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.cardVictory.award = award;
                Scenes.cardVictory.create();
            }
        };
    }


    /**
     * Country difficulty 0 or 1 gives average, and anything higher gives hard, so easy and cheater
     * are never picked here.
     */
    private BleentDifficulty decideDifficulty(ProtagonistManager pm) {
        if (pm.getCurrentCountryData().difficulty < 2) return BleentDifficulty.average;
        return BleentDifficulty.hard;
    }


    /**
     * A missing deck is reported as zero cards. A deck with fewer than 27 cards also fails and
     * reports its actual size.
     */
    public boolean performEnoughCardsCheck(ProtagonistManager protagonistManager) {
        IdDeck bleentDeck = protagonistManager.pickDeckForMatch(ItemType.deck_bleent);
        if (bleentDeck == null) {
            showNotEnoughCardsToast(0);
            return false;
        }

        if (bleentDeck.list.size() < MIN_ALLOWED_QUANTITY) {
            showNotEnoughCardsToast(bleentDeck.list.size());
            return false;
        }

        return true;
    }


    /**
     * Example: a country with difficulty 2 costs (2 + 1) * 200 = 600.
     */
    public int getTicketPrice(Node node) {
        int difficulty = node.worldGraphManager.objectsLayer.countriesManager.getData(node.countryId).difficulty;
        return (difficulty + 1) * 200;
    }


    private void showNotEnoughCardsToast(int q) {
        String text = LanguagesManager.getInstance().getString("not_enough_cards");
        text = text.replace("[protagonist_quantity]", "" + q);
        text = text.replace("[target_quantity]", "" + MIN_ALLOWED_QUANTITY);
        Scenes.toast.show(text);
    }


    public void launchRandomGame(BleentDifficulty difficulty) {
        Scenes.bleent.create();
        Scenes.bleent.bleentUiElement.init(generateBleentParameters(difficulty));
    }


    /**
     * Both sides get the same card list, because deck1 is set from the randomized deck0.
     */
    private BuParameters generateBleentParameters(BleentDifficulty difficulty) {
        BuParameters parameters = new BuParameters();
        randomize(parameters.deck0);
        parameters.deck1.setBy(parameters.deck0);
        parameters.difficulty = difficulty;
        return parameters;
    }


    /**
     * Fills exactly 27 cards. A non-swords card is rerolled with 50% chance while a swords card is
     * always kept, which tilts the deck toward swords beyond the weight table.
     */
    public void randomize(BuDeck deck) {
        deck.list.clear();
        BuCardData data;
        for (int i = 0; i < MIN_ALLOWED_QUANTITY; i++) {
            data = new BuCardData();
            data.randomize();
            if (!data.isSwords() && YioGdxGame.random.nextDouble() < 0.5) data.randomize();
            deck.add(data);
        }
    }

}
