package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjHandsManager {


    RjombaUiElement rjombaUiElement;
    public RjHand[] hands;


    public RjHandsManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        hands = new RjHand[2];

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
            hands[i] = new RjHand(this);
            hands[i].team = i;
            hands[i].anchor.center.x = Yio.uiFrame.x + Yio.uiFrame.width / 2;
        }
        hands[0].anchor.center.y = Yio.uiFrame.y;
        hands[0].anchor.angle = Math.PI / 2;
        hands[1].anchor.center.y = Yio.uiFrame.y + Yio.uiFrame.height;
        hands[1].anchor.angle = -Math.PI / 2;
    }


    void onMatchEnded() {
        for (RjHand rjHand : hands) {
            for (RjCard rjCard : rjHand.cards) {
                // Each card's first modifier factor starts destroying before the cards are removed
                // from the hand.
                rjCard.modifiers.get(0).factorYio.destroy(MovementType.lighty, 2);
            }

            rjHand.clear();
        }
    }


    RjHand getHand(int teamID) {
        // teamID has to be 0 or 1, since it indexes the array directly.
        return hands[teamID];
    }


    RjHand getHand(RjCard card) {
        for (int i = 0; i < hands.length; i++) {
            if (hands[i].cards.contains(card)) return hands[i];
        }

        // Returns null when the card is in neither hand.
        return null;
    }


    /**
     * Compares totals, so 12 managed cards with 6 + 5 in hands gives true.
     */
    boolean isThereAtLeastOneCardOutsideHands() {
        int allCards = rjombaUiElement.cardsManager.cards.size();
        int cardsInHands = 0;
        for (RjHand rjHand : hands) {
            cardsInHands += rjHand.cards.size();
        }
        return cardsInHands < allCards;
    }
}
