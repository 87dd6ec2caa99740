/*
 * Import step for the "unique_events" section: its apply hands the worker's source to the objects
 * layer's unique events manager to decode.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwUniqueEvents extends AbstractImportWorker {


    public IwUniqueEvents(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "unique_events";
    }


    @Override
    protected void apply() {
        getObjectsLayer().uniqueEventsManager.decode(source);
    }

}
