/*
 * Always plays the hand card whose simulated snapshot scores best, using that snapshot's index as
 * the hand index.
 */
package yio.tro.baldeouj.menu.elements.bleent;

public class BuAiHard extends AbstractBuAiWorker{

    public BuAiHard(BleentUiElement bleentUiElement, int team) {
        super(bleentUiElement, team);
    }


    @Override
    void apply() {
        updateSnapshots();
        BuSnapshot bestSnapshot = findBestSnapshot();
        int index = snapshots.indexOf(bestSnapshot);
        playCard(hand.cards.get(index));
    }
}
