/*
 * Import step for the "tags" section: its apply hands the worker's source to the objects layer's
 * tags manager to decode.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwTags extends AbstractImportWorker {


    public IwTags(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "tags";
    }


    @Override
    protected void apply() {
        getObjectsLayer().tagsManager.decode(source);
    }

}
