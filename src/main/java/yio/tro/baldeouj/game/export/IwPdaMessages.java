/*
 * Hands the "pda_messages" section text to pdaManager to decode. Nothing happens when the section
 * is absent or empty.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwPdaMessages extends AbstractImportWorker {

    public IwPdaMessages(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "pda_messages";
    }


    @Override
    protected void apply() {
        getObjectsLayer().pdaManager.decode(source);
    }

}
