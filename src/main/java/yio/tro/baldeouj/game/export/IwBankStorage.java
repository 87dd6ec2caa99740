/*
 * Restores the protagonist's bank storage from the "bank_storage" section. Section text shorter
 * than five characters is ignored and never reaches the decoder.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwBankStorage extends AbstractImportWorker {

    public IwBankStorage(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "bank_storage";
    }


    @Override
    protected void apply() {
        if (source.length() < 5) return;

        getObjectsLayer().protagonistManager.decodeBankStorage(source);
    }

}
