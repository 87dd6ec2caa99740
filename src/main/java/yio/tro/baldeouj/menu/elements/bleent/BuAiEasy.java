/*
 * Plays a uniformly random card from its hand each turn, without any evaluation.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.YioGdxGame;

public class BuAiEasy extends AbstractBuAiWorker{
    public BuAiEasy(BleentUiElement bleentUiElement, int team) {
        super(bleentUiElement, team);
    }


    @Override
    void apply() {
        playCard(hand.cards.get(YioGdxGame.random.nextInt(hand.cards.size())));
    }

}
