/*
 * Owns the two hands, indexed by team. Both anchors sit at the horizontal center of the UI frame:
 * team 0 on the bottom edge facing up, team 1 on the top edge facing down. At the end of a match
 * every card in a hand starts a destroy animation before that hand is cleared.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BuHandsManager {

    BleentUiElement bleentUiElement;
    public BuHand hands[];

    
    public BuHandsManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        hands = new BuHand[2];
        initHands();
    }


    void onAppear() {
        clear();
    }


    void clear() {
        for (int i = 0; i < hands.length; i++) {
            hands[i].clear();
        }
    }


    private void initHands() {
        for (int i = 0; i < hands.length; i++) {
            hands[i] = new BuHand(this);
            hands[i].team = i;
            hands[i].anchor.center.x = Yio.uiFrame.x + Yio.uiFrame.width / 2;
        }
        hands[0].anchor.center.y = Yio.uiFrame.y;
        hands[0].anchor.angle = Math.PI / 2;
        hands[1].anchor.center.y = Yio.uiFrame.y + Yio.uiFrame.height;
        hands[1].anchor.angle = -Math.PI / 2;
    }


    void onMatchEnded() {
        for (BuHand hand : hands) {
            for (BuCard card : hand.cards) {
                card.modifiers.get(0).factorYio.destroy(MovementType.lighty, 2);
            }
            hand.clear();
        }
    }


    BuHand getHand(int team) {
        return hands[team];
    }


    /**
     * Linear search over both hands; returns null for a card held in neither.
     */
    BuHand getHand(BuCard card) {
        for (int i = 0; i < hands.length; i++) {
            BuHand hand = hands[i];
            if (hand.cards.contains(card)) return hands[i];
        }

        return null;
    }


    /**
     * Compares counts only: true when cardsManager holds more cards than the two hands together.
     */
    boolean isThereAtLeastOneCardOutsideHands() {
        int allCardsAmount = bleentUiElement.cardsManager.cards.size();
        int inHandsAmount = hands[0].cards.size() + hands[1].cards.size();
        return inHandsAmount < allCardsAmount;
    }
}
