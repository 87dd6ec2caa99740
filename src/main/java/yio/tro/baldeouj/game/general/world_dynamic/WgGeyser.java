/*
 * Models a source of bubbles that switches between active and idle phases. move advances three
 * repeaters: two of them call spawnSingleBubble and the third calls iterate, which counts down and
 * flips active when the count runs out. A bubble is emitted only while the geyser is active and
 * the camera sees it. Every fourth emission also sends a trash bubble through the trash manager.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class WgGeyser {

    WgBubblesManager wgBubblesManager;
    public CircleYio position;
    RepeatYio<WgGeyser> repeatSpawnOne;
    RepeatYio<WgGeyser> repeatSpawnTwo;
    RepeatYio<WgGeyser> repeatIterate;
    PointYio tempPoint;
    boolean active;
    int countDown;
    int trashCounter;


    public WgGeyser(WgBubblesManager wgBubblesManager) {
        this.wgBubblesManager = wgBubblesManager;
        position = new CircleYio();
        tempPoint = new PointYio();
        active = false;
        // The first idle phase lasts 10 to 29 iterations before the geyser turns on.
        countDown = YioGdxGame.random.nextInt(20) + 10;
        trashCounter = 0;
        initRepeats();
    }


    private void initRepeats() {
        repeatSpawnOne = new RepeatYio<WgGeyser>(this, 5) {
            @Override
            public void performAction() {
                parent.spawnSingleBubble();
            }
        };
        repeatSpawnTwo = new RepeatYio<WgGeyser>(this, 7) {
            @Override
            public void performAction() {
                parent.spawnSingleBubble();
            }
        };
        repeatIterate = new RepeatYio<WgGeyser>(this, 6) {
            @Override
            public void performAction() {
                parent.iterate();
            }
        };
    }


    void iterate() {
        // With countDown at 0, the next call flips the state and draws a new count, so each phase
        // lasts one iteration more than the count drawn.
        if (countDown > 0) {
            countDown--;
            return;
        }
        active = !active;
        resetCountDown();
    }


    private void resetCountDown() {
        if (active) {
            // Active phases draw 6 to 20 and idle phases 40 to 69, so the geyser is mostly idle.
            countDown = YioGdxGame.random.nextInt(15) + 6;
        } else {
            countDown = YioGdxGame.random.nextInt(30) + 40;
        }
    }


    void move() {
        repeatSpawnOne.move();
        repeatSpawnTwo.move();
        repeatIterate.move();
    }


    public boolean isCurrentlyVisible() {
        // Uses a margin of three radii, passed as a negative value to the camera check.
        return wgBubblesManager.objectsLayer.gameController.cameraController
                .isPointInViewFrame(position.center, -3 * position.radius);
    }


    private void spawnSingleBubble() {
        if (!active) return;
        if (!isCurrentlyVisible()) return;
        // Trash is checked before the bubble, and the counter runs 0, 3, 2, 1, 0. Emissions 1, 5,
        // 9 and so on therefore also spawn trash.
        checkToSpawnTrash();
        double angle = position.angle;
        double noise = Yio.getRTSV();
        double power = Yio.getRTSV();
        // Direction is the geyser angle plus 0.3 times noise, and power is 1 plus 0.6 times a
        // second random factor.
        wgBubblesManager.spawnBubble(position.center, angle + 0.3 * noise, 1 + 0.6 * power);
    }


    private void checkToSpawnTrash() {
        if (trashCounter > 0) {
            trashCounter--;
            return;
        }
        trashCounter = 3;
        double angle = position.angle;
        double noise = Yio.getRTSV();
        double power = Yio.getRTSV();
        wgBubblesManager.objectsLayer.worldGraphManager.trashManager.spawnBubble(
                position.center, angle + 0.3 * noise, 1 + 0.6 * power
        );
    }
}
