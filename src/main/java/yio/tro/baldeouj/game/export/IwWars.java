/*
 * Import step for the "wars" section: its apply hands the worker's source to the objects layer's
 * wars manager to decode.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwWars extends AbstractImportWorker {


    public IwWars(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "wars";
    }


    @Override
    protected void apply() {
        getObjectsLayer().warsManager.decode(source);
    }

}
