/*
 * Mini-game scene whose element is the brute-force mini-game element from the UI factory; the rest
 * of its behaviour is inherited from AbstractMgeScene.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;

public class SceneMgeBruteForce extends AbstractMgeScene {
    @Override
    protected AbstractMiniGameElement getRawElement() {
        return uiFactory.getMgeBruteForceElement();
    }
}
