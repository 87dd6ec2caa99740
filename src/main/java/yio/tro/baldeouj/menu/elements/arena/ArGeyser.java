/*
 * Emits bubbles through the bubbles manager during active phases that alternate with idle ones.
 * move() drives three RepeatYio timers built with counts 5, 7 and 6: the first two each call
 * spawnSingleBubble, which does nothing while idle, and the third calls iterate, which counts down
 * and flips the phase.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ArGeyser {

    ArBubblesManager bubblesManager;
    public CircleYio position;
    RepeatYio<ArGeyser> repeatSpawnOne;
    RepeatYio<ArGeyser> repeatSpawnTwo;
    RepeatYio<ArGeyser> repeatIterate;
    PointYio tempPoint;
    boolean active;
    int countDown;


    public ArGeyser(ArBubblesManager bubblesManager) {
        this.bubblesManager = bubblesManager;
        position = new CircleYio();
        tempPoint = new PointYio();
        active = false;
        // The first phase is idle and lasts countDown + 1 iterate calls, 11 to 30.
        countDown = 10 + YioGdxGame.random.nextInt(20);
        initRepeats();
    }


    private void initRepeats() {
        repeatSpawnOne = new RepeatYio<ArGeyser>(this, 5) {
            @Override
            public void performAction() {
                parent.spawnSingleBubble();
            }
        };
        repeatSpawnTwo = new RepeatYio<ArGeyser>(this, 7) {
            @Override
            public void performAction() {
                parent.spawnSingleBubble();
            }
        };
        repeatIterate = new RepeatYio<ArGeyser>(this, 6) {
            @Override
            public void performAction() {
                parent.iterate();
            }
        };
    }


    void iterate() {
        if (countDown > 0) {
            countDown--;
            return;
        }

        active = !active;
        resetCountDown();
    }


    /**
     * Active phases get 6 to 20 countdown steps and idle ones 40 to 69, so an idle phase is always
     * longer than an active one.
     */
    private void resetCountDown() {
        if (active) {
            countDown = 6 + YioGdxGame.random.nextInt(15);
        } else {
            countDown = 40 + YioGdxGame.random.nextInt(30);
        }
    }


    void move() {
        repeatSpawnOne.move();
        repeatSpawnTwo.move();
        repeatIterate.move();
    }


    private void spawnSingleBubble() {
        if (!active) {
            return;
        }
        // Starts from the geyser's own angle, with a random disturbance added to both the
        // direction and the speed.
        double angle = position.angle;
        angle += 0.3 * Yio.getRTSV();
        double speed = 1 + Yio.getRTSV() * 0.6;
        bubblesManager.spawnBubble(position.center, angle, speed);
    }
}
