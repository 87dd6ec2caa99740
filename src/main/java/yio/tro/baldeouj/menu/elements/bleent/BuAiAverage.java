/*
 * Plays a random hand card on about one turn in five. Otherwise it plays the hand card whose
 * snapshot scores best, using the snapshot's index as the hand index.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.YioGdxGame;

public class BuAiAverage extends AbstractBuAiWorker{

    public BuAiAverage(BleentUiElement bleentUiElement, int team) {
        super(bleentUiElement, team);
    }


    @Override
    void apply() {
        if (YioGdxGame.random.nextDouble() < 0.2) {
            int index = YioGdxGame.random.nextInt(hand.cards.size());
            playCard(hand.cards.get(index));
            return;
        }
        updateSnapshots();
        BuSnapshot bestSnapshot = findBestSnapshot();
        int index = snapshots.indexOf(bestSnapshot);
        playCard(hand.cards.get(index));
    }
}
