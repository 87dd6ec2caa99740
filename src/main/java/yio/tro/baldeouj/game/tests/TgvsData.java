/*
 * Counts wins and losses for one variation type. Its win ratio is victories divided by defeats,
 * rounded by Yio.roundUp, and it orders entries from the highest ratio to the lowest.
 */
package yio.tro.baldeouj.game.tests;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.arena.VariationType;

public class TgvsData implements Comparable<TgvsData>{

    VariationType variationType;
    int victories;
    int defeats;


    public TgvsData(VariationType variationType) {
        this.variationType = variationType;
        victories = 0;
        defeats = 0;
    }


    float calculateWinRatio() {
        // With no defeats the ratio is fixed at 1.0, even when the type has many victories.
        if (defeats == 0) return 1.0f;
        float ratio = (float) victories / defeats;
        return (float) Yio.roundUp(ratio);
    }


    @Override
    public int compareTo(TgvsData another) {
        // Ratios are scaled by 1000 and truncated; b - a sorts in descending order, e.g. 1.5
        // against 0.8 gives 800 - 1500 = -700, which puts 1.5 first.
        int a = (int) (1000 * calculateWinRatio());
        int b = (int) (1000 * another.calculateWinRatio());
        return b - a;
    }
}
