/*
 * Passes the "investigation" section, which export fills from the detective manager, back to that
 * manager's decode.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwInvestigation extends AbstractImportWorker {

    public IwInvestigation(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "investigation";
    }


    @Override
    protected void apply() {
        getObjectsLayer().detectiveManager.decode(source);
    }

}
