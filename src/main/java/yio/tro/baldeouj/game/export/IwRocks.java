/*
 * Restores rocks by handing the "rocks" section to the world graph manager's rocks manager; the
 * full restore runs it after nodes.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwRocks extends AbstractImportWorker {

    public IwRocks(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "rocks";
    }


    @Override
    protected void apply() {
        getObjectsLayer().worldGraphManager.rocksManager.decode(source);
    }

}
