/*
 * Models one sliding platform: it enters from a random side, moves across the area, and once the
 * bun lands on it (magnetFactor) it stops, narrows toward the centre and sinks faster and faster.
 * Each move() updates its animation factors, then its position, then the derived view and
 * collision rectangles, and finally checks for death. When a platform leaves the area it fades out
 * and tells the bun, and the pool removes it once the fade reaches zero.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class JumPlatform implements ReusableYio {

    public MgeJumpyElement element;
    public RectangleYio position;

    public FactorYio appearFactor;

    /**
     * This factor appears when the bun lands; while it is in its appear state, the platform
     * neither slides nor accepts another landing, and it sinks.
     */
    FactorYio magnetFactor;
    public RectangleYio viewPosition;
    double speed;
    PointYio tempPoint;
    public RectangleYio collPosition;
    JumpEngineYio jumpEngineYio;
    /**
     * The sink speed per frame; it is reset on spawn and grows while the platform sinks.
     */
    float sinkSpeed;


    public JumPlatform(MgeJumpyElement element) {
        this.element = element;
        position = new RectangleYio();
        magnetFactor = new FactorYio();
        viewPosition = new RectangleYio();
        tempPoint = new PointYio();
        collPosition = new RectangleYio();
        jumpEngineYio = new JumpEngineYio();
        appearFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        magnetFactor.reset();
        viewPosition.reset();
        tempPoint.reset();
        jumpEngineYio.reset();
        appearFactor.reset();
    }


    void spawn() {
        position.height = 3 * GraphicsYio.borderThickness;
        // The width grows by up to 30% with Yio.getRTSV(), and the height is placed between 50%
        // and 90% of the area by the same call.
        position.width = 0.18f * Yio.uiFrame.width * (1 + 0.3f * Yio.getRTSV());
        position.y = element.localPosition.y + element.localPosition.height * (float) (0.5 + Yio.getRTSV() * 0.4);

        speed = 0.01f * Yio.uiFrame.width * (1 + 0.3f * Yio.getRTSV());

        // By default the platform starts fully beyond the left edge and moves right; half the time
        // it mirrors this, starting beyond the right edge and moving left.
        position.x = element.localPosition.x - position.width;
        if (YioGdxGame.random.nextBoolean()) {
            speed *= -1;
            position.x = element.localPosition.x + element.localPosition.width;
        }


        magnetFactor.reset();
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 0.5);
        sinkSpeed = 0.0014f * Yio.uiFrame.height;
    }


    /**
     * Position changes come before the view and collision rectangles are rebuilt, so the drawing
     * and the hit tests use this frame's position.
     */
    void move() {
        magnetFactor.move();
        jumpEngineYio.move();
        appearFactor.move();
        applySpeed();

        checkToSink();
        updateViewPosition();
        updateCollPosition();
        checkToMagnet();

        checkToDie();
    }


    private void checkToSink() {
        if (!magnetFactor.isInAppearState()) return;
        position.y -= sinkSpeed * RefreshRateDetector.getInstance().multiplier;
        // The platform accelerates each frame: it starts at 0.14% of the screen height per frame,
        // and after 100 frames it sinks 0.64% per frame.
        sinkSpeed += 0.00005f * Yio.uiFrame.height;
    }


    private void checkToDie() {
        // This guard makes destroy and onPlatformDied run only once per platform.
        if (appearFactor.isInDestroyState()) return;
        if (!isOutside()) return;

        appearFactor.destroy(MovementType.approach, 0.5);
        element.bun.onPlatformDied(this);
    }


    private boolean isOutside() {
        RectangleYio localEntity = element.localPosition;
        // Sinking below the bottom counts. Sideways, only leaving through the edge it travels toward
        // counts. A platform just spawned outside its entry edge is therefore not killed at once.
        if (position.y + position.height < localEntity.y) {
            return true;
        }
        if (speed > 0 && position.x > localEntity.x + localEntity.width) {
            return true;
        }
        if (speed < 0 && position.x + position.width < localEntity.x) {
            return true;
        }
        return false;
    }


    private void checkToReverse() {
        RectangleYio localPosition = element.localPosition;
        if (speed > 0 && viewPosition.x + viewPosition.width > localPosition.x + localPosition.width) {
            speed = -Math.abs(speed);
        }
        if (speed < 0 && viewPosition.x < localPosition.x) {
            speed = Math.abs(speed);
        }
    }


    private void applySpeed() {
        if (magnetFactor.isInAppearState()) return;

        position.x += speed * RefreshRateDetector.getInstance().multiplier;
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);

        if (jumpEngineYio.getValue() > 0) {
            // A push makes the drawn platform dip by up to three of its own heights while the real
            // position stays put.
            viewPosition.y -= 3 * viewPosition.height * jumpEngineYio.getValue();
        }
    }


    private void updateCollPosition() {
        collPosition.setBy(position);
        // The collision band is as tall as the bun's radius.
        collPosition.height = element.bun.position.radius;
    }


    private void checkToMagnet() {
        if (magnetFactor.getValue() == 0) return;

        // The view blends toward a width of 2.2 bun radii, centred in the area, by the magnet
        // factor; at a factor of 1 it sits exactly under the pinned bun.
        float targetWidth = 2.2f * element.bun.position.radius;
        float targetX = element.localPosition.x + element.localPosition.width / 2 - targetWidth / 2;
        viewPosition.width += magnetFactor.getValue() * (targetWidth - viewPosition.width);
        viewPosition.x += magnetFactor.getValue() * (targetX - viewPosition.x);
    }


    void pushDownwards() {
        jumpEngineYio.launch(2, 1);
    }


    boolean isInCollision(CircleYio bun) {
        // A platform that is still mostly faded in, or one already landed on, cannot catch the
        // bun.
        if (appearFactor.getValue() < 0.1) return false;
        if (magnetFactor.isInAppearState()) return false;

        return position.intersects(bun);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // The platform is reported as removable only after a destroy has faded it fully to zero.
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }
}
