/*
 * Supplies the sample mini-game element from the UI factory, which the inherited mini-game scene
 * behaviour then hosts.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;

public class SceneMgeSample extends AbstractMgeScene{

    @Override
    protected AbstractMiniGameElement getRawElement() {
        return uiFactory.getMgeSampleElement();
    }
}
