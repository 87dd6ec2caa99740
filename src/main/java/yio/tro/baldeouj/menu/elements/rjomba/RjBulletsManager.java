/*
 * Owns the bullets in play and decides which are live. fillEmptySlots adds a bullet to every
 * magazine slot that lacks one. Each new bullet takes its type from a sequence built by
 * prepareSequence, or from a coin flip once the sequence is used up, and gets a staggered delayed
 * hide. Other helpers pick random bullets for swaps or blank picks through the shared tempList,
 * count live bullets still in the magazine, and shuffle live flags among bullets without moving
 * them. move() updates bullets from last to first.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjBulletsManager {

    RjombaUiElement rjombaUiElement;
    public ArrayList<RjBullet> bullets;
    /**
     * Scratch list shared by the swap and blank pickers; its contents hold only until the next
     * such call.
     */
    public ArrayList<RjBullet> tempList;
    /**
     * Queue of upcoming bullet types, taken from the front by getTypeForNextBullet.
     */
    private ArrayList<Boolean> sequence;


    public RjBulletsManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        bullets = new ArrayList<>();
        tempList = new ArrayList<>();
        sequence = new ArrayList<>();
    }


    void onRoundStarted() {
        bullets.clear();
    }


    /**
     * Linear search by slot identity; returns null for an empty slot.
     */
    RjBullet getBullet(RjSlot slot) {
        for (int i = 0; i < bullets.size(); i++) {
            RjBullet bullet = bullets.get(i);
            if (bullet.slot == slot) return bullet;
        }
        return null;
    }


    void fillEmptySlots() {
        ArrayList<RjSlot> slots = rjombaUiElement.magazine.slots;

        for (int i = 0; i < slots.size(); i++) {
            RjSlot slot = slots.get(i);
            if (getBullet(slot) != null) continue;
            RjBullet bullet = new RjBullet(this);
            bullet.setSlot(slot);
            bullet.live = getTypeForNextBullet();
            // Later slots hide slightly earlier: slot 0 after 2500 ms and slot 4 after 2300 ms.
            bullet.hide(2500 - i*50);
            bullets.add(bullet);
        }
    }


    /**
     * With no prepared sequence left, each new bullet is live with a 50/50 chance.
     */
    boolean getTypeForNextBullet() {
        if (sequence.size() == 0) return YioGdxGame.random.nextBoolean();

        boolean result = sequence.get(0);
        sequence.remove(0);
        return result;
    }


    void prepareSequence(int count) {
        sequence.clear();
        int amount = YioGdxGame.random.nextInt(2) + 1;
        // outcome is the number of live bullets. It is usually 1 or 2, but with probability 0.33
        // it is 1 to 3; it is then capped at count − 2 and raised to at least 1. For count 4 the
        // cap is 2, so 1 or 2 are live. For count 2 the cap is 0, and the floor still makes it 1.
        int outcome = Math.max(Math.min(count - 2, YioGdxGame.random.nextDouble() < 0.33 ? YioGdxGame.random.nextInt(3) + 1 : amount), 1);

        for (int i = 0; i < count; i++) {
            if (outcome > 0) {
                outcome--;
                sequence.add(true);
            } else {
                sequence.add(false);
            }
        }

        // Shuffling spreads the live entries, which were added first, over the whole sequence.
        Collections.shuffle(sequence);
    }


    boolean areAllBulletsHidden() {
        for (RjBullet bullet : bullets) {
            if (!bullet.isHidden()) return false;
        }
        return true;
    }


    /**
     * Picks at random from bullets other than the target that are not mid slot change; returns
     * null if there are none.
     */
    RjBullet findBulletToSwap(RjBullet targetBullet) {
        updateTempListForSwap(targetBullet);

        if (tempList.size() == 0) return null;

        return tempList.get(YioGdxGame.random.nextInt(tempList.size()));
    }


    void updateTempListForSwap(RjBullet targetBullet) {
        tempList.clear();

        for (RjBullet bullet : bullets) {
            if (bullet == targetBullet) continue;
            if (bullet.isMovingToAnotherSlot()) continue;
            tempList.add(bullet);
        }
    }


    /**
     * Keeps the number of live bullets still in the magazine but moves their live flags to random
     * bullets. Because every bullet is first made blank and the count never exceeds the list size,
     * each pick finds a blank bullet.
     */
    void silentlyRandomizeBulletPositions() {
        int count = countLiveBulletsInMagazine();

        for (RjBullet bullet : bullets) {
            bullet.live = false;
        }

        for (int i = 0; i < count; i++) {
            getRandomBlankBullet().live = true;
        }
    }


    RjBullet getRandomBlankBullet() {
        updateTempListAsBlank();

        if (tempList.size() == 0) return null;

        return tempList.get(YioGdxGame.random.nextInt(tempList.size()));
    }


    void updateTempListAsBlank() {
        tempList.clear();

        for (RjBullet bullet : bullets) {
            if (bullet.live) continue;
            tempList.add(bullet);
        }
    }


    void remove(RjBullet bullet) {
        bullets.remove(bullet);
    }


    void onAppear() {

    }


    void hideAllBullets() {
        for (RjBullet bullet : bullets) {
            // Shrinks bullets through their appear factor, unlike hide(), which covers their type
            // with the mask.
            bullet.appearFactor.destroy(MovementType.lighty, 1);
        }
    }


    void revealAllBullets() {
        for (RjBullet bullet : bullets) {
            bullet.reveal();
        }
    }


    /**
     * Bullets heading to the shot point (modifier 1) or off screen (modifier 4) no longer count as
     * in the magazine.
     */
    int countLiveBulletsInMagazine() {
        int result = 0;
        for (RjBullet bullet : bullets) {
            if (bullet.modifiers.get(1).factorYio.isInAppearState()) continue;
            if (bullet.modifiers.get(4).factorYio.isInAppearState()) continue;
            if (!bullet.live) continue;
            result++;
        }
        return result;
    }


    void move() {
        moveBullets();
    }


    /**
     * A bullet may remove itself from the list during its own move(), and walking from the end
     * means that removal skips no other bullet.
     */
    private void moveBullets() {
        for (int i = bullets.size() - 1; i >= 0; i--) {
            RjBullet bullet = bullets.get(i);
            bullet.move();
        }
    }

}
