/*
 * Reads the "adventurers" section of a level code and passes its text to the adventurers manager's
 * decode. The base class skips a missing or empty section.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwAdventurers extends AbstractImportWorker {

    public IwAdventurers(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "adventurers";
    }


    @Override
    protected void apply() {
        getObjectsLayer().adventurersManager.decode(source);
    }

}
