/*
 * A fish that crosses the fishing element's area along a wavy path. spawn picks random wave
 * parameters and a start just outside the left edge; each move advances roadFactor and rebuilds
 * the position from start, progress and three sine waves. An inverted fish is mirrored around the
 * area's horizontal center, so it crosses right to left. The heading comes from the step since the
 * previous frame and is pulled halfway toward magnetAngle. While the harpoon holds the fish it is
 * kept from removal.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class MfFish implements ReusableYio{

    MgeFishingElement element;
    public CircleYio position;
    PointYio start;
    FactorYio roadFactor;
    float travelDistance;
    double period1;
    double period2;
    double period3;
    double amplitude1;
    double amplitude2;
    double amplitude3;
    double delta1;
    double delta2;
    double delta3;
    boolean inverted;
    PointYio previousPosition;
    double magnetAngle;
    boolean caught;


    public MfFish(MgeFishingElement element) {
        this.element = element;

        start = new PointYio();
        previousPosition = new PointYio();
        position = new CircleYio();
        roadFactor = new FactorYio();
    }


    @Override
    public void reset() {
        start.reset();
        previousPosition.reset();
        position.reset();
        roadFactor.reset();
        period1 = 0;
        amplitude1 = 0;
        delta1 = 0;
        inverted = false;
        magnetAngle = 0;
        caught = false;
    }


    void spawn() {
        // The crossing speed grows with Yio.getRTSV(), as do the wave sizes and the radius below.
        roadFactor.appear(MovementType.simple, 0.06 + 0.01 * Yio.getRTSV());

        float w = Yio.uiFrame.width;

        // y 1
        period1 = w * (0.2f + 0.03f * Yio.getRTSV());
        // The sine argument is (distance + delta) / period, so a delta in [0, 2*period) shifts
        // each wave's phase by 0 to 2 radians and keeps fish out of step.
        delta1 = 2 * period1 * YioGdxGame.random.nextFloat();
        amplitude1 = w * (0.12f + 0.03f * Yio.getRTSV());

        // y 2
        period2 = w * (0.1f + 0.03f * Yio.getRTSV());
        delta2 = 2 * period2 * YioGdxGame.random.nextFloat();
        amplitude2 = w * (0.06f + 0.03f * Yio.getRTSV());

        // x
        period3 = w * (0.1f + 0.03f * Yio.getRTSV());
        delta3 = 2 * period3 * YioGdxGame.random.nextFloat();
        amplitude3 = w * (0.03f + 0.01f * Yio.getRTSV());

        position.radius = w * (0.025f + 0.005f * Yio.getRTSV());

        RectangleYio pos = element.localPosition;

        inverted = YioGdxGame.random.nextBoolean();

        // The path runs from 2r left of the area to 2r past its right edge, so the fish enters and
        // leaves fully outside it.
        start.x = pos.x - position.radius * 2;
        travelDistance = pos.width + position.radius * 4;
        // Start height lies between half and full height above pos.y.
        start.y = pos.y + (0.5f + 0.5f * YioGdxGame.random.nextFloat()) * pos.height;

        position.center.setBy(start);

        updateMagnetAngle();
        // Seeding previousPosition with the spawn point makes the first heading the direction of
        // the first step.
        updatePreviousPosition();
    }


    private void updateMagnetAngle() {
        magnetAngle = 0;
        if (inverted) magnetAngle = Math.PI;
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(position.center);
    }


    /**
     * previousPosition is updated only after updatePosition, so the heading always compares this
     * frame with the last.
     */
    void move() {
        roadFactor.move();

        updatePosition();

        updatePreviousPosition();
    }


    private void updatePosition() {
        position.center.setBy(start);
        position.center.x += roadFactor.getValue() * travelDistance;

        if (inverted) {
            float centerX = element.localPosition.x + element.localPosition.width / 2;
            // Mirroring gives x' = 2*centerX - x. For example, with centerX 100, x 30 becomes 170.
            position.center.x += 2 * (centerX - position.center.x);
        }

        // The waves follow distance travelled rather than time, so the path shape does not depend
        // on speed.
        double delta = roadFactor.getValue() * travelDistance + delta1;
        delta /= period1;
        position.center.y += amplitude1 * Math.sin(delta);

        delta = roadFactor.getValue() * travelDistance + delta2;
        delta /= period2;
        position.center.y += amplitude2 * Math.sin(delta);

        delta = roadFactor.getValue() * travelDistance + delta3;
        delta /= period3;
        position.center.x += amplitude3 * Math.sin(delta);

        position.angle = previousPosition.angleTo(position.center);
        // The difference is wrapped into [-PI, PI] and then half of it is applied. For example, a
        // heading of 0.4 with magnetAngle 0 becomes 0.2.
        double angleDiff = magnetAngle - position.angle;
        while (angleDiff > Math.PI) angleDiff -= 2 * Math.PI;
        while (angleDiff < -Math.PI) angleDiff += 2 * Math.PI;
        position.angle += angleDiff * 0.5;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // A fish held by the harpoon stays even after its crossing ends. Otherwise it goes once
        // roadFactor's progress is exactly 1.
        if (element.harpoon.fish == this) return false;

        return roadFactor.getProgress() == 1;
    }
}
