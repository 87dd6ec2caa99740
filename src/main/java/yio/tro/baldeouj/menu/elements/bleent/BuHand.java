/*
 * Holds one team's cards, at most LIMIT, and lays them out as a fan along a large arc near the
 * anchor. add() sorts only team 0's hand, recomputes the target positions, notifies cardsManager
 * of the new order, starts the card's first-modifier appear animation and, for team 1 outside
 * debug mode, turns the card face down. remove() and clear() recompute the layout after every
 * removal.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BuHand {

    public static final int LIMIT = 7;
    public ArrayList<BuCard> cards;
    BuHandsManager handsManager;
    public int team;
    public CircleYio anchor, tempCircle;


    public BuHand(BuHandsManager handsManager) {
        this.handsManager = handsManager;
        cards = new ArrayList<>();
        team = -1;
        anchor = new CircleYio();
        tempCircle = new CircleYio();
    }


    boolean add(BuCard card) {
        // A full hand refuses the card and returns false, leaving the caller to keep it elsewhere.
        if (cards.size() >= LIMIT) return false;
        cards.add(card);
        checkToSort();
        updatePositions();
        onOrderChanged();

        card.modifiers.get(0).factorYio.appear(MovementType.approach, 1);
        checkToHide(card);
        // Runs after updatePositions so the card uses its freshly computed target position.
        card.forceHandCurrentPosition();

        return true;
    }


    private void checkToSort() {
        if (isEnemy()) return;
        Collections.sort(cards);
    }


    private void onOrderChanged() {
        handsManager.bleentUiElement.cardsManager.onOrderChanged(this);
    }


    public boolean contains(BuCard card) {
        return cards.contains(card);
    }


    public boolean contains(BuCardType type) {
        for (int i = 0; i < cards.size(); i++) {
            BuCard buCard = cards.get(i);
            if (buCard.data.type == type) return true;
        }
        return false;
    }


    private void checkToHide(BuCard card) {
        if (DebugFlags.debugBleent) return;
        if (!isEnemy()) return;

        card.reverse();
        // The reverse factor is set to 0.99, so the enemy card is almost entirely flipped from the
        // start.
        card.reverseFactor.setValue(0.99);
    }


    void updatePositions() {
        float r = handsManager.bleentUiElement.cardsManager.defCardRadius;
        float padding = Yio.uiFrame.height * 0.02f;

        // The arc circle copies the anchor, is pushed back along the anchor angle by its own
        // radius so its edge passes through the anchor, and is then moved forward by padding plus
        // one card radius so cards sit inside the screen.
        tempCircle.setBy(anchor);
        tempCircle.radius = Yio.uiFrame.width * 1.6f;
        tempCircle.center.relocateRadial(-tempCircle.radius, tempCircle.angle);

        tempCircle.center.relocateRadial(padding + r, tempCircle.angle);

        if (isEnemy() && DebugFlags.debugBleent) {
            tempCircle.angle += Math.PI;
            tempCircle.angle -= 0.15;
            tempCircle.center.y -= tempCircle.radius * 2;
        }

        double angleStep;
        // Team 1 spreads at most 0.3 radians in total, capped at 0.06 per card: 7 cards give 0.3 /
        // 6 = 0.05, while 3 cards give min(0.06, 0.15) = 0.06. Team 0 always uses 0.08.
        if (isEnemy()) {
            angleStep = Math.min(0.06, 0.3 / Math.max(1, cards.size() - 1));
        } else {
            angleStep = 0.08;
        }

        // Starts at half the total spread so the fan is centered; 3 cards at 0.08 get offsets
        // 0.08, 0 and -0.08.
        double angle = cards.size() * angleStep * 0.5 - angleStep / 2;
        for (BuCard card : cards) {
            CircleYio position = card.targetHandPosition;

            position.center.setBy(tempCircle.center);
            position.center.relocateRadial(
                    tempCircle.radius,
                    tempCircle.angle + angle
            );
            // Only the offset from the arc angle is stored as the card angle, not the absolute
            // angle.
            position.angle = angle;

            angle -= angleStep;
        }
    }


    void clear() {
        // Removing the first card through remove() each time shrinks the list until it is empty
        // and recomputes the layout along the way.
        while (cards.size() > 0) {
            remove(cards.get(0));
        }
    }


    void remove(BuCard card) {
        cards.remove(card);
        updatePositions();
    }


    public boolean isEnemy() {
        return team == 1;
    }
}
