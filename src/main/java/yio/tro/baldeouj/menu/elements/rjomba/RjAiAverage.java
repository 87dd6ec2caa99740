/*
 * Coin-flip variant of the hard AI: on half of its turns it shoots the enemy at once, and
 * otherwise it runs the full hard logic.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.YioGdxGame;

public class RjAiAverage extends RjAiHard {

    public RjAiAverage(RjombaUiElement rjombaUiElement, int team) {
        super(rjombaUiElement, team);
    }


    @Override
    void apply() {
        if (YioGdxGame.random.nextDouble() < 0.5) {
            rjombaUiElement.onShotRequested(getEnemyDirection());
            return;
        }

        super.apply();
    }
}
