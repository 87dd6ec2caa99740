/*
 * Reads size, difficulty and mode from the "launch_data" section, then starts loading the level
 * from the whole code by creating a loading scene. update refills the three values from a given
 * level code without starting a load.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;

public class IwLaunch extends AbstractImportWorker {

    public LevelSize levelSize;
    public Difficulty difficulty;
    public GameMode gameMode;
    public int factionsQuantity;
    public boolean aiOnly;


    public IwLaunch(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "launch_data";
    }


    @Override
    protected void apply() {
        // With fewer than three space-separated tokens the section cannot name size, difficulty
        // and mode, so no load starts.
        if (source.split(" ").length < 3) return;

        updateValues();

        LoadingParameters parameters = new LoadingParameters();
        // The whole level code goes into the parameters, not only this section's text.
        parameters.setLevelCode(levelCode);
        parameters.setLevelSize(levelSize);
        parameters.setDifficulty(difficulty);
        parameters.setGameMode(gameMode);

        getYioGdxGame().loadingManager.createLoadingScene(LoadingType.load, parameters);
    }


    private void updateValues() {
        String[] split = source.split(" ");

        if (split.length < 3) return;

        // valueOf throws on an unknown name. Inside perform that exception is caught and printed,
        // and no load starts.
        levelSize = LevelSize.valueOf(split[0]);
        difficulty = Difficulty.valueOf(split[1]);
        gameMode = GameMode.valueOf(split[2]);
    }


    public void update(String levelCode) {
        source = getSection(levelCode, getSectionName());
        updateValues();
    }

}
