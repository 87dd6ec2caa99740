/*
 * Plays without regard to the cards it holds: every play rewrites the type and color of the first
 * hand card and then plays it. At each round start decidePlan sets a plan. A template plan plays a
 * fixed four-card sequence slot by slot, and any other plan scores invented candidate cards
 * through snapshots of the desk and plays the best one. The plan carries across turns and falls
 * back to normal once the template's last slot is filled.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.YioGdxGame;

public class BuAiCheater extends AbstractBuAiWorker{

    HashMap<BuCheaterPlan, BuCardData[]> mapTemplates;
    private ArrayList<BuCardData> possibleMoves;
    BuCheaterPlan plan;
    ArrayList<BuCheaterPlan> tempList;


    public BuAiCheater(BleentUiElement bleentUiElement, int team) {
        super(bleentUiElement, team);
        possibleMoves = new ArrayList<>();
        tempList = new ArrayList<>();
        initTemplates();
    }


    /**
     * Each template has exactly four entries, one for each desk slot index 0 to 3, because
     * applyTemplate indexes them by the empty slot.
     */
    private void initTemplates() {
        mapTemplates = new HashMap<>();

        mapTemplates.put(BuCheaterPlan.hearts, new BuCardData[]{
                generateData(BuCardType.heart, CardColor.black),
                generateData(BuCardType.heart, CardColor.black),
                generateData(BuCardType.heart, CardColor.black),
                generateData(BuCardType.heart, CardColor.black),
        });

        mapTemplates.put(BuCheaterPlan.chains, new BuCardData[]{
                generateData(BuCardType.chain, CardColor.black),
                generateData(BuCardType.chain, CardColor.black),
                generateData(BuCardType.chain, CardColor.black),
                generateData(BuCardType.chain, CardColor.black),
        });

        mapTemplates.put(BuCheaterPlan.swords_and_flag, new BuCardData[]{
                generateData(BuCardType.swords1, CardColor.red),
                generateData(BuCardType.swords1, CardColor.green),
                generateData(BuCardType.swords1, CardColor.yellow),
                generateData(BuCardType.flag, CardColor.black),
        });

        mapTemplates.put(BuCheaterPlan.boomerangs, new BuCardData[]{
                generateData(BuCardType.bolt, CardColor.red),
                generateData(BuCardType.boomerang, CardColor.black),
                generateData(BuCardType.boomerang, CardColor.black),
                generateData(BuCardType.boomerang, CardColor.black),
        });

        mapTemplates.put(BuCheaterPlan.brushes, new BuCardData[]{
                generateData(BuCardType.bolt, CardColor.red),
                generateData(BuCardType.brush, CardColor.green),
                generateData(BuCardType.brush, CardColor.yellow),
                generateData(BuCardType.brush, CardColor.red),
        });
    }


    @Override
    void onRoundStarted() {
        decidePlan();
    }


    private void decidePlan() {
        int score = bleentUiElement.statusManager.getScore(team);
        int enemyScore = bleentUiElement.statusManager.getScore(BleentUiElement.getOppositeTeam(team));
        int dif = score - enemyScore;

        int currentRound = bleentUiElement.statusManager.currentRound;
        // Example: in round 1, with 40 points against 30, the lead is 10, which is under 25, so
        // maximum_efficiency is chosen. Round 0 never takes this branch, and from round 2 on a
        // lead of 25 or more gives normal.
        if (currentRound > 0 && dif < 25) {
            plan = BuCheaterPlan.maximum_efficiency;
            return;
        }
        if (currentRound < 2 && YioGdxGame.random.nextDouble() < 0.66) {
            decideTemplate();
        } else {
            plan = BuCheaterPlan.normal;
        }
    }


    private void decideTemplate() {
        tempList.clear();
        // The keys are copied into a list so that one of the five plans can be drawn by index.
        tempList.addAll(mapTemplates.keySet());
        plan = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        // The boomerangs template is dropped when this team holds the current turn.
        if (plan == BuCheaterPlan.boomerangs) {
            if (bleentUiElement.statusManager.currentTurn == team) {
                plan = BuCheaterPlan.normal;
            }
        }
    }


    @Override
    void apply() {
        if (mapTemplates.containsKey(plan)) {
            applyTemplate();
        } else {
            applyBestSnapshot();
        }
    }


    private void applyTemplate() {
        currentSituation.syncWithDesk();
        // The empty slot index selects the template card; for example, index 1 under
        // swords_and_flag gives a green swords1.
        int emptySlotIndex = currentSituation.getEmptySlotIndex();
        BuCardData[] dataArray = mapTemplates.get(plan);
        playCard(dataArray[emptySlotIndex]);

        // After the fourth card the template is used up, and later turns score snapshots instead.
        if (emptySlotIndex == 3) {
            plan = BuCheaterPlan.normal;
        }
    }


    private void applyBestSnapshot() {
        updateSnapshots();
        BuSnapshot bestSnapshot = findBestSnapshot();
        // Relies on snapshots holding one entry per possible move, in the order updateSnapshots
        // created them, so the index maps back into possibleMoves.
        int index = snapshots.indexOf(bestSnapshot);
        playCard(possibleMoves.get(index));
    }


    @Override
    void updateSnapshots() {
        // Unlike the base, the candidates are invented cards rather than the real hand; each
        // snapshot is the current desk plus one candidate.
        poolSnapshots.clearExternalList();
        updatePossibleMoves();
        for (BuCardData possibleMove : possibleMoves) {
            BuSnapshot snapshot = poolSnapshots.getFreshObject();
            snapshot.syncWithDesk();
            snapshot.playCard(possibleMove);
        }
    }


    private void updatePossibleMoves() {
        possibleMoves.clear();

        // Candidates are three bolts (always under maximum_efficiency, otherwise 70% of the time),
        // a boomerang, a mimic, three brushes and then random cards. That makes 17 to 20 normally
        // and 33 under maximum_efficiency.
        if (YioGdxGame.random.nextDouble() < getBoltChance()) {
            addPossibleMove(BuCardType.bolt, CardColor.red);
            addPossibleMove(BuCardType.bolt, CardColor.green);
            addPossibleMove(BuCardType.bolt, CardColor.yellow);
        }

        addPossibleMove(BuCardType.boomerang, CardColor.black);
        addPossibleMove(BuCardType.mimic, CardColor.black);

        addPossibleMove(BuCardType.brush, CardColor.red);
        addPossibleMove(BuCardType.brush, CardColor.green);
        addPossibleMove(BuCardType.brush, CardColor.yellow);

        for (int i = 0; i < getRandomMovesQuantity(); i++) {
            BuCardData data = new BuCardData();
            data.randomize();
            possibleMoves.add(data);
        }
    }


    private int getRandomMovesQuantity() {
        if (plan == BuCheaterPlan.maximum_efficiency) {
            return 25;
        }
        return 12;
    }


    private double getBoltChance() {
        if (plan == BuCheaterPlan.maximum_efficiency) return 1;
        return 0.7;
    }


    private void addPossibleMove(BuCardType type, CardColor color) {
        possibleMoves.add(generateData(type, color));
    }


    private BuCardData generateData(BuCardType type, CardColor color) {
        BuCardData data = new BuCardData();
        data.type = type;
        data.color = color;
        return data;
    }


    private void playCard(BuCardData specimen) {
        // With an empty hand nothing is played.
        if (hand.cards.size() == 0) return;

        // Only the data is swapped, and the real card from the hand is what gets played.
        BuCard card = hand.cards.get(0);
        card.data.type = specimen.type;
        card.data.color = specimen.color;
        playCard(card);
    }
}
