/*
 * Hands the "buffs" section of a level code to the buffs manager to decode. It runs only when that
 * section exists and is non-empty.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwBuffs extends AbstractImportWorker {

    public IwBuffs(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "buffs";
    }


    @Override
    protected void apply() {
        getObjectsLayer().buffsManager.decode(source);
    }

}
