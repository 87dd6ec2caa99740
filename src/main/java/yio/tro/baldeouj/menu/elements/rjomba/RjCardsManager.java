/*
 * Keeps the list of cards on screen, moves every one of them each frame and answers touch and
 * levitation lookups. Each card is created off-screen at the horizontal centre of the frame, below
 * the frame for team 0 and above it for any other team, and is appended to the list before its
 * onSpawned call. A touch lookup takes the nearest card, then rejects it if it sits in the upper
 * half of the frame or if the touch falls outside its radius plus a small margin. onAppear empties
 * the list and rebuilds the levitation spot.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

public class RjCardsManager {

    RjombaUiElement rjombaUiElement;
    public ArrayList<RjCard> cards;
    CircleYio levitationPosition;
    /**
     * Card radius, fixed at 14% of the UI frame width when the manager is built; the levitation
     * spot is also laid out from it.
     */
    float defCardRadius;


    public RjCardsManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;

        cards = new ArrayList<>();
        defCardRadius = Yio.uiFrame.width * 0.14f;
    }


    void onAppear() {
        cards.clear();
        initLevitationPosition();
    }


    /**
     * Puts the levitation spot one radius plus a 3% margin in from the right edge, or from the
     * left edge when left-handed is set, and three radii plus 2% of the frame height above the
     * bottom. For example, with frame x 0 and width 1000, the radius is 140 and the margin 30, so
     * the centre x is 1000 - 30 - 140 = 830.
     */
    private void initLevitationPosition() {
        levitationPosition = new CircleYio();
        levitationPosition.angle = 0;
        float margin = Yio.uiFrame.width * 0.03f;
        levitationPosition.center.x = Yio.uiFrame.x + Yio.uiFrame.width - margin - defCardRadius;
        if (SettingsManager.getInstance().leftHanded) {
            levitationPosition.center.x = Yio.uiFrame.x + margin + defCardRadius;
        }
        levitationPosition.center.y = Yio.uiFrame.y + 3 * defCardRadius + Yio.uiFrame.height * 0.02f;
    }


    RjCard spawn(RjCardType type, int team) {
        RjCard rjCard = new RjCard(this);
        rjCard.type = type;
        rjCard.position.radius = defCardRadius;

        rjCard.position.center.x = Yio.uiFrame.x + Yio.uiFrame.width / 2;
        // Starting two radii past the frame edge keeps a new card fully out of view until it moves
        // in.
        if (team == 0) {
            rjCard.position.center.y = Yio.uiFrame.y - defCardRadius * 2;
        } else {
            rjCard.position.center.y = Yio.uiFrame.y + Yio.uiFrame.height + defCardRadius * 2;
        }

        cards.add(rjCard);
        rjCard.onSpawned();

        return rjCard;
    }


    void move() {
        moveCards();
    }


    RjCard findCurrentlyTouchedCard(PointYio touchPoint) {
        RjCard closestCardCandidate = findClosestCard(touchPoint);
        if (closestCardCandidate == null) return null;
        // A card in the upper half of the frame never counts as touched, even under the finger.
        if (closestCardCandidate.position.center.y > Yio.uiFrame.y + Yio.uiFrame.height / 2) return null;
        if (closestCardCandidate.position.center.distanceTo(touchPoint) > closestCardCandidate.position.radius + Yio.uiFrame.width * 0.03f) {
            return null;
        }

        return closestCardCandidate;
    }


    /**
     * Linear scan that returns null for an empty list; on equal distances the earlier card wins,
     * because the comparison is strict.
     */
    RjCard findClosestCard(PointYio point) {
        RjCard closestCard = null;
        float bestDistance = 0;
        for (RjCard card : cards) {
            float distance = point.distanceTo(card.position.center);
            if (closestCard == null || distance < bestDistance) {
                closestCard = card;
                bestDistance = distance;
            }
        }
        return closestCard;
    }


    RjCard findCurrentlyLevitatingCard() {
        for (RjCard card : cards) {
            if (card.isLevitating()) return card;
        }
        return null;
    }


    /**
     * Removing and then re-adding moves the card to the end of the list; a card that was not in
     * the list is simply appended.
     */
    void forceCardToTop(RjCard card) {
        cards.remove(card);
        cards.add(card);
    }


    /**
     * Moves every card of the hand to the end of the list, in the hand's order, and leaves the
     * other cards in their relative order.
     */
    void onOrderChanged(RjHand hand) {
        cards.removeAll(hand.cards);
        cards.addAll(hand.cards);
    }


    private void moveCards() {
        // The index loop reads the size again on each pass, so a card appended during the loop is
        // also moved and no concurrent-modification error is raised.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).move();
        }
    }

}
