/*
 * Owns the arena's geysers and its pool of bubbles. init replaces the geysers with 2 to 4 new ones
 * placed at random on the arena's edges. move runs a periodic repeat that bursts bubbles at a
 * random point, then moves geysers and bubbles, and lets the pool drop finished bubbles. Once the
 * battle has started, spawnBubble keeps only about one bubble in ten. The geyser list is public,
 * and tempPoint is shared scratch state that each spawn method overwrites before use.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArBubblesManager extends AbstractArenaManager {

    public ArrayList<ArGeyser> geysers;
    LineYio line;
    PointYio tempPoint;
    public ArrayList<ArBubble> bubbles;
    ObjectPoolYio<ArBubble> poolBubbles;
    RepeatYio<ArBubblesManager> repeatSpawnExplosion;


    public ArBubblesManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        geysers = new ArrayList<>();
        line = new LineYio();
        tempPoint = new PointYio();
        bubbles = new ArrayList<>();

        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // The repeat is given this manager as its parent and 540 as its period, and calls
        // spawnBubbleExplosion each time it fires.
        repeatSpawnExplosion = new RepeatYio<ArBubblesManager>(this, 540) {
            @Override
            public void performAction() {
                parent.spawnBubbleExplosion();
            }
        };
    }


    private void initPools() {
        poolBubbles = new ObjectPoolYio<ArBubble>(bubbles) {
            @Override
            public ArBubble createObject() {
                return new ArBubble(ArBubblesManager.this);
            }
        };
    }


    @Override
    void init() {
        // The old geysers are cleared first, so repeated init calls do not accumulate geysers.
        geysers.clear();
        spawnGeysers();
    }


    private void spawnGeysers() {
        // nextInt(3) yields 0 to 2, so each init creates 2 to 4 geysers.
        int amount = 2 + YioGdxGame.random.nextInt(3);
        for (int i = 0; i < amount; i++) {
            spawnSingleGeyser();
        }
    }


    private void spawnSingleGeyser() {
        ArGeyser geyser = new ArGeyser(this);
        // Geyser size is tied to the border thickness, not to the arena size.
        geyser.position.radius = 3 * GraphicsYio.borderThickness;
        randomizeGeyserPosition(geyser);
        geysers.add(geyser);
    }


    private void randomizeGeyserPosition(ArGeyser geyser) {
        Direction resultDirection = DirectionWorker.getRandomDirection();
        RectangleYio position = arenaUiElement.getPosition();
        // The angle is the chosen edge direction turned by PI plus a random spread, so a geyser on
        // the up edge faces roughly opposite the up direction.
        geyser.position.angle = DirectionWorker.getAngle(resultDirection) + Math.PI + 0.6 * Yio.getRTSV();
        switch (resultDirection) {
            case up:
                tempPoint.x = position.x + YioGdxGame.random.nextFloat() * position.width;
                tempPoint.y = position.y + position.height;
                break;
            case down:
                tempPoint.x = position.x + YioGdxGame.random.nextFloat() * position.width;
                tempPoint.y = position.y;
                break;
            case left:
                tempPoint.x = position.x;
                tempPoint.y = position.y + YioGdxGame.random.nextFloat() * position.height;
                break;
            case right:
                tempPoint.x = position.x + position.width;
                tempPoint.y = position.y + YioGdxGame.random.nextFloat() * position.height;
                break;
            default:
                // Only reached if getRandomDirection returns something other than the four edges;
                // tempPoint then keeps its previous value.
                System.out.println("ArBubblesManager.randomizeGeyserPosition: wtf?");
                break;
        }
        geyser.position.center.setBy(tempPoint);
    }


    void spawnBubble(PointYio point, double angle, double radiusFactor) {
        // After the battle starts, nine calls in ten return early, which thins bubbles during the
        // fight.
        if (arenaUiElement.battleStarted && YioGdxGame.random.nextInt(10) != 0) return;

        ArBubble bubble = poolBubbles.getFreshObject();
        bubble.spawn(point, angle, radiusFactor);
    }


    void spawnBubbleExplosion() {
        RectangleYio position = arenaUiElement.getPosition();
        tempPoint.x = position.x + YioGdxGame.random.nextFloat() * position.width;
        tempPoint.y = position.y + YioGdxGame.random.nextFloat() * position.height;

        double radiusFactor;
        // 6 to 12 bubbles share one random centre inside the arena rectangle.
        int amount = 6 + YioGdxGame.random.nextInt(7);
        for (int i = 0; i < amount; i++) {
            // Squaring biases the spread toward short trajectories; for example, a random 0.5
            // gives 0.75, and 0.4 times 0.5625 gives 0.225.
            radiusFactor = 1 - 0.5 * YioGdxGame.random.nextDouble();
            spawnBubble(tempPoint, Yio.getRandomAngle(), 0.4 * radiusFactor * radiusFactor);
        }
    }


    /**
     * Same burst as the random one, but at a given centre with a given count, and power scales
     * every trajectory; a power of 2 doubles each length.
     */
    void spawnBubbleExplosion(PointYio center, int amount, double power) {
        for (int i = 0; i < amount; i++) {
            double radiusFactor = 1 - 0.5 * YioGdxGame.random.nextDouble();
            spawnBubble(center, Yio.getRandomAngle(), 0.4 * radiusFactor * radiusFactor * power);
        }
    }


    @Override
    void move() {
        repeatSpawnExplosion.move();
        moveGeysers();
        moveBubbles();
        // The pool runs after the bubbles have moved, so bubbles that reached alpha 0 this tick
        // can be dropped in the same tick.
        poolBubbles.move();
    }


    private void moveBubbles() {
        for (ArBubble bubble : bubbles) {
            bubble.move();
        }
    }


    private void moveGeysers() {
        for (ArGeyser geyser : geysers) {
            geyser.move();
        }
    }
}
