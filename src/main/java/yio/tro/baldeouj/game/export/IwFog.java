/*
 * Hands the "fog" section of a level code to the fog manager to decode. A missing or empty section
 * leaves the fog untouched.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwFog extends AbstractImportWorker {

    public IwFog(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "fog";
    }


    @Override
    protected void apply() {
        getObjectsLayer().fogManager.decode(source);
    }

}
