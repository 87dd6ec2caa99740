/*
 * Holds one card's data and animated placement: each frame move() rebuilds position from
 * startingPosition and then applies four modifiers in list order, pulling it toward the hand,
 * levitation, slot and exit targets. Their factors are raised by levitate, jumpTo and exit. The
 * hand and slot targets themselves ease toward targetHandPosition and the slot's magnet point, at
 * rates scaled by the refresh-rate multiplier. BuCardsManager creates cards, calls move every
 * frame and reads modifier factors to detect levitation and landing, while reverseFactor and
 * transformFactor drive flip and data-change animations.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BuCard implements Comparable<BuCard> {

    public CircleYio position;
    public BuCardData data;
    public FactorYio reverseFactor;
    public CircleYio startingPosition;
    /**
     * Eased copies of the hand and slot targets; modifiers approach these rather than the raw
     * targets, so a card glides instead of snapping.
     */
    CircleYio targetHandPosition;
    CircleYio currentHandPosition;
    CircleYio currentSlotPosition;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Card data as it was before the latest transform, kept alongside the new data while
     * transformFactor runs.
     */
    public BuCardData previousData;
    public FactorYio transformFactor;
    JumpEngineYio jumpEngineYio;
    public CircleYio viewPosition;
    /**
     * Indexed by position: 0 hand, 1 levitation, 2 slot, 3 exit; other code reads factors through
     * these fixed indices.
     */
    ArrayList<AbstractBuModifier> modifiers;
    BuCardsManager cardsManager;
    BuSlot slot;
    CircleYio exitPosition;


    public BuCard(BuCardsManager cardsManager) {
        this.cardsManager = cardsManager;
        position = new CircleYio();
        data = new BuCardData();
        reverseFactor = new FactorYio();
        startingPosition = new CircleYio();
        targetHandPosition = new CircleYio();
        currentHandPosition = new CircleYio();
        currentSlotPosition = new CircleYio();
        slot = null;
        selectionEngineYio = new SelectionEngineYio();
        previousData = new BuCardData();
        transformFactor = new FactorYio();
        jumpEngineYio = new JumpEngineYio();
        viewPosition = new CircleYio();
        initExitPosition();
        initModifiers();
    }


    private void initExitPosition() {
        exitPosition = new CircleYio();
        exitPosition.angle = 0;
        // One card radius past the right edge of the UI frame, so an exiting card ends fully off
        // screen.
        exitPosition.center.x = Yio.uiFrame.x + Yio.uiFrame.width + cardsManager.defCardRadius;
        exitPosition.center.y = Yio.uiFrame.y + Yio.uiFrame.height / 2;
    }


    private void initModifiers() {
        modifiers = new ArrayList<>();

        modifiers.add(new AbstractBuModifier() {
            @Override
            void apply() {
                approach(position, currentHandPosition);
            }
        });

        modifiers.add(new AbstractBuModifier() {
            @Override
            void apply() {
                approach(position, cardsManager.levitationPosition);
            }
        });

        modifiers.add(new AbstractBuModifier() {
            @Override
            void apply() {
                approach(position, currentSlotPosition);
            }
        });

        modifiers.add(new AbstractBuModifier() {
            @Override
            void apply() {
                approach(position, exitPosition);
            }
        });
    }


    /**
     * Horizontal scale for the flip: 1 at rest, shrinking to 0 halfway. For example, v = 0.25
     * gives |0.25 - 0.5| * 2 = 0.5, and v = 0.5 gives 0.
     */
    public float getHorSizeValue() {
        float v = reverseFactor.getValue();
        if (v == 0) return 1;
        if (v == 1) return 1;

        return Math.abs(v - 0.5f) * 2;
    }


    public boolean isReversed() {
        return reverseFactor.isInAppearState();
    }


    public void reverse() {
        reverseFactor.appear(MovementType.inertia, 1);
    }


    public void deReverse() {
        reverseFactor.destroy(MovementType.inertia, 2);
    }


    /**
     * Moves the card into an empty slot. An occupied target is rejected with a notification and
     * nothing changes.
     */
    void jumpTo(BuSlot slot) {
        if (this.slot == slot) return;

        if (!slot.isEmpty()) {
            System.out.println("BuCard.jumpTo: problem");
            Scenes.notification.show("BuCard.jumpTo: problem");
            return;
        }

        boolean oldSlotPresent = (this.slot != null);
        if (oldSlotPresent) {
            this.slot.card = null;
            // A card leaving one slot for another is moved to the end of the manager's list so it
            // is processed after the others.
            cardsManager.forceCardToTop(this);
        }
        this.slot = slot;
        slot.card = this;
        modifiers.get(2).factorYio.appear(MovementType.inertia, 2);
        if (!oldSlotPresent) {
            // A first placement snaps the eased slot point to the magnet, so the card does not
            // glide in from a stale slot position.
            forceCurrentSlotPosition();
            SoundManager.playSound(SoundType.bling);
        }
    }


    /**
     * Frees the slot but leaves this.slot set; the exit modifier then carries the card toward
     * exitPosition.
     */
    void exit() {
        if (slot != null) {
            slot.card = null;
        }
        modifiers.get(3).factorYio.appear(MovementType.inertia, 0.6);
        SoundManager.playSound(SoundType.build);
    }


    /**
     * Only a card held in a hand can levitate; it leaves the hand and its description is shown.
     */
    void levitate() {
        BuHand hand = cardsManager.bleentUiElement.handsManager.getHand(this);
        if (hand == null) return;
        hand.remove(this);
        modifiers.get(1).factorYio.appear(MovementType.inertia, 1.5);
        cardsManager.bleentUiElement.descriptionManager.show(this);
        SoundManager.playSound(SoundType.goals);
    }


    /**
     * Order matters: position is rebuilt by the modifiers before the jump offset is added and
     * viewPosition is copied. The hand and slot points are eased afterwards, so the modifiers use
     * the previous frame's values.
     */
    void move() {
        reverseFactor.move();
        transformFactor.move();
        moveModifiers();
        moveJumpEngine();
        updateViewPosition();
        updateCurrentHandPosition();
        updateCurrentSlotPosition();
        moveSelection();
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);
        if (selectionEngineYio.isSelected()) {
            // While selected, the drawn radius grows by up to 10 percent with the selection
            // factor.
            viewPosition.radius *= 1 + 0.1f * selectionEngineYio.factorYio.getValue();
        }
    }


    private void moveJumpEngine() {
        jumpEngineYio.move();
        if (jumpEngineYio.getValue() == 0) return;
        // Because position is rebuilt from startingPosition every frame, the jump offset never
        // accumulates.
        position.center.y += jumpEngineYio.getValue();
    }


    void indicate() {
        jumpEngineYio.launch(1.2, Yio.uiFrame.height * 0.012f);
    }


    /**
     * These five types trigger an effect on landing; the list matches the switch in
     * BuCardsManager.checkForCurrentlyPlayedCard.
     */
    boolean isInstant() {
        switch (data.type) {
            default:
                return false;
            case brush:
            case flag:
            case boomerang:
            case mimic:
            case heart:
                return true;
        }
    }


    int getDamage() {
        return data.getDamage();
    }


    boolean isSwords() {
        return data.isSwords();
    }


    /**
     * previousData is saved before the overwrite, and the factor is reset so the animation
     * restarts from zero even if one is already running.
     */
    void transform(BuCardData data) {
        previousData.setBy(this.data);
        this.data.setBy(data);
        transformFactor.reset();
        transformFactor.appear(MovementType.inertia, 1.4);
    }


    private void moveSelection() {
        // The selection animation is frozen while the element is being touched.
        if (cardsManager.bleentUiElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateCurrentSlotPosition() {
        if (slot == null) return;

        float rTarget = 0.11f * RefreshRateDetector.getInstance().multiplier;
        float aTarget = 0.16f * RefreshRateDetector.getInstance().multiplier;
        currentSlotPosition.angle = 0;
        // The x axis eases faster than y: with multiplier 1 and a 100 unit gap, x moves 16 and y
        // moves 11 this frame.
        currentSlotPosition.center.x += aTarget * (slot.magnetPosition.center.x - currentSlotPosition.center.x);
        currentSlotPosition.center.y += rTarget * (slot.magnetPosition.center.y - currentSlotPosition.center.y);
    }


    void forceCurrentSlotPosition() {
        currentSlotPosition.setBy(slot.magnetPosition);
    }


    private void updateCurrentHandPosition() {
        // Each frame closes 18 percent of the gap in angle and centre, scaled by the refresh-rate
        // multiplier.
        float f = 0.18f * RefreshRateDetector.getInstance().multiplier;
        currentHandPosition.angle += f * (targetHandPosition.angle - currentHandPosition.angle);
        currentHandPosition.center.x += f * (targetHandPosition.center.x - currentHandPosition.center.x);
        currentHandPosition.center.y += f * (targetHandPosition.center.y - currentHandPosition.center.y);
    }


    void forceHandCurrentPosition() {
        currentHandPosition.setBy(targetHandPosition);
    }


    private void moveModifiers() {
        position.setBy(startingPosition);
        for (int i = 0; i < modifiers.size(); i++) {
            modifiers.get(i).move();
        }
    }


    public boolean isLevitating() {
        // Levitating means raised by the levitation modifier but not yet placed into a slot.
        return modifiers.get(1).factorYio.isInAppearState() && !modifiers.get(2).factorYio.isInAppearState();
    }


    void onSpawned() {
        // Records the spawn point as the base that every frame's modifiers start from.
        startingPosition.setBy(position);
    }


    @Override
    public int compareTo(BuCard o) {
        return data.compareTo(o.data);
    }
}
