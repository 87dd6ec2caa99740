/*
 * Animates the arena backdrop. init picks a random view index and direction and sizes a square to
 * the longer screen side. Each move advances a light factor and a wander factor that bounces
 * between 0 and 1. The square slides vertically with the arena element's factor and pans along one
 * axis chosen by the screen ratio. Battle start and end fade the light factor in and out.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ArBackgroundManager extends AbstractArenaManager {

    public RectangleYio position;
    FactorYio wanderFactor;
    boolean wanderHorizontally;
    public Direction direction;
    public int viewIndex;
    public static final int DIVERSITY = 6;
    public FactorYio lightFactor;


    public ArBackgroundManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        position = new RectangleYio();
        wanderFactor = new FactorYio();
        lightFactor = new FactorYio();
    }


    @Override
    void init() {
        wanderFactor.reset();
        lightFactor.reset();
        updateWanderHorizontally();
        updateSize();
        randomizeViewIndex();
        randomizeDirection();
        updatePosition();
    }


    void onBattleStarted() {
        lightFactor.appear(MovementType.inertia, 0.3d);
    }


    void onBattleEnded() {
        lightFactor.destroy(MovementType.inertia, 0.5d);
    }


    private void updateWanderHorizontally() {
        wanderHorizontally = GraphicsYio.screenRatio > 1;
    }


    private void randomizeDirection() {
        direction = DirectionWorker.getRandomDirection();
    }


    private void randomizeViewIndex() {
        viewIndex = YioGdxGame.random.nextInt(DIVERSITY);
    }


    private void updateSize() {
        float defSize = Math.max(GraphicsYio.width, GraphicsYio.height);
        position.width = defSize;
        position.height = defSize;
    }


    @Override
    void move() {
        lightFactor.move();
        moveWanderFactor();
        updatePosition();
    }


    private void moveWanderFactor() {
        wanderFactor.move();

        // Reverses at the ends: when fully out it appears again, and when fully in it is
        // destroyed, giving an endless slow back-and-forth.
        if (!wanderFactor.isInAppearState()) {
            if (wanderFactor.getProgress() == 0) {
                wanderFactor.appear(MovementType.inertia, 0.07d);
            }
        }

        if (!wanderFactor.isInDestroyState()) {
            if (wanderFactor.getProgress() == 1) {
                wanderFactor.destroy(MovementType.inertia, 0.07d);
            }
        }
    }


    private void updatePosition() {
        position.x = 0;
        position.y = 0;
        // Offsets by -(1 - factor) * height; e.g. a factor of 0.5 shifts the square by half its
        // height.
        position.y -= (1 - arenaUiElement.getFactor().getValue()) * position.height;
        applyWanderFactor();
    }


    private void applyWanderFactor() {
        if (wanderHorizontally) {
            // The pan distance is the square's overhang on that axis; e.g. a 1000 square on a
            // 600-wide screen pans up to 400 horizontally.
            position.x -= wanderFactor.getValue() * (position.width - GraphicsYio.width);
        } else {
            position.y -= wanderFactor.getValue() * (position.height - GraphicsYio.height);
        }
    }

}
