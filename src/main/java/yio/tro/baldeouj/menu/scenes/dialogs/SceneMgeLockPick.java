/*
 * Supplies the lock-pick mini-game element from the UI factory and also keeps it in a public field
 * typed as the concrete lock-pick element.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeLockPickElement;

public class SceneMgeLockPick extends AbstractMgeScene{

    public MgeLockPickElement mgeLockPickElement;


    @Override
    protected AbstractMiniGameElement getRawElement() {
        // Stored here so callers can reach the lock-pick type directly instead of the abstract
        // element that is returned.
        mgeLockPickElement = uiFactory.getMgeLockPickElement();
        return mgeLockPickElement;
    }

}
