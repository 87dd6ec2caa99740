/*
 * Passes the "quests" section to the quests manager's decode. The full restore runs it just before
 * the "quest_data" section.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwQuests extends AbstractImportWorker {

    public IwQuests(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "quests";
    }


    @Override
    protected void apply() {
        getObjectsLayer().questsManager.decode(source);
    }

}
