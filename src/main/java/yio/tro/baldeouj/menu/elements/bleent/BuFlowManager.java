/*
 * Resolves the end of a round as a small step machine driven from move() through repeatApply,
 * whose action calls apply(). checkToEndRound opens the ending phase once neither team can place a
 * card and no card animation is pending; it sets step to 0 and flips every instant card. Each
 * apply pass then handles one card of the current step (0 chains, 1 shields, 2 swords, 3 bolts),
 * advancing step only when no unreversed matching card is left, and step 4 allows the merge in
 * damageManager. Every step first waits for running card animations in the slots.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public class BuFlowManager {

    BleentUiElement bleentUiElement;
    RepeatYio<BuFlowManager> repeatApply;
    public boolean roundEndingPhase;
    /**
     * Set to -1 by onRoundStarted and 0 when the ending phase opens; it reaches 5 after the merge
     * is allowed, and no check reacts to 5.
     */
    int step; // part of round ending phase


    public BuFlowManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;

        initRepeats();
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<BuFlowManager>(this, 12) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
    }


    void onAppear() {
        roundEndingPhase = false;
    }


    void onRoundStarted() {
        roundEndingPhase = false;
        step = -1;
    }


    void move() {
        repeatApply.move();
    }


    /**
     * The checks run in step order, so a step that finds nothing to do increments step and the
     * next check can act in the same pass. For example, with no chain cards step goes 0 to 1 and a
     * shield is handled at once.
     */
    void apply() {
        checkToEndRound();
        checkToApplyChains();
        checkToApplyShields();
        checkToApplySwords();
        checkToApplyBolts();
        checkToAllowMerge();
    }


    private void checkToAllowMerge() {
        if (!roundEndingPhase) return;
        // Runs only after the bolt step has finished; it waits while mergeFactor is appearing or
        // being destroyed, then raises step once so the merge is allowed a single time.
        if (step != 4) return;
        if (isNextStepBlockedByAnimation()) return;
        if (bleentUiElement.damageManager.mergeFactor.isInAppearState()) return;
        if (bleentUiElement.damageManager.mergeFactor.isInDestroyState()) return;

        bleentUiElement.damageManager.onMergeAllowed();
        step++;
    }


    private void checkToApplyBolts() {
        if (!roundEndingPhase) return;
        if (step != 3) return;
        // The 0.7 threshold lets the next bolt start once the previous flip is 70% done, rather
        // than waiting for it to finish as shields and chains do.
        if (isNextStepBlockedByAnimation(0.7f)) return;

        for (BuSlot slot : getSlots()) {
            if (slot.isEmpty()) continue;
            BuCard card = slot.card;
            if (card.isReversed()) continue;
            if (card.data.type != BuCardType.bolt) continue;

            card.indicate();
            card.reverse();
            bleentUiElement.damageManager.onBoltApplied(card.data.color);
            // Only one bolt per pass, so each flip animates in turn before the next one.
            return;
        }

        step++;
    }


    private void checkToApplySwords() {
        if (!roundEndingPhase) return;
        if (step != 2) return;
        if (isNextStepBlockedByAnimation(0.7f)) return;

        // Slots are visited in the slotsManager list order, so when several swords are waiting,
        // that order decides which one deals damage first.
        for (BuSlot slot : getSlots()) {
            if (slot.isEmpty()) continue;
            BuCard card = slot.card;
            if (card.isReversed()) continue;
            if (!card.isSwords()) continue;

            card.indicate();
            card.reverse();
            // Records the damage at the card's center for the slot's team, then returns so one
            // sword is resolved per pass.
            bleentUiElement.damageManager.addView(
                    card.position.center,
                    card.getDamage(),
                    card.data.color,
                    slot.team
            );
            return;
        }

        step++;
    }


    private void checkToApplyShields() {
        if (!roundEndingPhase) return;
        if (step != 1) return;
        if (isNextStepBlockedByAnimation()) return;

        for (BuSlot slot : getSlots()) {
            if (slot.isEmpty()) continue;
            BuCard card = slot.card;
            if (card.isReversed()) continue;
            if (card.data.type != BuCardType.shield) continue;

            card.indicate();
            card.reverse();
            applyShield(card.data.color);
            return;
        }

        step++;
    }


    /**
     * A shield flips every unreversed sword or bolt card of its own color, on both teams, without
     * calling indicate(); those cards are then skipped by the sword and bolt steps because they
     * are already reversed.
     */
    private void applyShield(CardColor color) {
        for (BuSlot slot : getSlots()) {
            if (slot.isEmpty()) continue;
            BuCard card = slot.card;
            if (card.isReversed()) continue;
            if (!card.isSwords() && card.data.type != BuCardType.bolt) continue;
            if (card.data.color != color) continue;

            card.reverse();
        }
    }


    private void checkToApplyChains() {
        if (!roundEndingPhase) return;
        if (step != 0) return;
        if (isNextStepBlockedByAnimation()) return;

        for (BuSlot slot : getSlots()) {
            if (slot.isEmpty()) continue;
            BuCard card = slot.card;
            if (card.isReversed()) continue;
            if (card.data.type != BuCardType.chain) continue;

            card.indicate();
            card.reverse();
            // The opposite slot is the slot with the same index in the other team's list, so a
            // chain flips whatever card faces it there.
            BuSlot opSlot = slot.getOpposite();
            if (!opSlot.isEmpty()) {
                opSlot.card.reverse();
            }
            return;
        }

        step++;
    }


    boolean isNextStepBlockedByAnimation() {
        return isNextStepBlockedByAnimation(1);
    }


    /**
     * Returns true when any occupied slot holds a card whose third modifier factor or reverse
     * factor is still appearing below threshold; the no-argument overload uses 1, which waits for
     * the animation to end.
     */
    boolean isNextStepBlockedByAnimation(float threshold) {
        ArrayList<BuSlot> slots = getSlots();
        for (int i = 0; i < slots.size(); i++) {
            BuSlot slot = slots.get(i);
            if (slot.isEmpty()) continue;
            if (isCardInAnimation(slot.card, threshold)) return true;
        }
        return false;
    }


    private ArrayList<BuSlot> getSlots() {
        return bleentUiElement.slotsManager.slots;
    }


    boolean isCardInAnimation(BuCard card, float threshold) {
        FactorYio factor = card.modifiers.get(2).factorYio;
        // Example with threshold 0.7: a factor appearing at 0.5 blocks, one at 0.8 does not, and a
        // factor that is not appearing never blocks.
        if (factor.isInAppearState() && factor.getValue() < threshold) return true;
        if (card.reverseFactor.isInAppearState() && card.reverseFactor.getValue() < threshold) return true;
        return false;
    }


    void checkToEndRound() {
        if (roundEndingPhase) return;
        // Waits until the element's internal alpha has reached 1 before the round may end.
        if (bleentUiElement.internalAlphaFactor.getValue() < 1) return;
        if (isNextStepBlockedByAnimation()) return;
        if (!areRoundEndConditionsSatisfied()) return;

        roundEndingPhase = true;
        step = 0;
        // Instant cards are flipped as soon as the ending phase opens.
        deactivateAllInstantCards();
    }


    private void deactivateAllInstantCards() {
        for (BuSlot slot : getSlots()) {
            if (slot.isEmpty()) continue;
            if (!slot.card.isInstant()) continue;
            slot.card.reverse();
        }
    }


    /**
     * The round ends only when neither team 0 nor team 1 can do anything.
     */
    private boolean areRoundEndConditionsSatisfied() {
        if (
                canDoSomething(0)
                ||
                canDoSomething(1)
        ) {
            return false;
        }

        return true;
    }


    /**
     * A levitating card counts only for team 0. For either team, an empty hand or a full row of
     * that team's slots means nothing can be played.
     */
    boolean canDoSomething(int team) {
        if (team == 0) {
            if (bleentUiElement.cardsManager.findCurrentlyLevitatingCard() != null) {
                return true;
            }
        }

        if (bleentUiElement.handsManager.getHand(team).cards.size() == 0) return false;
        if (bleentUiElement.slotsManager.findEmptySlot(team) == null) return false;

        return true;
    }


    private BuStatusManager getStatusManager() {
        return bleentUiElement.statusManager;
    }
}
