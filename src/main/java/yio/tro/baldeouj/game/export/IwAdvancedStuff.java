/*
 * Restores a full saved game from a level code by running one import worker per section, each on
 * the same code. It keys on the launch_data section, so nothing is restored unless that section is
 * present and non-empty.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwAdvancedStuff extends AbstractImportWorker {

    public IwAdvancedStuff(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "launch_data";
    }


    @Override
    protected void apply() {
        new IwProgressData(gameController).perform(levelCode);
        new IwCamera(gameController).perform(levelCode);
        new IwNodes(gameController).perform(levelCode);
        new IwLinks(gameController).perform(levelCode);
        new IwProtagonist(gameController).perform(levelCode);
        new IwInventory(gameController).perform(levelCode);
        new IwBankStorage(gameController).perform(levelCode);
        new IwQuests(gameController).perform(levelCode);
        new IwQuestData(gameController).perform(levelCode);
        new IwCountries(gameController).perform(levelCode);
        new IwRocks(gameController).perform(levelCode);
        new IwAdventurers(gameController).perform(levelCode);
        new IwPdaMessages(gameController).perform(levelCode);
        new IwTags(gameController).perform(levelCode);
        new IwFog(gameController).perform(levelCode);
        new IwProphecies(gameController).perform(levelCode);
        new IwWars(gameController).perform(levelCode);
        new IwPersons(gameController).perform(levelCode);
        new IwInvestigation(gameController).perform(levelCode);
        new IwUniqueEvents(gameController).perform(levelCode);
        new IwBuffs(gameController).perform(levelCode);
        new IwHistory(gameController).perform(levelCode);
    }

}
