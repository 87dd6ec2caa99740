/*
 * Restores history by passing the "history" section, the last one in an export, to the history
 * manager's decode.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwHistory extends AbstractImportWorker {

    public IwHistory(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "history";
    }


    @Override
    protected void apply() {
        getObjectsLayer().historyManager.decode(source);
    }

}
