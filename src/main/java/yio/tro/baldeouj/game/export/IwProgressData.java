/*
 * Restores stored progress data from the "progress_data" section through its decode. This worker
 * runs first in the full restore sequence.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwProgressData extends AbstractImportWorker {

    public IwProgressData(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "progress_data";
    }


    @Override
    protected void apply() {
        getObjectsLayer().progressDataStorage.decode(source);
    }

}
