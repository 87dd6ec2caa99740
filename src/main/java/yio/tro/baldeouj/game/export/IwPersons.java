/*
 * Passes the "persons" section of a level code to the persons manager's decode. It is skipped when
 * that section is missing or empty.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwPersons extends AbstractImportWorker {

    public IwPersons(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "persons";
    }


    @Override
    protected void apply() {
        getObjectsLayer().personsManager.decode(source);
    }

}
