/*
 * Simplest AI: whenever it may act, it shoots toward the enemy without using cards or any
 * knowledge.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

public class RjAiEasy extends AbstractRjAiWorker {

    public RjAiEasy(RjombaUiElement rjombaUiElement, int team) {
        super(rjombaUiElement, team);
    }


    @Override
    void apply() {
        rjombaUiElement.onShotRequested(getEnemyDirection());
    }
}
