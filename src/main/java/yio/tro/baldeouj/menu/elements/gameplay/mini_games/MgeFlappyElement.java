/*
 * Runs a dodge game in which the bird jumps on each touch down. One repeat adds bombs, another
 * raises the score, and 200 dust objects move alongside. Each tick moves the repeats, bombs, dust
 * and bird, then checks whether a bomb hits the bird; a hit ends the game through finish.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RepeatYio;

public class MgeFlappyElement extends AbstractMiniGameElement{

    RepeatYio<MgeFlappyElement> repeatAdd, repeatScore;
    public FlaBird bird;
    public ArrayList<FlaBomb> bombs;
    public ArrayList<FlaDust> dusts;
    int score;


    public MgeFlappyElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        bombs = new ArrayList<>();
        dusts = new ArrayList<>();
        bird = new FlaBird(this);

        initRepeats();
    }


    private void initRepeats() {
        // Each firing adds one point, so the score counts firings of this repeat while the bird
        // survives.
        repeatScore = new RepeatYio<MgeFlappyElement>(this, 60) {
            @Override
            public void performAction() {
                parent.score ++;
            }
        };

        repeatAdd = new RepeatYio<MgeFlappyElement>(this, 360) {
            @Override
            public void performAction() {
                parent.addBomb();
            }
        };
    }


    @Override
    protected void initLocalStuff() {
        spawnDust();
        bird.spawn();
    }


    private void spawnDust() {
        FlaDust dust;
        // Builds 200 fresh dust objects each time local state is initialised; reset clears this
        // list.
        for (int i = 0; i < 200; i++) {
            dust = new FlaDust(this);
            dusts.add(dust);
            dust.launch();
        }
    }


    @Override
    protected void reset() {
        bombs.clear();
        dusts.clear();
        // A countdown of 1 makes the bomb repeat fire soon after the round starts instead of
        // waiting its full period of 360.
        repeatAdd.setCountDown(1);
        score = 0;
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    protected void moveInternals() {
        repeatAdd.move();
        repeatScore.move();
        moveBombs();
        moveDust();
        bird.move();
        // The collision check runs after every object has moved, so it tests this tick's
        // positions.
        checkToDie();
    }


    private void checkToDie() {
        if (!detectCollision()) return;

        finish();
    }


    private boolean detectCollision() {
        double distance;
        for (FlaBomb bomb : bombs) {
            distance = bomb.position.center.distanceTo(bird.position.center);
            // A hit needs a distance of at most the bird radius plus 90 percent of the bomb
            // radius. With radii 10 and 20 the limit is 28, so a distance of 28 ends the game and
            // 29 does not.
            if (distance > bird.position.radius + bomb.position.radius * 0.9) continue;

            return true;
        }

        return false;
    }


    private void moveDust() {
        for (FlaDust dust : dusts) {
            dust.move();
        }
    }


    void addBomb() {
        FlaBomb bomb = new FlaBomb(this);
        bombs.add(bomb);
        bomb.launch();
    }


    private void moveBombs() {
        for (FlaBomb bomb : bombs) {
            bomb.move();
        }
    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    protected void onTouchDown() {
        bird.jump();
    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onClick() {

    }


    @Override
    public int getCurrentScore() {
        return score;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeFlappy;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return true;
    }
}
