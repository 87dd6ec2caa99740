/*
 * Volleyball between two dudes over a netting, with a ball and an AI. initLocalStuff creates the
 * two dudes, spawns the netting and ball, and activates the AI. Each frame moves all of them in
 * order. A touch makes the first dude jump, and the score changes according to which half of the
 * element the ball lands in.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;

public class MgeVolleyballElement extends AbstractMiniGameElement {

    public MgeVolleyballElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        dudes = new ArrayList<>();
        netting = new VolNetting(this);
        ball = new VolBall(this);
        ai = new VolAi(this);
    }


    public ArrayList<VolDude> dudes;
    public VolNetting netting;
    public VolBall ball;
    public VolAi ai;
    /**
     * Running balance of ball landings; negative when more balls fell on the left half.
     */
    int score;


    @Override
    protected String[] createButtons() {
        return new String[]{"<", ">"};
    }


    @Override
    protected void initLocalStuff() {
        // Index 0 is the dude that touches control. reset clears this list so repeated setup keeps
        // it at two.
        dudes.add(new VolDude(this, true));
        dudes.add(new VolDude(this, false));
        netting.spawn();
        ball.spawn();
        ball.real = true;
        ai.activate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    protected void moveInternals() {
        moveDudes();
        netting.move();
        ball.move();
        ai.move();
    }


    @Override
    protected void onClick() {

    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    protected void reset() {
        dudes.clear();
        score = 0;
    }


    private void moveDudes() {
        for (VolDude dude : dudes) {
            dude.move();
        }
    }


    @Override
    protected void onTouchDown() {
        dudes.get(0).jump();
    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onTouchDrag() {

    }


    void onBallTouchedFloor() {
        // With x = 0 and width = 100, a ball at x = 30 lowers the score. A ball at x = 50 or
        // beyond raises it.
        if (ball.position.center.x < localPosition.x + localPosition.width / 2) {
            score--;
        } else {
            score++;
        }
    }


    @Override
    public int getCurrentScore() {
        return score;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeVolleyball;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }
}
