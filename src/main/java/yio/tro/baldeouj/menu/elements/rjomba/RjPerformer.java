/*
 * Carries out the effects of played cards on the magazine's bullets and slots, paced by a timer.
 * onCardPlayed only stores the card. On each move() tick, checkToApply waits until the card's
 * modifier 2 reaches 0.95, applies its effect and starts delayFactor on a one-second run. When
 * that run reaches 1, checkToExit resets the timer, exits the card and does per-type cleanup such
 * as hiding bullets or cutting a slot. Most effects pick bullets by position in sortedBullets, a
 * shared buffer that updateSortedBullets must rebuild before it is indexed.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjPerformer {

    RjombaUiElement rjombaUiElement;
    /**
     * Pacing timer started when an effect is applied. In appear state, its reaching 1 triggers the
     * card's exit, and it is reset afterwards so the next card can apply.
     */
    FactorYio delayFactor;
    /**
     * Card awaiting its effect and exit, or null when idle. Only one is tracked, so a new
     * onCardPlayed replaces it.
     */
    RjCard targetCard;
    /**
     * Bullet cut by scissors. Its removal from bulletsManager waits until its modifier 4 animation
     * finishes.
     */
    RjBullet dyingBullet;
    /**
     * Reusable buffer of bullets in natural RjBullet order. Its contents are stale until
     * updateSortedBullets runs.
     */
    ArrayList<RjBullet> sortedBullets;
    /**
     * Reusable buffer for bullet subsets, filled by updateTempListAsBlankBullets.
     */
    ArrayList<RjBullet> tempList;
    public RjEffectHeart effectHeart;
    public RjEffectBrush effectBrush;
    public RjEffectFrog effectFrog;


    public RjPerformer(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        delayFactor = new FactorYio();
        sortedBullets = new ArrayList<>();
        tempList = new ArrayList<>();
        effectHeart = new RjEffectHeart(rjombaUiElement);
        effectBrush = new RjEffectBrush(rjombaUiElement);
        effectFrog = new RjEffectFrog(rjombaUiElement);
    }


    /**
     * Clears the pending card and the dying bullet so nothing from an earlier appearance carries
     * over.
     */
    void onAppear() {
        effectHeart.onAppear();
        effectBrush.onAppear();
        effectFrog.onAppear();
        targetCard = null;
        dyingBullet = null;
    }


    void onCardPlayed(RjCard card) {
        targetCard = card;
    }


    /**
     * delayFactor moves first so the checks below see this tick's value.
     */
    void move() {
        delayFactor.move();
        checkToApply();
        checkToExit();
        checkToRemoveBullet();
        effectHeart.move();
        effectBrush.move();
        effectFrog.move();
    }


    /**
     * Once the dying bullet's modifier 4 reaches 1, the bullet leaves bulletsManager. Its slot was
     * already removed when the cut started.
     */
    private void checkToRemoveBullet() {
        if (dyingBullet == null) return;
        if (dyingBullet.modifiers.get(4).factorYio.getValue() == 1) {
            rjombaUiElement.bulletsManager.remove(dyingBullet);
            dyingBullet = null;
        }
    }


    /**
     * Fires only after an effect was applied (the delay is in appear state) and the delay has
     * completed. onExited runs before targetCard is cleared because it switches on the card's
     * type.
     */
    private void checkToExit() {
        if (targetCard == null) return;
        if (!delayFactor.isInAppearState()) return;
        if (delayFactor.getValue() < 1) return;
        delayFactor.reset();
        targetCard.exit();
        onExited();
        targetCard = null;
    }


    /**
     * Per-type cleanup after exit. Unlisted types, such as flag or dice, need none, and the wrench
     * swap of slots 2 and 3 happens only with more than three slots.
     */
    private void onExited() {
        switch (targetCard.type) {
            case magnifier:
            case telescope:
            case chain:
            case boomerang:
            case bolt:
                hideAllBullets();
                break;
            case scissors:
                removeFirstBullet();
                rjombaUiElement.flowManager.onScissorsUsed();
                break;
            case wrench:
                hideAllBullets();
                if (getSlots().size() > 3) {
                    swap(2, 3);
                }
                break;
        }
    }


    /**
     * Starts the cut of the front bullet: its slot leaves the magazine at once, while the bullet
     * stays until checkToRemoveBullet sees its animation finish. With no bullets nothing is cut,
     * yet flowManager is still told scissors were used.
     */
    private void removeFirstBullet() {
        updateSortedBullets();
        if (sortedBullets.size() == 0) return;
        dyingBullet = sortedBullets.get(0);
        dyingBullet.modifiers.get(4).factorYio.appear(MovementType.approach, 1.8);
        rjombaUiElement.magazine.removeSlot();
    }


    /**
     * Reverses the modifier 3 appear that magnifier, telescope and wrench start, and hides every
     * bullet.
     */
    private void hideAllBullets() {
        for (RjBullet bullet : getBullets()) {
            bullet.hide();
            bullet.modifiers.get(3).factorYio.destroy(MovementType.lighty, 3);
        }
    }


    /**
     * Requires the card's modifier 2 to reach 0.95 and the delay not to be running yet, so the
     * effect is not reapplied while the delay runs.
     */
    private void checkToApply() {
        if (targetCard == null) return;
        if (targetCard.modifiers.get(2).factorYio.getValue() < 0.95) return;
        if (delayFactor.isInAppearState()) return;
        applyTargetCard();
        delayFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1000));
    }


    /**
     * Dispatches on card type. An unhandled type only logs to the console, but the delay and exit
     * still follow.
     */
    private void applyTargetCard() {
        switch (targetCard.type) {
            case magnifier:
                applyMagnifier();
                break;
            case telescope:
                applyTelescope();
                break;
            case chain:
                applyChain();
                break;
            case boomerang:
                applyBoomerang();
                break;
            case bolt:
                applyBolt();
                break;
            case scissors:
                applyScissors();
                break;
            case wrench:
                applyWrench();
                break;
            case flag:
                applyFlag();
                break;
            case key:
                applyKey();
                break;
            case heart:
                applyHeart();
                break;
            case brush:
                applyBrush();
                break;
            case frog:
                applyFrog();
                break;
            case diskette:
                applyDiskette();
                break;
            case dice:
                applyDice();
                break;
            default:
                System.out.println("RjPerformer.move: not defined");
                break;
        }
    }


    /**
     * Needs at least two slots. Marks the magazine unshuffled, recomputes swapsLeft, then halves
     * it.
     */
    private void applyDice() {
        if (getSlots().size() < 2) return;
        rjombaUiElement.magazine.shuffled = false;
        rjombaUiElement.magazine.updateSwapsLeft();
        rjombaUiElement.magazine.swapsLeft /= 2;
    }


    /**
     * Flips the live state of the front bullet and reveals it to the team opposite the current
     * turn.
     */
    private void applyBolt() {
        updateSortedBullets();
        if (sortedBullets.size() == 0) return;
        RjBullet bullet = sortedBullets.get(0);
        bullet.live = !bullet.live;
        reveal(bullet, RjFlowManager.getOppositeTeam(rjombaUiElement.flowManager.turn));
    }


    /**
     * Peeks at the third bullet in sorted order. At least three bullets are required so that index
     * 2 exists.
     */
    private void applyWrench() {
        if (getBullets().size() < 3) return;
        updateSortedBullets();
        RjBullet bullet = sortedBullets.get(2);
        reveal(bullet);
        bullet.modifiers.get(3).factorYio.appear(MovementType.approach, 2);
    }


    /**
     * Swaps slot 1 with the last slot, so with 5 slots this is swap(1, 4). Three slots are
     * required so the two indices differ.
     */
    private void applyDiskette() {
        if (getSlots().size() < 3) return;
        swap(1, getSlots().size() - 1);
    }


    private void applyFrog() {
        effectFrog.spawn();
    }


    /**
     * Makes one randomly chosen blank bullet live. If every bullet is already live, only the
     * visual effect spawns.
     */
    private void applyBrush() {
        effectBrush.spawn();
        updateTempListAsBlankBullets();
        if (tempList.size() == 0) return;
        RjBullet bullet = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        bullet.live = true;
    }


    /**
     * Fills tempList with the bullets whose live flag is false.
     */
    private void updateTempListAsBlankBullets() {
        tempList.clear();
        for (RjBullet bullet : getBullets()) {
            if (bullet.live) continue;
            tempList.add(bullet);
        }
    }


    private void applyHeart() {
        effectHeart.spawn(countBulletsForHeart());
    }


    /**
     * Counts live bullets among the first three in sorted order. With live flags [true, false,
     * true, true] the result is 2; fewer than three bullets means fewer are checked.
     */
    int countBulletsForHeart() {
        updateSortedBullets();
        int minRange = 3;
        int count = 0;
        for (int i = 0; i < sortedBullets.size(); i++) {
            if (i == minRange) break;
            if (sortedBullets.get(i).live) {
                count++;
            }
        }
        return count;
    }


    /**
     * Takes the last card of the discard pile and hands it back to the team whose turn it is. An
     * empty pile does nothing.
     */
    private void applyKey() {
        ArrayList<RjCardType> pile = rjombaUiElement.decksManager.discardPile;
        if (pile.size() == 0) return;
        int turn = rjombaUiElement.flowManager.turn;
        RjCardType type = pile.remove(pile.size() - 1);
        rjombaUiElement.decksManager.returnDiscardedCard(turn, type);
    }


    /**
     * Only triggers the front bullet's own reveal, without notifying aiManager as reveal(...)
     * does. The bullet itself is cut on exit.
     */
    private void applyScissors() {
        updateSortedBullets();
        if (sortedBullets.size() == 0) return;
        RjBullet bullet = sortedBullets.get(0);
        bullet.reveal();
    }


    /**
     * Rotates the sorted bullets one slot down: bullet i jumps to slot i-1, and the first wraps to
     * the last slot and is revealed. With 4 bullets, bullet 0 goes to slot 3 and bullet 1 to slot
     * 0.
     */
    private void applyChain() {
        updateSortedBullets();
        for (int i = 0; i < sortedBullets.size(); i++) {
            RjBullet bullet = sortedBullets.get(i);
            int slotIndex = i - 1;
            if (slotIndex < 0) {
                slotIndex += sortedBullets.size();
                reveal(bullet);
            }
            bullet.jumpTo(rjombaUiElement.magazine.slots.get(slotIndex));
        }
    }


    /**
     * Reverses slot order by swapping mirrored pairs. With 5 slots, pairsToFlap is 2: slot 0 swaps
     * with 4, slot 1 with 3, and slot 2 stays.
     */
    private void applyFlag() {
        ArrayList<RjSlot> slots = getSlots();
        if (slots.size() < 2) return;
        int pairsToFlap = slots.size() / 2;
        for (int i = 0; i < pairsToFlap; i++) {
            int firstIndex = i;
            int secondIndex = slots.size() - 1 - i;
            swap(firstIndex, secondIndex);
        }
    }


    /**
     * Reveals the front bullet, then exchanges the bullets in slots 0 and 2. Needs three slots.
     */
    private void applyBoomerang() {
        if (getSlots().size() < 3) return;
        updateSortedBullets();
        reveal(sortedBullets.get(0));
        swap(0, 2);
    }


    /**
     * Looks up both occupants before either moves, so the second lookup never sees an already
     * moved bullet.
     */
    private void swap(int index1, int index2) {
        RjSlot slot1 = getSlots().get(index1);
        RjSlot slot2 = getSlots().get(index2);
        RjBullet bullet1 = getBulletsManager().getBullet(slot1);
        RjBullet bullet2 = getBulletsManager().getBullet(slot2);
        bullet1.jumpTo(slot2);
        bullet2.jumpTo(slot1);
    }


    /**
     * Peeks at the second-to-last bullet in sorted order; with 5 bullets that is index 3.
     */
    private void applyTelescope() {
        if (getBullets().size() < 2) return;
        updateSortedBullets();
        RjBullet bullet = sortedBullets.get(sortedBullets.size() - 2);
        reveal(bullet);
        bullet.modifiers.get(3).factorYio.appear(MovementType.approach, 2);
    }


    /**
     * Peeks at the second bullet in sorted order and raises its modifier 3, which hideAllBullets
     * lowers again on exit.
     */
    private void applyMagnifier() {
        if (getBullets().size() < 2) return;
        updateSortedBullets();
        RjBullet bullet = sortedBullets.get(1);
        reveal(bullet);
        bullet.modifiers.get(3).factorYio.appear(MovementType.approach, 2);
    }


    void reveal(RjBullet bullet) {
        reveal(bullet, rjombaUiElement.flowManager.turn);
    }


    /**
     * Team 0 gets an on-screen reveal, and aiManager is told via onBulletRevealedToEnemy with the
     * opposite team. Any other team is only recorded through onBulletTypeRevealed, with no visible
     * reveal.
     */
    void reveal(RjBullet bullet, int team) {
        if (team == 0) {
            bullet.reveal();
            rjombaUiElement.aiManager.onBulletRevealedToEnemy(bullet, RjFlowManager.getOppositeTeam(team));
        } else {
            rjombaUiElement.aiManager.onBulletTypeRevealed(bullet, team);
        }
    }


    private ArrayList<RjSlot> getSlots() {
        return rjombaUiElement.magazine.slots;
    }


    void onTurnEnded() {
        effectFrog.onTurnEnded();
    }


    void onRoundStarted() {
        effectFrog.onRoundStarted();
    }


    /**
     * Rebuilds the shared buffer from bulletsManager's list in RjBullet's natural order. Every
     * index-based effect calls it first because the buffer is otherwise stale.
     */
    private void updateSortedBullets() {
        sortedBullets.clear();
        sortedBullets.addAll(getBullets());
        Collections.sort(sortedBullets);
    }


    /**
     * Debug printout of sortedBullets as last built; it does not refresh the buffer.
     */
    private void showSortedBulletsInConsole() {
        System.out.println();
        System.out.println("RjPerformer.showSortedBulletsInConsole");
        for (RjBullet bullet : sortedBullets) {
            System.out.println("- " + bullet);
        }
    }


    private RjBulletsManager getBulletsManager() {
        return rjombaUiElement.bulletsManager;
    }


    private ArrayList<RjBullet> getBullets() {
        return getBulletsManager().bullets;
    }

}
