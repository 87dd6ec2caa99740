package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjHand {

    public static final int LIMIT = 6;
    public int team;
    RjHandsManager handsManager;
    public CircleYio anchor;
    public CircleYio tempCircle;
    public ArrayList<RjCard> cards;


    public RjHand(RjHandsManager handsManager) {
        this.handsManager = handsManager;
        cards = new ArrayList<>();
        team = -1;
        anchor = new CircleYio();
        tempCircle = new CircleYio();
    }


    boolean add(RjCard card) {
        // Returns false once 6 cards are held, and the card is then not added.
        if (cards.size() >= LIMIT) return false;

        cards.add(card);
        checkToSort();
        updatePositions();
        onOrderChanged();

        card.modifiers.get(0).factorYio.appear(MovementType.approach, 1);

        checkToHide(card);
        card.onAddedToHand(this);
        return true;
    }


    private void checkToSort() {
        // Enemy cards keep their arrival order; only the own hand is sorted by RjCard's natural
        // order.
        if (isEnemy()) return;
        Collections.sort(cards);
    }


    private void onOrderChanged() {
        handsManager.rjombaUiElement.cardsManager.onOrderChanged(this);
    }


    public boolean contains(RjCard card) {
        return cards.contains(card);
    }


    public boolean contains(RjCardType type) {
        int s = cards.size();
        for (int i = 0; i < s; i++) {
            if (cards.get(i).type == type) return true;
        }
        return false;
    }


    private void checkToHide(RjCard card) {
        if (DebugFlags.debugRjomba) return;

        if (!isEnemy()) return;

        // Outside debug mode, enemy cards are reversed and their reverse factor is set to 0.99, so
        // the flip is almost complete at once instead of animating.
        card.reverse();
        card.reverseFactor.setValue(0.99);
    }


    void updatePositions() {
        float cardRadius = handsManager.rjombaUiElement.cardsManager.defCardRadius;
        float dist = Yio.uiFrame.height * 0.02f;

        tempCircle.setBy(anchor);
        // The arc radius is 1.6 times the frame width. The center is moved one radius against the
        // anchor angle and then forward by the gap plus the card radius, so the arc runs that far
        // past the anchor.
        tempCircle.radius = 1.6f * Yio.uiFrame.width;
        tempCircle.center.relocateRadial(-tempCircle.radius, tempCircle.angle);

        tempCircle.center.relocateRadial(dist + cardRadius, tempCircle.angle);

        // In debug mode the enemy arc is turned by π minus 0.15 and shifted down by two radii.
        if (isEnemy() && DebugFlags.debugRjomba) {
            tempCircle.angle += Math.PI;
            tempCircle.angle -= 0.15;
            tempCircle.center.y -= tempCircle.radius * 2;
        }

        double da;
        // Enemy spacing is 0.3 split over the gaps, capped at 0.06 rad; 6 cards give 0.3/5 = 0.06.
        if (isEnemy()) {
            da = Math.min(0.06, 0.3 / Math.max(1, cards.size() - 1));
        } else {
            da = 0.08;
        }

        // Centers the fan: with 3 cards and da 0.08 it gives 0.08, so the cards get offsets 0.08,
        // 0 and -0.08.
        double startAngle = da * cards.size() * 0.5 - da / 2;

        for (RjCard card : cards) {
            CircleYio targetHandPosition = card.targetHandPosition;
            targetHandPosition.center.setBy(tempCircle.center);
            targetHandPosition.center.relocateRadial(tempCircle.radius, tempCircle.angle + startAngle);
            // A card's own angle is only its offset from the middle of the fan, not the absolute
            // arc angle.
            targetHandPosition.angle = startAngle;
            startAngle -= da;
        }
    }


    void clear() {
        // Removes the first card until none remain, recomputing positions after each removal.
        while (cards.size() > 0) {
            remove(cards.get(0));
        }
    }


    void remove(RjCard card) {
        cards.remove(card);
        updatePositions();
    }


    public boolean isEnemy() {
        return team == 1;
    }
}
