/*
 * Owns all cards of the bleent element: it spawns them off screen, moves them each frame and
 * resolves the effects of instant cards once they settle into a slot. A played card is recorded by
 * onCardPlayed and checked every move until its slot modifier reaches 0.95, when its effect runs
 * unless an opposite chain blocks it. Touch lookups pick the closest hand card, and list order is
 * adjusted by forceCardToTop and onOrderChanged.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BuCardsManager {

    public ArrayList<BuCard> cards;
    CircleYio levitationPosition;
    float defCardRadius;
    BleentUiElement bleentUiElement;
    BuCard currentlyPlayedCard;


    public BuCardsManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        cards = new ArrayList<>();
        defCardRadius = Yio.uiFrame.width * 0.14f;
    }


    /**
     * Clears the cards and rebuilds the levitation point each time the element appears, so frame
     * size and handedness changes take effect.
     */
    void onAppear() {
        cards.clear();
        initLevitationPosition();
        currentlyPlayedCard = null;
    }


    private void initLevitationPosition() {
        levitationPosition = new CircleYio();
        levitationPosition.angle = 0;
        float padding = Yio.uiFrame.width * 0.03f;
        // With frame x 0, width 1 and radius 0.14, the centre sits at 1 - 0.03 - 0.14 = 0.83; the
        // left-handed case mirrors it to 0.17.
        levitationPosition.center.x = Yio.uiFrame.x + Yio.uiFrame.width - padding - defCardRadius;
        if (SettingsManager.getInstance().leftHanded) {
            levitationPosition.center.x = Yio.uiFrame.x + padding + defCardRadius;
        }
        levitationPosition.center.y = Yio.uiFrame.y + 3 * defCardRadius + Yio.uiFrame.height * 0.02f;
    }


    void onCardPlayed(BuCard card) {
        currentlyPlayedCard = card;
    }


    BuCard spawn(BuCardData cardData, int team) {
        return spawn(cardData.type, cardData.color, team);
    }


    BuCard spawn(BuCardType type, CardColor color, int team) {
        BuCard card = new BuCard(this);

        card.data.type = type;
        card.data.color = color;
        card.position.radius = defCardRadius;
        card.position.center.x = Yio.uiFrame.x + Yio.uiFrame.width / 2;
        // Team 0 spawns two radii below the frame and any other team two radii above it.
        if (team == 0) {
            card.position.center.y = Yio.uiFrame.y - 2 * defCardRadius;
        } else {
            card.position.center.y = Yio.uiFrame.y + Yio.uiFrame.height + 2 * defCardRadius;
        }

        cards.add(card);

        // Called after the position is set, so the recorded starting point is the off-screen spawn
        // point.
        card.onSpawned();

        return card;
    }


    void move() {
        moveCards();
        checkForCurrentlyPlayedCard();
    }


    private void checkForCurrentlyPlayedCard() {
        if (currentlyPlayedCard == null) return;
        // Waits until the card has almost settled into its slot before resolving it.
        if (currentlyPlayedCard.modifiers.get(2).factorYio.getValue() < 0.95) return;

        if (currentlyPlayedCard.isInstant() && !checkForOppositeBlock(currentlyPlayedCard)) {
            switch (currentlyPlayedCard.data.type) {
                case brush:
                    onBrushPlayed(currentlyPlayedCard);
                    break;
                case flag:
                    onFlagPlayed(currentlyPlayedCard);
                    break;
                case boomerang:
                    onBoomerangPlayed(currentlyPlayedCard);
                    break;
                case mimic:
                    onMimicPlayed(currentlyPlayedCard);
                    break;
                case heart:
                    onHeartPlayed(currentlyPlayedCard);
                    break;
            }

            // Cleared in both branches, so each played card is resolved at most once.
            currentlyPlayedCard = null;
            return;
        }

        // nothing played ^
        currentlyPlayedCard = null;
    }


    /**
     * A chain in the opposite slot cancels the effect and bounces to show it blocked.
     */
    private boolean checkForOppositeBlock(BuCard card) {
        BuSlot oppositeSlot = card.slot.getOpposite();
        if (oppositeSlot.isEmpty()) return false;

        BuCard blocker = oppositeSlot.card;
        if (blocker.data.type != BuCardType.chain) return false;

        blocker.indicate();
        return true;
    }


    private void onMimicPlayed(BuCard mimic) {
        int team = mimic.slot.team;
        int index = mimic.slot.getIndex();
        // The first slot has no left neighbour to copy.
        if (index == 0) return;
        ArrayList<BuSlot> slots = bleentUiElement.slotsManager.getSlots(team);
        BuSlot targetSlot = slots.get(index - 1);
        // Refusing to copy another mimic prevents endless recursion in the call below.
        if (targetSlot.card.data.type == BuCardType.mimic) return;
        mimic.transform(targetSlot.card.data);
        // currentlyPlayedCard is still the mimic here, so the copied type's effect runs at once if
        // it is instant.
        checkForCurrentlyPlayedCard();
    }


    private void onBrushPlayed(BuCard brush) {
        int team = brush.slot.team;
        int index = brush.slot.getIndex();
        if (index == 0) return;

        BuCardData cardData = new BuCardData();
        BuCard brushed;
        ArrayList<BuSlot> slots = bleentUiElement.slotsManager.getSlots(team);

        for (BuSlot slot : slots) {
            if (slot.isEmpty()) continue;
            if (slot.card == brush) continue;
            brushed = slot.card;
            // Black cards keep their color; every other card in the team's slots except the brush
            // takes the brush's color.
            if (brushed.data.color == CardColor.black) continue;
            cardData.setBy(brushed.data);
            cardData.color = brush.data.color;
            brushed.transform(cardData);
        }
    }


    private void onHeartPlayed(BuCard heart) {
        int team = heart.slot.team;
        bleentUiElement.decksManager.addReinforcement(team, 4);
    }


    private void onFlagPlayed(BuCard flag) {
        int team = flag.slot.team;
        int index = flag.slot.getIndex();
        if (index == 0) return;

        ArrayList<BuSlot> slots = bleentUiElement.slotsManager.getSlots(team);
        BuCard flagged;
        for (BuSlot slot : slots) {
            if (slot.isEmpty()) continue;
            if (slot.card == flag) continue;
            flagged = slot.card;
            if (flagged.data.type == BuCardType.flag) continue;

            // remove from slot
            slot.card = null;
            flagged.slot = null;
            // The card is detached: its slot pull is retracted and the levitation factor reset.
            flagged.modifiers.get(2).factorYio.destroy(MovementType.inertia, 2);
            flagged.modifiers.get(1).factorYio.reset();

            // If the hand refuses the card, the slot link is restored only so that exit can clear
            // it and send the card off screen.
            if (bleentUiElement.handsManager.getHand(team).add(flagged)) continue;
            flagged.modifiers.get(2).factorYio.appear(MovementType.approach, 1);
            flagged.slot = slot;
            flagged.exit();
        }

        BuSlot emptySlot = bleentUiElement.slotsManager.findEmptySlot(team);
        if (emptySlot == null) return;
        // The flag moves left only, into the slot returned by findEmptySlot, when that slot has a
        // lower index.
        if (emptySlot.getIndex() < flag.slot.getIndex()) {
            flag.jumpTo(emptySlot);
        }
    }


    private void onBoomerangPlayed(BuCard boomerang) {
        int team = boomerang.slot.team;
        int index = boomerang.slot.getIndex();
        if (index == 0) return;
        ArrayList<BuSlot> slots = bleentUiElement.slotsManager.getSlots(team);
        BuSlot slot1 = slots.get(index - 1);
        BuSlot slot2 = boomerang.slot.getOpposite();
        if (slot2.isEmpty()) return;

        BuCard card1 = slot1.card;
        BuCard card2 = slot2.card;

        // Only the slot links are swapped; the cards then glide to their new magnets through
        // BuCard.updateCurrentSlotPosition.
        card1.slot = slot2;
        slot2.card = card1;

        card2.slot = slot1;
        slot1.card = card2;
    }


    BuCard findCurrentlyTouchedCard(PointYio touchPoint) {
        BuCard closestCard = findClosestCard(touchPoint);
        if (closestCard == null) return null;
        if (closestCard.slot != null) return null; // we only can pick cards from hands

        // return if center is on terrain side
        if (closestCard.position.center.y > Yio.uiFrame.y + Yio.uiFrame.height / 2) return null;

        // Accepts touches up to 3 percent of frame width beyond the card's radius.
        if (closestCard.position.center.distanceTo(touchPoint) > closestCard.position.radius + Yio.uiFrame.width * 0.03f) return null;
        return closestCard;
    }


    /**
     * A linear scan returning null when there are no cards; ties keep the earlier card.
     */
    BuCard findClosestCard(PointYio touchPoint) {
        BuCard minCard = null;
        float minD = 0;
        float d;
        for (BuCard card : cards) {
            d = touchPoint.distanceTo(card.position.center);
            if (minCard == null || d < minD) {
                minCard = card;
                minD = d;
            }
        }
        return minCard;
    }


    BuCard findCurrentlyLevitatingCard() {
        for (BuCard card : cards) {
            if (card.isLevitating()) return card;
        }
        return null;
    }


    void forceCardToTop(BuCard card) {
        cards.remove(card);
        cards.add(card);
    }


    /**
     * Moves the hand's cards to the end of the list in the hand's own order.
     */
    void onOrderChanged(BuHand hand) {
        cards.removeAll(hand.cards);
        cards.addAll(hand.cards);
    }


    private void moveCards() {
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).move();
        }
    }
}
