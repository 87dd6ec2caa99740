/*
 * Hands the "prophecies" section text to the prophecies manager to decode, only when the section
 * is present and non-empty.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwProphecies extends AbstractImportWorker {

    public IwProphecies(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "prophecies";
    }


    @Override
    protected void apply() {
        getObjectsLayer().propheciesManager.decode(source);
    }

}
