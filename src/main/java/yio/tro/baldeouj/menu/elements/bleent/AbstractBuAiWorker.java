/*
 * Base for a card-game AI player bound to one team. At construction it caches its team's hand and
 * splits the board slots into friendly and enemy lists. Each iterate() call acts only when it is
 * this team's turn, no animation is running, the hand is non-empty and a free friendly slot
 * exists. The subclass apply() then decides on a move, typically by simulating each hand card in a
 * pooled BuSnapshot, picking the highest score and ending the turn through playCard.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public abstract class AbstractBuAiWorker {

    BleentUiElement bleentUiElement;
    int team;
    ArrayList<BuSlot> friendlySlots, enemySlots;
    BuHand hand;
    ArrayList<BuSnapshot> snapshots;
    ObjectPoolYio<BuSnapshot> poolSnapshots;
    BuSnapshot currentSituation;


    /**
     * The hand is fetched once and kept, so handsManager must already hold this team's hand. The
     * slot lists are also filled only here, so slots added afterwards are not seen.
     */
    public AbstractBuAiWorker(BleentUiElement bleentUiElement, int team) {
        this.bleentUiElement = bleentUiElement;
        this.team = team;

        friendlySlots = new ArrayList<>();
        enemySlots = new ArrayList<>();
        hand = bleentUiElement.handsManager.getHand(team);
        snapshots = new ArrayList<>();
        currentSituation = new BuSnapshot(this);
        initPools();
        updateSlots();
    }


    private void initPools() {
        poolSnapshots = new ObjectPoolYio<BuSnapshot>(snapshots) {
            @Override
            public BuSnapshot createObject() {
                return new BuSnapshot(AbstractBuAiWorker.this);
            }
        };
    }


    /**
     * Appends without clearing, so running it a second time would list every slot twice.
     */
    private void updateSlots() {
        BuSlot slot;
        for (int i = 0; i < bleentUiElement.slotsManager.slots.size(); i++) {
            slot = bleentUiElement.slotsManager.slots.get(i);
            if (slot.team == team) {
                friendlySlots.add(slot);
            } else {
                enemySlots.add(slot);
            }
        }
    }


    /**
     * The guards run in this order and any failure skips the turn silently. The empty-slot guard
     * is what lets playCard assume findEmptySlot returns a slot.
     */
    void iterate() {
        if (bleentUiElement.statusManager.currentTurn != team) return;
        if (isTurnBlockedByAnimation()) return;
        if (hand.cards.size() == 0) return;
        if (bleentUiElement.slotsManager.findEmptySlot(team) == null) return;

        apply();
    }


    /**
     * Produces one snapshot per hand card. Each is taken from the pool after the list is cleared,
     * synced to the current desk and then has that card played into it, so the snapshots
     * index-match hand.cards.
     */
    void updateSnapshots() {
        currentSituation.syncWithDesk();
        poolSnapshots.clearExternalList();

        for (BuCard card : hand.cards) {
            BuSnapshot snapshot = poolSnapshots.getFreshObject();
            snapshot.syncWithDesk();
            snapshot.playCard(card.data);
        }
    }


    /**
     * The first snapshot is always accepted because bestSnapshot is still null, so the -999 start
     * only matters as a placeholder. After that a snapshot replaces the best only on a strictly
     * higher score, so ties keep the earliest one, e.g. scores 3, 5, 5 pick the second. An empty
     * list returns null.
     */
    BuSnapshot findBestSnapshot() {
        BuSnapshot bestSnapshot = null;
        int bestScore = -999;
        int score;
        for (BuSnapshot snapshot : snapshots) {
            score = snapshot.calculateScore();
            if (bestSnapshot != null && score <= bestScore) continue;
            bestSnapshot = snapshot;
            bestScore = score;
        }
        return bestSnapshot;
    }


    BleentDifficulty getDifficulty() {
        return bleentUiElement.getDifficulty();
    }


    /**
     * Order matters: the card moves to the slot and is turned face up before it leaves the hand.
     * The cards manager is notified before the turn is handed over.
     */
    void playCard(BuCard card) {
        BuSlot emptySlot = bleentUiElement.slotsManager.findEmptySlot(team);
        card.jumpTo(emptySlot);

        if (card.isReversed()) {
            card.deReverse();
        }

        hand.remove(card);

        bleentUiElement.cardsManager.onCardPlayed(card);
        bleentUiElement.statusManager.onTurnFinished();
    }


    /**
     * A turn waits while any placed card is still growing in through the modifier at index 2, or
     * sits farther from its slot centre than one border thickness. It also waits while any of its
     * modifiers is fading out in destroy state.
     */
    boolean isTurnBlockedByAnimation() {
        BuSlot slot;
        BuCard card;
        FactorYio appearFactor;
        ArrayList<BuSlot> slots = bleentUiElement.slotsManager.slots;
        for (int i = 0; i < slots.size(); i++) {
            slot = slots.get(i);
            card = slot.card;
            if (card == null) continue;

            appearFactor = card.modifiers.get(2).factorYio;
            if (appearFactor.isInAppearState() && appearFactor.getValue() < 1) return true;
            if (card.currentSlotPosition.center.distanceTo(card.slot.position.center) > GraphicsYio.borderThickness) return true;
            for (AbstractBuModifier modifier : card.modifiers) {
                if (!modifier.factorYio.isInDestroyState()) continue;
                if (modifier.factorYio.getValue() > 0) return true;
            }
        }
        return false;
    }


    abstract void apply();


    void onRoundStarted() {}
}
