/*
 * Restores quest data from the "quest_data" section through the quests manager's decodeData,
 * separately from the quest list in the "quests" section.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwQuestData extends AbstractImportWorker {

    public IwQuestData(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "quest_data";
    }


    @Override
    protected void apply() {
        getObjectsLayer().questsManager.decodeData(source);
    }

}
