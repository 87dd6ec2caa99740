/*
 * Builds the eight board slots on appear and clears them at the end of a round. initSlots lays out
 * four columns, each with a team 1 slot above the vertical center and a team 0 slot below it,
 * stored both in slots (column by column, team 1 first) and in the per-team lists. During the
 * round ending phase, once every occupied slot's card is reversed, each repeatClear pass sends one
 * card out.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.RepeatYio;

public class BuSlotsManager {

    BleentUiElement bleentUiElement;
    public ArrayList<BuSlot> slots, team0, team1;
    RepeatYio<BuSlotsManager> repeatClear;


    public BuSlotsManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        slots = new ArrayList<>();
        team0 = new ArrayList<>();
        team1 = new ArrayList<>();

        initRepeats();
    }


    private void initRepeats() {
        repeatClear = new RepeatYio<BuSlotsManager>(this, 7) {
            @Override
            public void performAction() {
                parent.checkToClear();
            }
        };
    }


    void onAppear() {
        initSlots();
        randomizeSlotAngles();
    }


    private void randomizeSlotAngles() {
        for (BuSlot slot : slots) {
            // About half the slots, chosen at random, are turned by PI.
            if (YioGdxGame.random.nextBoolean()) continue;
            slot.position.angle += Math.PI;
        }
    }


    /**
     * Returns the first empty slot of the team in column order, or null when that team's row is
     * full.
     */
    BuSlot findEmptySlot(int team) {
        for (BuSlot slot : slots) {
            if (slot.team != team) continue;
            if (!slot.isEmpty()) continue;
            return slot;
        }
        return null;
    }


    /**
     * Any team other than 0 or 1 yields null.
     */
    public ArrayList<BuSlot> getSlots(int team) {
        if (team == 0) return team0;
        if (team == 1) return team1;
        return null;
    }


    private void initSlots() {
        slots.clear();
        team0.clear();
        team1.clear();
        float r = bleentUiElement.cardsManager.defCardRadius;
        float extraR = r * 0.7f;
        // Columns are 2 * extraR wide and the first starts 4 * extraR left of center, so the four
        // column centers are at -3, -1, 1 and 3 times extraR from the middle.
        float x = Yio.uiFrame.x + Yio.uiFrame.width / 2 - 4 * 2 * extraR / 2;
        float paddingY = Yio.uiFrame.width * 0.005f;
        for (int i = 0; i < 4; i++) {
            BuSlot slot;
            slot = new BuSlot(this);
            slot.position.radius = r * 0.95f;
            slot.position.center.x = x + extraR;
            // Team 1 slots sit paddingY + r above the middle and team 0 slots the same distance
            // below.
            slot.position.center.y = Yio.uiFrame.y + Yio.uiFrame.height / 2 + paddingY + r;
            slot.team = 1;
            slots.add(slot);
            team1.add(slot);

            slot = new BuSlot(this);
            slot.position.radius = r * 0.95f;
            slot.position.center.x = x + extraR;
            slot.position.center.y = Yio.uiFrame.y + Yio.uiFrame.height / 2 - paddingY - r;
            slot.team = 0;
            slots.add(slot);
            team0.add(slot);

            x += extraR * 2;
        }

        updateMagnetPositions();
    }


    private void updateMagnetPositions() {
        for (BuSlot slot : slots) {
            slot.updateMagnetPosition();
        }
    }


    boolean isEmpty() {
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).isEmpty()) return false;
        }
        return true;
    }


    void move() {
        repeatClear.move();
    }


    void checkToClear() {
        // Nothing is cleared outside the ending phase.
        if (!bleentUiElement.flowManager.roundEndingPhase) return;

        if (isSomethingNotReversed()) return;

        // all reversed
        for (BuSlot slot : slots) {
            // Only the first occupied slot's card exits on each pass, so cards leave one by one
            // across repeated passes.
            if (!slot.isEmpty()) {
                slot.card.exit();
                break;
            }
        }
    }


    boolean isSomethingNotReversed() {
        for (int i = 0; i < slots.size(); i++) {
            BuSlot slot = slots.get(i);
            if (slot.isEmpty()) continue;
            if (slot.card.isReversed()) continue;
            return true;
        }
        return false;
    }
}
