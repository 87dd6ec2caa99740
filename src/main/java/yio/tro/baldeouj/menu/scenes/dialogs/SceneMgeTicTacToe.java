/*
 * Supplies the tic-tac-toe mini-game element from the UI factory, which the inherited mini-game
 * scene behaviour then hosts.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;

public class SceneMgeTicTacToe extends AbstractMgeScene{

    @Override
    protected AbstractMiniGameElement getRawElement() {
        return uiFactory.getMgeTicTacToeElement();
    }
}
