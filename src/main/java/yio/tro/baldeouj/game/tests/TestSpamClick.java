/*
 * Automated test that repeatedly taps the game controller at the pointer position for a fixed
 * window. execute captures the pointer and start time, then each move tick drives a repeater whose
 * action calls click, sending a touch down and touch up pair.
 */
package yio.tro.baldeouj.game.tests;

import com.badlogic.gdx.Gdx;

import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class TestSpamClick extends AbstractTest{

    RepeatYio<TestSpamClick> repeatClick;
    PointYio point;
    long startTime;
    static final long DURATION = 1200;


    public TestSpamClick() {
        point = new PointYio();
        initRepeats();
    }


    private void initRepeats() {
        repeatClick = new RepeatYio<TestSpamClick>(this, 5) {
            @Override
            public void performAction() {
                parent.click();
            }
        };
    }


    @Override
    public String getName() {
        return "Spam click";
    }


    @Override
    protected void execute() {
        point.x = Gdx.input.getX();
        // Input Y counts from the top, so it is flipped against screen height into bottom-up
        // coordinates.
        point.y = GraphicsYio.height - Gdx.input.getY();
        startTime = System.currentTimeMillis();
    }


    @Override
    public void move() {
        repeatClick.move();
    }


    void click() {
        // Clicks stop 1200 ms after execute, but the test is not instant, so moves keep arriving.
        if (System.currentTimeMillis() > startTime + DURATION) return;
        gameController.touchDown((int) point.x, (int) point.y);
        gameController.touchUp((int) point.x, (int) point.y, 0, 0);
    }


    @Override
    public boolean isInstant() {
        return false;
    }
}
