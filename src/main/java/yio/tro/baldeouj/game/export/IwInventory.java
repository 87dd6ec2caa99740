/*
 * Restores the protagonist's items from the "protagonist_inventory" section. Section text under
 * five characters is treated as no inventory and is not decoded.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwInventory extends AbstractImportWorker {

    public IwInventory(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "protagonist_inventory";
    }


    @Override
    protected void apply() {
        if (source.length() < 5) return;

        getObjectsLayer().protagonistManager.decodeItems(source);
    }

}
