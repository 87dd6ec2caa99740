/*
 * Represents one playing card whose circle is computed each frame from startingPosition plus four
 * modifiers applied in order. They move it to its hand spot, then to the levitation position, then
 * to the effect position, and finally off the right edge. The hand spot is smoothed:
 * currentHandPosition eases toward targetHandPosition by a refresh-rate-scaled fraction each
 * frame. levitate() takes the card out of its hand and shows its description, and exit() sends it
 * away and reports the discard to the decks manager. reverseFactor drives a flip, and selection
 * enlarges the drawn circle.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjCard implements Comparable<RjCard>{

    RjCardsManager cardsManager;
    public CircleYio position;
    public CircleYio startingPosition;
    public CircleYio viewPosition;
    ArrayList<AbstractRjCardModifier> modifiers;
    /**
     * targetHandPosition is where the hand wants the card; currentHandPosition follows it
     * gradually and is what modifier 0 aims at.
     */
    CircleYio targetHandPosition;
    CircleYio currentHandPosition;
    public RjCardType type;
    public FactorYio reverseFactor;
    public SelectionEngineYio selectionEngineYio;
    /**
     * One default card radius beyond the right edge of the frame, at mid height, fixed when the
     * card is built.
     */
    CircleYio exitPosition;
    CircleYio effectPosition;


    public RjCard(RjCardsManager cardsManager) {
        this.cardsManager = cardsManager;
        position = new CircleYio();
        type = null;
        reverseFactor = new FactorYio();
        startingPosition = new CircleYio();
        targetHandPosition = new CircleYio();
        currentHandPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        viewPosition = new CircleYio();
        effectPosition = new CircleYio();

        initExitPosition();
        initModifiers();
    }


    private void initExitPosition() {
        exitPosition = new CircleYio();
        exitPosition.angle = 0;
        exitPosition.center.x = Yio.uiFrame.x + Yio.uiFrame.width + cardsManager.defCardRadius;
        exitPosition.center.y = Yio.uiFrame.y + Yio.uiFrame.height / 2;
    }


    private void initModifiers() {
        modifiers = new ArrayList<>();

        // move to current hand position
        modifiers.add(new AbstractRjCardModifier() {
            @Override
            void apply() {
                approach(position, currentHandPosition);
            }
        });

        // move to levitation position
        modifiers.add(new AbstractRjCardModifier() {
            @Override
            void apply() {
                approach(position, cardsManager.levitationPosition);
            }
        });

        // move to effect position
        modifiers.add(new AbstractRjCardModifier() {
            @Override
            void apply() {
                approach(position, effectPosition);
            }
        });


        // exit to the right
        modifiers.add(new AbstractRjCardModifier() {
            @Override
            void apply() {
                approach(position, exitPosition);
            }
        });

    }


    /**
     * Gives the horizontal scale during a flip: 1 at both ends and 0 halfway. For example, 0.25
     * gives 0.5 and 0.5 gives 0.
     */
    public float getHorSizeValue() { // value [0; 1] to multiply card radius by
        float value = reverseFactor.getValue();
        if (value == 0) return 1;
        if (value == 1) return 1;
        return Math.abs(value - 0.5f) * 2;
    }


    /**
     * Reports the direction the flip is heading, so it is true from the start of reverse(), not
     * only once the flip is finished.
     */
    public boolean isReversed() {
        return reverseFactor.isInAppearState();
    }


    public void reverse() {
        reverseFactor.appear(MovementType.inertia, 1);
    }


    public void deReverse() {
        reverseFactor.destroy(MovementType.inertia, 2);
    }


    void exit() {
        modifiers.get(3).factorYio.appear(MovementType.inertia, 0.6d);
        cardsManager.rjombaUiElement.decksManager.onCardDiscarded(this);
        SoundManager.playSound(SoundType.build);
    }


    /**
     * Does nothing for a card that is not in any hand. Otherwise the card leaves its hand before
     * floating up, so the hand no longer places it.
     */
    void levitate() {
        RjHand hand = cardsManager.rjombaUiElement.handsManager.getHand(this);
        if (hand == null) return;
        hand.remove(this);
        modifiers.get(1).factorYio.appear(MovementType.inertia, 1.5d);
        cardsManager.rjombaUiElement.descriptionManager.show(this);
        SoundManager.playSound(SoundType.goals);
    }


    /**
     * Hand smoothing runs after the modifiers, so modifier 0 aims at the previous frame's hand
     * position.
     */
    void move() {
        reverseFactor.move();
        moveModifiers();
        updateViewPosition();
        updateCurrentHandPosition();
        moveSelection();
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);

        if (selectionEngineYio.isSelected()) {
            // A selected card is drawn up to 10% larger, scaled by the selection factor.
            viewPosition.radius *= 1 + selectionEngineYio.factorYio.getValue() * 0.1f;
        }
    }


    private void moveSelection() {
        // The selection animation is frozen while the element is being touched.
        if (cardsManager.rjombaUiElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateCurrentHandPosition() {
        // With a multiplier of 1, each frame covers 18% of the remaining gap; a gap of 100 becomes
        // 82, then 67.24.
        float factor = RefreshRateDetector.getInstance().multiplier * 0.18f;
        currentHandPosition.angle += factor * (targetHandPosition.angle - currentHandPosition.angle);
        currentHandPosition.center.x += factor * (targetHandPosition.center.x - currentHandPosition.center.x);
        currentHandPosition.center.y += factor * (targetHandPosition.center.y - currentHandPosition.center.y);
    }


    void forceHandCurrentPosition() {
        currentHandPosition.setBy(targetHandPosition);
    }


    /**
     * Snapping to the target keeps a newly added card from sliding in from a stale hand spot. It
     * also fixes where the card goes when played, based on the hand's team.
     */
    void onAddedToHand(RjHand hand) {
        forceHandCurrentPosition();
        updateEffectPosition(hand.team);
    }


    /**
     * The effect spot is the frame center, moved down by 4% of the frame height plus the card
     * radius for team 0, and up by 9% plus the radius for any other team.
     */
    private void updateEffectPosition(int team) {
        effectPosition.angle = 0;
        effectPosition.center.set(Yio.uiFrame.x + Yio.uiFrame.width / 2, Yio.uiFrame.y + Yio.uiFrame.height / 2);

        if (team == 0) {
            effectPosition.center.y -= Yio.uiFrame.height * 0.040f + position.radius;
        } else {
            effectPosition.center.y += Yio.uiFrame.height * 0.090f + position.radius;
        }
    }


    private void moveModifiers() {
        // Resetting to startingPosition first stops modifier results from building up across
        // frames.
        position.setBy(startingPosition);
        for (int i = 0; i < modifiers.size(); i++) {
            modifiers.get(i).move();
        }
    }


    /**
     * True once levitation has started and until the card heads to the effect position.
     */
    public boolean isLevitating() {
        return modifiers.get(1).factorYio.isInAppearState()
                && !modifiers.get(2).factorYio.isInAppearState(); // effect position
    }


    /**
     * Stores the spawn position as the base that every frame's modifiers start from.
     */
    void onSpawned() {
        startingPosition.setBy(position);
    }


    /**
     * Sorts cards by the declaration order of their type.
     */
    @Override
    public int compareTo(RjCard o) {
        return type.ordinal() - o.type.ordinal();
    }
}
