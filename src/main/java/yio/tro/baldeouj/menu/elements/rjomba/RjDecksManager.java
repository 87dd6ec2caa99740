/*
 * Runs both teams' draw piles and deals cards into their hands over time. init copies and shuffles
 * both decks from the element's parameters and then queues a starting count for each team. A
 * repeat timer calls reinforce, which deals at most one card per team per call while that team has
 * a count pending and a non-empty deck. Each queued amount also sorts that many cards at the top
 * of the deck, so they are drawn in enum order. Discarded card types are kept in a pile, and a
 * discarded type can be spawned back into a hand.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class RjDecksManager {

    RjombaUiElement rjombaUiElement;
    RjDeck deck0;
    RjDeck deck1;
    ArrayList<RjCardType> discardPile;
    ArrayList<RjCardType> tempList;
    /**
     * Pending deal counts per team; each dealt card decrements its team's count in onReinforced.
     */
    int reinforcement0, reinforcement1;
    public static final int REINFORCEMENT = 0;
    public static final int SELF_SHOT_REWARD = 2;
    public static final int STARTING_QUANTITY = 3;
    RepeatYio<RjDecksManager> repeatReinforce;


    public RjDecksManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;

        deck0 = new RjDeck();
        deck1 = new RjDeck();
        tempList = new ArrayList<>();
        discardPile = new ArrayList<>();
        initRepeats();
    }


    private void initRepeats() {
        repeatReinforce = new RepeatYio<RjDecksManager>(this, 5) {
            @Override
            public void performAction() {
                parent.reinforce();
            }
        };
    }


    void init() {
        RjParameters parameters = rjombaUiElement.parameters;

        deck0.setBy(parameters.deck0);
        deck0.shuffle();
        deck1.setBy(parameters.deck1);
        deck1.shuffle();

        // The debug cards are appended after the shuffle, so they sit on top of deck0; the partial
        // sort of the top three that follows keeps them among the first draws.
        doCheat();

        addReinforcement(0, STARTING_QUANTITY);
        addReinforcement(1, STARTING_QUANTITY);
    }


    void onRoundStarted() {
        // init already queued the starting cards, so round 0 is skipped; with an amount of 0 the
        // later calls change no count and sort nothing.
        if (rjombaUiElement.flowManager.round == 0) return;
        addReinforcement(0, 0);
        addReinforcement(1, 0);
    }


    private void doCheat() {
        if (!DebugFlags.debugRjomba) return;

        deck0.list.add(RjCardType.scissors);
        deck0.list.add(RjCardType.scissors);
    }


    void addReinforcement(int team, int amount) {
        if (team == 0) {
            reinforcement0 += amount;
        }
        if (team == 1) {
            reinforcement1 += amount;
        }

        sortPartially(getDeck(team), amount);
    }


    /**
     * Pops up to limit types from the end, sorts them by enum declaration order and pushes them
     * back from last to first, so the smallest ends up on top and is popped next. For example,
     * popped C, A, B sort to A, B, C; pushing C, B, A leaves A at the end. The loop stops early if
     * the deck runs out.
     */
    void sortPartially(RjDeck deck, int limit) {
        tempList.clear();
        for (int i = 0; i < limit; i++) {
            RjCardType type = deck.pop();
            if (type == null) break;
            tempList.add(type);
        }
        Collections.sort(tempList);
        for (int i = tempList.size() - 1; i >= 0; i--) {
            deck.add(tempList.get(i));
        }
        tempList.clear();
    }


    void move() {
        // No dealing happens while the element's alpha value is below 0.2.
        if (rjombaUiElement.internalAlphaFactor.getValue() < 0.2) return;
        repeatReinforce.move();
    }


    /**
     * Returns null for any team other than 0 or 1.
     */
    RjDeck getDeck(int team) {
        if (team == 0) return deck0;
        if (team == 1) return deck1;
        return null;
    }


    void onCardDiscarded(RjCard rjCard) {
        discardPile.add(rjCard.type);
    }


    private void reinforce() {
        reinforce(0, reinforcement0);
        reinforce(1, reinforcement1);
    }


    /**
     * A zero pending count or an empty deck skips the deal, and in both cases the pending count
     * stays as it was.
     */
    private void reinforce(int team, int desiredCardsCount) {
        if (desiredCardsCount == 0) return;
        RjDeck deck = getDeck(team);
        if (deck.isEmpty()) return;

        RjCardType type = deck.pop();

        RjCard card = rjombaUiElement.cardsManager.spawn(type, team);
        rjombaUiElement.handsManager.getHand(team).add(card);

        onReinforced(team);
    }


    void returnDiscardedCard(int team, RjCardType type) {
        // Key cards are never returned to a hand.
        if (type == RjCardType.key) return;
        RjCard card = rjombaUiElement.cardsManager.spawn(type, team);
        rjombaUiElement.handsManager.getHand(team).add(card);

        // Sets the starting position 10% of the frame width beyond the right edge, at mid-height,
        // instead of the spawn's default off-screen point.
        card.startingPosition.center.set(Yio.uiFrame.x + Yio.uiFrame.width * 1.1, Yio.uiFrame.y + Yio.uiFrame.height / 2);
    }


    /**
     * Only team 0 plays the spawn sound; any other team value prints a message and changes no
     * count.
     */
    void onReinforced(int team) {
        if (team == 0) {
            reinforcement0--;
            SoundManager.playSound(SoundType.spawn1);
            return;
        }
        if (team == 1) {
            reinforcement1--;
            return;
        }

        System.out.println("RjDecksManager.onReinforced: problem");
    }

}
