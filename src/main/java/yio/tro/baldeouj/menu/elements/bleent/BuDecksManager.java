/*
 * Holds both teams' draw piles and deals cards from them into the hands over time. init fills and
 * shuffles the decks and grants 7 cards each; each later round grants REINFORCEMENT more. A grant
 * only raises a pending counter and sorts that many top cards; the repeat then pops one card per
 * team per trigger, spawns it through cardsManager and adds it to the hand until the counter is
 * spent.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.RepeatYio;

public class BuDecksManager {

    public static final int REINFORCEMENT = 3;

    BleentUiElement bleentUiElement;
    BuDeck deck0;
    BuDeck deck1;
    RepeatYio<BuDecksManager> repeatReinforce;
    /**
     * Cards still owed to team 0 and team 1, lowered by one per dealt card.
     */
    int reinforcement0;
    int reinforcement1;
    ArrayList<BuCardData> tempList;


    public BuDecksManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        deck0 = new BuDeck();
        deck1 = new BuDeck();
        tempList = new ArrayList<>();

        initRepeats();
    }


    private void initRepeats() {
        repeatReinforce = new RepeatYio<BuDecksManager>(this, 5) {
            @Override
            public void performAction() {
                parent.reinforce();
            }
        };
    }


    void init() {
        BuParameters preset = bleentUiElement.parameters;
        deck0.setBy(preset.deck0);
        deck0.shuffle();
        deck1.setBy(preset.deck1);
        deck1.shuffle();
        // Assumes deck0 holds at least two cards, since its top two are overwritten.
        doChangeTopCardForDebug();
        addReinforcement(0, 7);
        addReinforcement(1, 7);
    }


    void onRoundStarted() {
        // Round 0 is skipped because init already granted the opening 7.
        if (bleentUiElement.statusManager.currentRound == 0) return;
        addReinforcement(0, REINFORCEMENT);
        addReinforcement(1, REINFORCEMENT);
    }


    private void doChangeTopCardForDebug() {
        if (!DebugFlags.debugBleent) return;
        BuCardData firstData = deck0.list.get(deck0.list.size() - 1);
        firstData.type = BuCardType.flag;
        firstData.color = CardColor.black;
        if (!firstData.isValid()) {
            System.out.println("BuDecksManager.doChangeTopCardForDebug: first data invalid");
        }

        BuCardData secondData = deck0.list.get(deck0.list.size() - 2);
        secondData.type = BuCardType.flag;
        secondData.color = CardColor.black;
        if (!secondData.isValid()) {
            System.out.println("BuDecksManager.doChangeTopCardForDebug: second data invalid");
        }
    }


    void addReinforcement(int team, int reinforcement) {
        if (team == 0) reinforcement0 += reinforcement;
        if (team == 1) reinforcement1 += reinforcement;
        // Sorting the top cards now means the granted cards are dealt in sorted order.
        sortPartially(getDeck(team), reinforcement);
    }


    /**
     * Pops up to top cards, sorts them ascending and pushes them back from last to first, so the
     * smallest lands on top: popped 3, 1, 2 sort to 1, 2, 3, are pushed 3, 2, 1, and 1 is dealt
     * first. Stops early if the deck runs out.
     */
    void sortPartially(BuDeck deck, int top) {
        tempList.clear();
        for (int i = 0; i < top; i++) {
            BuCardData card = deck.pop();
            if (card == null) break;
            tempList.add(card);
        }
        Collections.sort(tempList);
        for (int i = tempList.size() - 1; i >= 0; i--) {
            BuCardData card = tempList.get(i);
            deck.add(card);
        }
        tempList.clear();
    }


    void move() {
        // Dealing pauses while the element's internalAlphaFactor is below 0.2.
        if (bleentUiElement.internalAlphaFactor.getValue() < 0.2) return;
        repeatReinforce.move();
    }


    BuDeck getDeck(int team) {
        if (team == 0) return deck0;
        if (team == 1) return deck1;
        return null;
    }


    private void reinforce() {
        reinforce(0, reinforcement0);
        reinforce(1, reinforcement1);
    }


    private void reinforce(int team, int r) {
        if (r == 0) return;
        BuDeck deck = getDeck(team);
        // An empty deck leaves the counter untouched, so the debt stays pending.
        if (deck.isEmpty()) return;
        BuCardData data = deck.pop();
        BuCard card = bleentUiElement.cardsManager.spawn(data, team);
        bleentUiElement.handsManager.getHand(team).add(card);
        onReinforced(team);
    }


    void onReinforced(int team) {
        if (team == 0) {
            reinforcement0--;
            // Only team 0's draws play a sound.
            SoundManager.playSound(SoundType.spawn1);
        } else if (team == 1) {
            reinforcement1--;
        } else {
            System.out.println("BuDecksManager.onReinforced: problem");
        }
    }


    String convertTempListToString() {
        if (tempList.size() == 0) return "empty";
        StringBuilder builder = new StringBuilder();
        for (BuCardData data : tempList) {
            builder.append(data.color).append(" ").append(data.type).append(", ");
        }
        return builder.toString();
    }
}
