/*
 * Builds a generated level. prepare sets skirmish mode with the requested size. The advanced step
 * seeds a Random with the parameter seed, so equal seeds give the generator the same sequence. It
 * then runs LevelGenerator on the objects layer, focuses the camera on the protagonist's node and
 * applies the submarine view index. ProcessCampaign inherits this advanced step.
 */
package yio.tro.baldeouj.game.loading.loading_processes;

import java.util.Random;

import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.generation.GenParameters;
import yio.tro.baldeouj.game.general.generation.LevelGenerator;
import yio.tro.baldeouj.game.loading.LoadingManager;

public class ProcessSkirmish extends AbstractLoadingProcess{

    private Random random;

    public ProcessSkirmish(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.skirmish);
        initLevelSize(loadingParameters.levelSize);
    }


    private void generate() {
        // A new Random is created for each generation, so one seed, for example 42, always gives
        // the generator the same sequence.
        random = new Random(loadingParameters.seed);

        GenParameters genParameters = new GenParameters();
        genParameters.setRandom(random);

        LevelGenerator levelGenerator = new LevelGenerator(getObjectsLayer());
        levelGenerator.apply(genParameters);
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void createAdvancedStuff() {
        // Generation runs first. The camera step then reads the protagonist's current node from
        // the same objects layer.
        generate();
        prepareCamera();
        getObjectsLayer().protagonistManager.setSubmarineViewIndex(loadingParameters.submarineViewIndex);
    }


    private void prepareCamera() {
        gameController.cameraController.focusOnPoint(getObjectsLayer().protagonistManager.currentNode.position.center);
        gameController.cameraController.setTargetZoomLevel(1.3f);
    }
}
