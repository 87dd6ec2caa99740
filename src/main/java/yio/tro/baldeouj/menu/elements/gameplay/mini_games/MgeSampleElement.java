/*
 * Minimal mini-game whose score is a counter advanced by a RepeatYio on every move, while fifty
 * SampleBall objects are moved alongside it. Input handlers and initLocalStuff do nothing, and
 * reset only zeroes the counter.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RepeatYio;

public class MgeSampleElement extends AbstractMiniGameElement {

    public ArrayList<SampleBall> balls;
    RepeatYio<MgeSampleElement> repeatIncrement;
    int seconds;


    public MgeSampleElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        initBalls();
        initRepeats();
    }


    private void initRepeats() {
        // Each time this repeat fires it adds one to seconds, which getCurrentScore reports as the
        // high-score value.
        repeatIncrement = new RepeatYio<MgeSampleElement>(this, 5) {
            @Override
            public void performAction() {
                parent.seconds++;
            }
        };
    }


    private void initBalls() {
        balls = new ArrayList<>();
        // The balls are created once here and are not recreated or cleared by reset.
        for (int i = 0; i < 50; i++) {
            balls.add(new SampleBall(this));
        }
    }


    @Override
    protected void reset() {
        // Only the counter restarts; balls keep their state between rounds.
        seconds = 0;
    }


    @Override
    protected void initLocalStuff() {

    }


    @Override
    protected void moveInternals() {
        moveBalls();
        repeatIncrement.move();
    }


    private void moveBalls() {
        for (SampleBall ball : balls) {
            ball.move();
        }
    }


    @Override
    protected void onClick() {

    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchDown() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected String[] createButtons() {
        return new String[]{"left", "right"};
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }


    @Override
    public int getCurrentScore() {
        return seconds;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeSample;
    }
}
