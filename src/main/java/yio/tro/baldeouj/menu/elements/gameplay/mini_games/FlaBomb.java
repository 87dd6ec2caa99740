/*
 * Moves an obstacle from right to left across the flappy area along a sine wave, relaunching it
 * with new random parameters when its run ends. launch resets the FactorYio that drives horizontal
 * travel and picks the base height, amplitude, period and phase. move advances the factor,
 * relaunches once progress reaches 1, then recomputes the centre.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class FlaBomb {

    MgeFlappyElement element;
    FactorYio roadFactor;
    public CircleYio position;
    public RectangleYio bounds;
    double da;
    float y;
    double amplitude;
    double period;
    double shift;


    public FlaBomb(MgeFlappyElement element) {
        this.element = element;
        position = new CircleYio();
        roadFactor = new FactorYio();
        bounds = new RectangleYio();
    }


    void launch() {
        roadFactor.reset();
        roadFactor.appear(MovementType.simple, 0.07 * (1 + 0.2 * YioGdxGame.random.nextDouble()));

        // Base height is offset from the middle by 0.3 times Yio.getRTSV(), as a fraction of the
        // area height.
        y = (float) (0.5 + 0.3 * Yio.getRTSV());

        // Radius follows targetPosition's width, not localPosition's.
        position.radius = 0.05f * element.targetPosition.width;

        da = 0.06 * (1 + 0.33 * YioGdxGame.random.nextDouble());

        amplitude = 0.15 * element.targetPosition.height * (1 + 0.33 * YioGdxGame.random.nextDouble());
        shift = YioGdxGame.random.nextDouble();
        period = 2 * (1 + 0.33 * YioGdxGame.random.nextDouble());
    }


    void move() {
        roadFactor.move();

        checkToRelaunch();

        updatePosition();
    }


    private void checkToRelaunch() {
        if (roadFactor.getProgress() < 1) return;
        launch();
    }


    private void updatePosition() {
        // The area is widened by the radius on both sides, so the bomb starts and ends just
        // outside the visible edges.
        bounds.setBy(element.localPosition);
        bounds.increase(position.radius, Direction.left);
        bounds.increase(position.radius, Direction.right);

        position.center.x = bounds.x + (1 - roadFactor.getValue()) * bounds.width;
        position.center.y = bounds.y + y * bounds.height;

        // shift in [0, 1) is scaled to a full turn, making the phase random. For example, period 2
        // and shift 0.25 give sin(2v + π/2).
        position.center.y += amplitude * Math.sin(period * roadFactor.getValue() + shift * (2 * Math.PI));
        // Spin speed da is chosen at launch and scaled per frame by the refresh-rate multiplier.
        position.angle -= da * RefreshRateDetector.getInstance().multiplier;
    }

}
