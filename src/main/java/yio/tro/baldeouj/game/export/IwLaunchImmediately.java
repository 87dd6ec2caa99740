/*
 * Reads size, difficulty and mode from the "launch_data" section and hands the whole level code to
 * the loading manager's startInstantly. update refills the three fields from a level code without
 * loading.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;

public class IwLaunchImmediately extends AbstractImportWorker {

    public LevelSize levelSize;
    public Difficulty difficulty;
    public GameMode gameMode;


    public IwLaunchImmediately(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "launch_data";
    }


    @Override
    protected void apply() {
        // A section with fewer than three tokens, such as a bare size, is ignored.
        if (source.split(" ").length < 3) return;

        updateValues();

        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelCode(levelCode);
        parameters.setLevelSize(levelSize);
        parameters.setDifficulty(difficulty);
        parameters.setGameMode(gameMode);

        getYioGdxGame().loadingManager.startInstantly(LoadingType.load, parameters);
    }


    private void updateValues() {
        String[] split = source.split(" ");

        if (split.length < 3) return;

        // Tokens 0, 1 and 2 must be enum names exactly as export printed them. split drops the
        // trailing space that export adds.
        levelSize = LevelSize.valueOf(split[0]);
        difficulty = Difficulty.valueOf(split[1]);
        gameMode = GameMode.valueOf(split[2]);
    }


    public void update(String levelCode) {
        source = getSection(levelCode, getSectionName());
        updateValues();
    }

}
