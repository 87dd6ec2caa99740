/*
 * Base for workers that cut one named section out of a level code and apply it to the game.
 * perform fills levelCode, sectionName and source, then calls the subclass's apply only when the
 * section text exists.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;

public abstract class AbstractImportWorker {

    protected GameController gameController;
    protected String source;
    protected String sectionName;
    protected String levelCode;


    public AbstractImportWorker(GameController gameController) {
        this.gameController = gameController;
    }


    protected abstract void apply();


    public void perform(String levelCode) {
        perform(levelCode, getSectionName());
    }


    public void perform(String levelCode, String sectionName) {
        this.levelCode = levelCode;
        this.sectionName = sectionName;
        source = getSection(levelCode, sectionName);
        if (source == null) return;

        // Any exception from apply is printed and swallowed, so a malformed section leaves the
        // caller running.
        try {
            apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected String getSection(String levelCode, String sectionName) {
        int pointer = levelCode.indexOf("#" + sectionName);
        if (pointer == -1) return null;

        pointer = levelCode.indexOf(":", pointer);
        int endPointer = levelCode.indexOf("#", pointer);

        // An empty section such as "#fog:#" gives a gap of 1 and yields null, while "#fog:ab#"
        // yields "ab".
        if (endPointer - pointer < 2) return null;

        pointer++; // skip ":"
        return levelCode.substring(pointer, endPointer);
    }


    protected abstract String getSectionName();


    protected YioGdxGame getYioGdxGame() {
        return gameController.yioGdxGame;
    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }

}
