/*
 * The context fields stay null until perform() runs. That means apply() and getObjectsLayer()
 * depend on a perform() call having filled them, and each perform() refreshes them from the given
 * controller before apply() runs.
 */
package yio.tro.baldeouj.menu.reactions;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.MenuControllerYio;

/**
 * What runs when a player presses something. perform() fills the context fields, then apply() runs.
 */
public abstract class Reaction {

    protected MenuControllerYio menuControllerYio;
    protected YioGdxGame yioGdxGame;
    protected GameController gameController;


    public void perform(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        yioGdxGame = menuControllerYio.yioGdxGame;
        gameController = yioGdxGame.gameController;
        apply();
    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    protected abstract void apply();
}
