/*
 * Models one board position for the AI so moves can be tried without touching the real desk.
 * syncWithDesk copies the friendly and enemy slots into four preallocated card records per side.
 * playCard puts a card into the first free friendly slot and runs its effect, and calculateScore
 * turns the result into one number. Effects and scoring both ask isBlockedByChain, which finds a
 * card by object identity and checks whether the opposite slot holds a chain. Scoring runs in a
 * fixed order (swords, then shields and bolts, then chains), so each later step acts on totals the
 * earlier ones built.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class BuSnapshot implements ReusableYio{

    /**
     * Supplies the desk slots, the difficulty and the hand that bolt potential checks.
     */
    AbstractBuAiWorker aiWorker;
    /**
     * Four records per side are created once and then only overwritten with setBy, so each record
     * stays tied to one slot position and can be found by identity.
     */
    BuCardData[] friendlyCards;
    BuCardData[] enemyCards;
    /**
     * Damage per color, indexed by CardColor ordinal; filled only during calculateScore.
     */
    int[] friendlyDamageValues;
    int[] enemyDamageValues;
    ArrayList<BuCardData> tempList;
    /**
     * Scratch record that holds one card while slots are swapped or moved.
     */
    BuCardData tempData;


    public BuSnapshot(AbstractBuAiWorker aiWorker) {
        this.aiWorker = aiWorker;
        friendlyCards = new BuCardData[4];
        for (int i = 0; i < friendlyCards.length; i++) {
            friendlyCards[i] = new BuCardData();
        }
        enemyCards = new BuCardData[4];
        for (int i = 0; i < enemyCards.length; i++) {
            enemyCards[i] = new BuCardData();
        }
        friendlyDamageValues = new int[CardColor.values().length];
        enemyDamageValues = new int[CardColor.values().length];
        tempList = new ArrayList<>();
        tempData = new BuCardData();
    }


    /**
     * Resets first so that slots empty on the desk stay cleared; desk slot i maps straight to
     * array index i, so each side must have at most four slots.
     */
    void syncWithDesk() {
        reset();
        ArrayList<BuSlot> friendlySlots = aiWorker.friendlySlots;
        for (int i = 0; i < friendlySlots.size(); i++) {
            BuSlot buSlot = friendlySlots.get(i);
            if (buSlot.isEmpty()) continue;
            friendlyCards[i].setBy(buSlot.card.data);
        }
        ArrayList<BuSlot> enemySlots = aiWorker.enemySlots;
        for (int i = 0; i < enemySlots.size(); i++) {
            BuSlot buSlot = enemySlots.get(i);
            if (buSlot.isEmpty()) continue;
            enemyCards[i].setBy(buSlot.card.data);
        }
    }


    /**
     * Needs at least one invalid friendly slot, since with all four valid the -1 from
     * getEmptySlotIndex fails as an array index.
     */
    void playCard(BuCardData buCardData) {
        int index = getEmptySlotIndex();
        friendlyCards[index].setBy(buCardData);
        applyEffect(friendlyCards[index]);
    }


    void applyEffect(BuCardData buCardData) {
        // A card facing an enemy chain keeps its place, but its effect is skipped.
        if (isBlockedByChain(buCardData)) return;
        switch (buCardData.type) {
            case brush:
                applyBrushEffect(buCardData);
                break;
            case flag:
                applyFlagEffect(buCardData);
                break;
            case boomerang:
                applyBoomerangEffect(buCardData);
                break;
            case mimic:
                applyMimicEffect(buCardData);
                break;
        }
    }


    /**
     * Becomes a copy of the friendly card just before it and then runs the copied card's effect,
     * so a mimic placed after a brush recolors like a brush. A mimic in slot 0 or after another
     * mimic does nothing.
     */
    private void applyMimicEffect(BuCardData buCardData) {
        int buCardIndex = indexOf(buCardData, friendlyCards);
        if (buCardIndex == 0) return;
        BuCardData prevFriendlyCard = friendlyCards[buCardIndex - 1];
        if (prevFriendlyCard.type == BuCardType.mimic) return;
        friendlyCards[buCardIndex].setBy(prevFriendlyCard);
        applyEffect(friendlyCards[buCardIndex]);
    }


    /**
     * Swaps the friendly card just before the boomerang with the enemy card facing the boomerang;
     * for example, a boomerang in slot 2 swaps friendly slot 1 with enemy slot 2, and tempData
     * holds one side during the three-step swap.
     */
    private void applyBoomerangEffect(BuCardData buCardData) {
        int buCardIndex = indexOf(buCardData, friendlyCards);
        if (buCardIndex == 0) return; // boomerang has no effect at slot 0
        BuCardData prevFriendlyCard = friendlyCards[buCardIndex - 1];
        BuCardData enemyCard = enemyCards[buCardIndex];
        if (!enemyCard.isValid()) return; // boomerang has no effect
        tempData.setBy(prevFriendlyCard);
        prevFriendlyCard.setBy(enemyCard);
        enemyCard.setBy(tempData);
    }


    /**
     * Walks the friendly slots from the start, stopping at the first invalid one, and resets each
     * non-flag card on the way; then it lifts the flag out of its own slot and writes it into the
     * first free slot.
     */
    private void applyFlagEffect(BuCardData buCardData) {
        int buCardIndex = indexOf(buCardData, friendlyCards);
        if (buCardIndex == 0) return; // flag has no effect at slot 0
        for (int i = 0; i < friendlyCards.length; i++) {
            if (!friendlyCards[i].isValid()) break;
            if (friendlyCards[i].type != BuCardType.flag) {
                friendlyCards[i].reset();
            }
        }
        // The flag's data is copied out before its slot is reset, because buCardData is that same
        // slot record.
        tempData.setBy(buCardData);
        friendlyCards[buCardIndex].reset();
        friendlyCards[getEmptySlotIndex()].setBy(tempData);
    }


    private void applyBrushEffect(BuCardData buCardData) {
        int buCardIndex = indexOf(buCardData, friendlyCards);
        if (buCardIndex == 0) return; // brush has no effect at slot 0
        // recolors non-black cards placed before the brush
        for (int i = 0; i < friendlyCards.length; i++) {
            if (!friendlyCards[i].isValid()) return;
            BuCardData buCardData1 = friendlyCards[i];
            if (buCardData1 == buCardData) return;
            if (buCardData1.color == CardColor.black) continue;
            friendlyCards[i].color = buCardData.color;
        }

    }


    /**
     * Returns -1 when all four friendly slots are valid.
     */
    int getEmptySlotIndex() {
        for (int i = 0; i < friendlyCards.length; i++) {
            if (!friendlyCards[i].isValid()) return i;
        }
        return -1;
    }


    /**
     * Friendly total minus enemy total; for example, friendly red swords of 3 against enemy green
     * swords of 2 with nothing else gives 1.
     */
    int calculateScore() {
        resetDamageValues();
        applySwords();
        applyShieldsAndBolts();
        applyChains();
        return getSumDamage(friendlyDamageValues) - getSumDamage(enemyDamageValues);
    }


    private void applyChains() {
        // Counts only from hard difficulty upward, and only for a friendly chain in slot 3 that
        // faces an empty enemy slot 3.
        if (aiWorker.getDifficulty().ordinal() < BleentDifficulty.hard.ordinal()) return;
        if (enemyCards[3].isValid()) return;
        BuCardData buCardData = friendlyCards[3];
        if (!buCardData.isValid()) return;
        if (buCardData.type != BuCardType.chain) return;
        friendlyDamageValues[CardColor.black.ordinal()]++; // chains give +1 black damage for final slot
    }


    private int getSumDamage(int[] damageValues) {
        int sum = 0;
        for (int i = 0; i < damageValues.length; i++) {
            sum += damageValues[i];
        }
        return sum;
    }


    private void applyShieldsAndBolts() {
        // Friendly cards go first in slots 0 to 3, then enemy cards, so a shield after a
        // same-colored bolt leaves zero, while a bolt after a shield triples zero.
        updateTempListAsAllCards();
        for (BuCardData buCardData : tempList) {
            if (!buCardData.isValid()) continue;
            if (isBlockedByChain(buCardData)) continue;
            switch (buCardData.type) {
                case shield:
                    friendlyDamageValues[buCardData.color.ordinal()] = 0;
                    enemyDamageValues[buCardData.color.ordinal()] = 0;
                    break;
                case bolt:
                    // The compound assignment narrows the float product back to int, so 4 becomes
                    // 12.
                    friendlyDamageValues[buCardData.color.ordinal()] *= 3.0f;
                    enemyDamageValues[buCardData.color.ordinal()] *= 3.0f;
                    // Added to the friendly black total whichever side played the bolt; an enemy
                    // bolt adds 0, because getBoltPotential does not find it among the friendly
                    // cards.
                    friendlyDamageValues[CardColor.black.ordinal()] += getBoltPotential(buCardData);
                    break;
            }
        }
    }


    /**
     * Swords in slots 0 and 1 of another color, if recolored by a brush from the hand, would also
     * be tripled, and tripling adds twice their damage. For example, red swords of 3 in slot 0
     * with a green bolt in slot 2 gives 6.
     */
    private int getBoltPotential(BuCardData buCardData) {
        if (aiWorker.getDifficulty().ordinal() < BleentDifficulty.hard.ordinal()) return 0;
        int buCardIndex = indexOf(buCardData, friendlyCards);
        if (buCardIndex != 2) return 0; // potential is only counted at slot 2
        if (!friendlyCards[0].isSwords() && !friendlyCards[1].isSwords()) return 0;
        if (!aiWorker.hand.contains(BuCardType.brush)) return 0;
        int sum = 0;
        for (int i = 0; i < buCardIndex; i++) {
            if (!friendlyCards[i].isSwords()) continue;
            if (isBlockedByChain(friendlyCards[i])) continue;
            if (friendlyCards[i].color == buCardData.color) continue;
            sum += friendlyCards[i].getDamage() * 2;
        }
        return sum;
    }


    /**
     * Each unblocked sword card adds its damage to the total for its own color, on its own side.
     */
    private void applySwords() {
        for (BuCardData buCardData : friendlyCards) {
            if (!buCardData.isValid()) continue;
            if (isBlockedByChain(buCardData)) continue;
            if (!buCardData.isSwords()) continue;
            friendlyDamageValues[buCardData.color.ordinal()] += buCardData.getDamage();
        }
        for (BuCardData buCardData : enemyCards) {
            if (!buCardData.isValid()) continue;
            if (isBlockedByChain(buCardData)) continue;
            if (!buCardData.isSwords()) continue;
            enemyDamageValues[buCardData.color.ordinal()] += buCardData.getDamage();
        }
    }


    /**
     * Looks the card up by reference in the friendly array, then in the enemy array, and checks
     * the record at the same index on the other side. A card in neither array logs a stack trace
     * and counts as unblocked.
     */
    private boolean isBlockedByChain(BuCardData buCardData) {
        int index = indexOf(buCardData, friendlyCards);
        if (index != -1) {
            BuCardData enemyCard = enemyCards[index];
            return enemyCard.isValid() && enemyCard.type == BuCardType.chain;
        }
        index = indexOf(buCardData, enemyCards);
        if (index != -1) {
            BuCardData friendlyCard = friendlyCards[index];
            return friendlyCard.isValid() && friendlyCard.type == BuCardType.chain;
        }
        System.out.println("BuSnapshot.isBlockedByChain: card not found in both arrays");
        Yio.printStackTrace();
        return false;
    }


    /**
     * Compares references, not equals, so the result is the slot holding that very record.
     */
    private int indexOf(BuCardData buCardData, BuCardData[] buCardDatas) {
        for (int i = 0; i < buCardDatas.length; i++) {
            if (buCardDatas[i] == buCardData) return i;
        }
        return -1;
    }


    /**
     * Reuses one list for all eight cards, friendly cards first.
     */
    private void updateTempListAsAllCards() {
        tempList.clear();
        tempList.addAll(Arrays.asList(friendlyCards));
        tempList.addAll(Arrays.asList(enemyCards));
    }


    private void resetDamageValues() {
        Arrays.fill(friendlyDamageValues, 0);
        Arrays.fill(enemyDamageValues, 0);
    }



    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    /**
     * Clears only the card records; the damage values are cleared at the start of calculateScore
     * instead.
     */
    @Override
    public void reset() {
        for (BuCardData buCardData : friendlyCards) {
            buCardData.reset();
        }
        for (BuCardData buCardData : enemyCards) {
            buCardData.reset();
        }
    }


    /**
     * Calls calculateScore, so printing a snapshot overwrites both damage arrays.
     */
    @Override
    public String toString() {
        return "[" + Arrays.toString(friendlyCards) + ", " + Arrays.toString(enemyCards) + ", " + calculateScore() + "]";
    }
}
