/*
 * Passes the "countries" section text to the countries manager for decoding. It is skipped when
 * the level code lacks that section or leaves it empty.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwCountries extends AbstractImportWorker {

    public IwCountries(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "countries";
    }


    @Override
    protected void apply() {
        getObjectsLayer().countriesManager.decode(source);
    }

}
