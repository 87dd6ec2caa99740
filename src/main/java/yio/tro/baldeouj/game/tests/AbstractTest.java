/*
 * Test lifecycle: perform stores the controller, and prepare turns on testing mode, records the
 * start time and registers the test as current. It then runs execute. Instant tests are ended
 * right away; the others stay registered until end is called. end turns testing mode off, clears
 * the current test and, for non-instant tests, prints the elapsed time.
 */
package yio.tro.baldeouj.game.tests;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;

public abstract class AbstractTest {

    /**
     * Set in prepare (subclasses may reset it); getFinishMessage measures elapsed time from it.
     */
    long startTime;
    GameController gameController;


    public void perform(GameController gameController) {
        this.gameController = gameController;
        prepare();
        execute();
        if (isInstant()) {
            end();
        }
    }


    protected void end() {
        DebugFlags.testingModeEnabled = false;
        gameController.yioGdxGame.setCurrentTest(null);

        if (!isInstant()) {
            System.out.println(getFinishMessage());
        }
    }


    protected void prepare() {
        DebugFlags.testingModeEnabled = true;
        startTime = System.currentTimeMillis();
        gameController.yioGdxGame.setCurrentTest(this);
    }


    public void move() {

    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    /**
     * Elapsed milliseconds are converted to frames first, because Yio.convertTime formats a frame
     * count.
     */
    protected String getFinishMessage() {
        long timeDiff = System.currentTimeMillis() - startTime;
        int frames = Yio.convertMillisIntoFrames(timeDiff);
        return getClass().getSimpleName() + " finished in " + Yio.convertTime(frames);
    }


    protected abstract void execute();


    public abstract String getName();


    public abstract boolean isInstant();
}
