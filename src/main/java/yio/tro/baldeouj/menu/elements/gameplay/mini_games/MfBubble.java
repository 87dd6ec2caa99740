/*
 * Animates one bubble rising along a slanted line from just below the area to just above it,
 * swaying sideways on a sine wave. spawn() picks the line, speed, sway and alpha at random, and
 * each move() advances roadFactor and recomputes the centre from it. The bubble is removable once
 * the factor's progress reaches 1.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class MfBubble implements ReusableYio {

    public CircleYio position;
    LineYio roadLine;
    FactorYio roadFactor;
    public double alpha;
    double period, amplitude, delta;
    public MgeFishingElement element;


    public MfBubble(MgeFishingElement element) {
        this.element = element;
        position = new CircleYio();
        roadFactor = new FactorYio();
        roadLine = new LineYio();
    }


    @Override
    public void reset() {
        position.reset();
        roadLine.reset();
        roadFactor.reset();
        alpha = 0;
    }


    void spawn() {
        RectangleYio localPosition = element.localPosition;
        position.radius = localPosition.width * 0.01f * (float) Yio.getRRD(0.3);
        float f = YioGdxGame.random.nextFloat();
        // Half the bubbles start at element.bsx; the rest start at a random fraction of the width.
        float spawnFactor = (YioGdxGame.random.nextFloat() < 0.5) ? element.bsx : f;
        roadLine.start.x = localPosition.x + spawnFactor * localPosition.width;
        // The line starts and ends two radii outside the area, so the bubble enters and leaves
        // fully hidden.
        roadLine.start.y = localPosition.y - 2 * position.radius;
        roadLine.finish.x = roadLine.start.x + 0.2f * Yio.uiFrame.width * Yio.getRTSV();
        roadLine.finish.y = localPosition.y + localPosition.height + 2 * position.radius;
        roadLine.updateMetrics();

        roadFactor.appear(MovementType.simple, 0.02 * Yio.getRRD(0.5));

        position.center.setBy(roadLine.start);
        alpha = 0.12 * Yio.getRRD(0.5);

        period = Yio.getRRD(0.5) * 0.3f * Yio.uiFrame.width;
        delta = 2 * period * YioGdxGame.random.nextFloat();

        amplitude = Yio.getRRD(0.3) * 0.12f * Yio.uiFrame.width;
    }


    void move() {
        roadFactor.move();

        updatePosition();
    }


    private void updatePosition() {
        position.center.setBy(roadLine.start);
        position.center.x += roadFactor.getValue() * (roadLine.finish.x - roadLine.start.x);
        position.center.y += roadFactor.getValue() * (roadLine.finish.y - roadLine.start.y);

        // The sway phase is the distance travelled plus a random offset, divided by the period;
        // for example, with period 100, offset 0 and 157 travelled, sin(1.57) is about 1, giving
        // the full amplitude to the right.
        double f = roadFactor.getValue() * roadLine.length + delta;
        f /= period;
        position.center.x += amplitude * Math.sin(f);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return roadFactor.getProgress() == 1;
    }
}
