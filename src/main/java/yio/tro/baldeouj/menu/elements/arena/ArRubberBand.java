/*
 * A band between two physical objects. Each move it pushes both objects toward each other and
 * turns inanimate ends toward their heading. spawn must set both ends before move runs, because
 * reset clears them to null. kill starts the fade, and the pool may drop the band once it has
 * fully faded.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArRubberBand implements ReusableYio{

    ArRubberBandsManager manager;
    public AbstractPhysicalObject one;
    public AbstractPhysicalObject two;
    float normalLength;
    float rigidity;
    PointYio tempPoint;
    public FactorYio appearFactor;


    public ArRubberBand(ArRubberBandsManager manager) {
        this.manager = manager;

        tempPoint = new PointYio();
        appearFactor = new FactorYio();
    }


    @Override
    public void reset() {
        one = null;
        two = null;
        normalLength = Yio.uiFrame.width * 0.1f;
        rigidity = 1;
        appearFactor.reset();
    }


    void spawn(AbstractPhysicalObject one, AbstractPhysicalObject two, double rigidity) {
        this.one = one;
        this.two = two;
        this.rigidity = (float) rigidity;
        // Sets the factor straight to 1, so a new band is shown at full strength with no appear
        // animation.
        appearFactor.setValue(1d);
    }


    boolean isLinkedTo(AbstractPhysicalObject physicalObject) {
        return one == physicalObject || two == physicalObject;
    }


    void move() {
        appearFactor.move();

        double direction = one.position.center.angleTo(two.position.center);
        float currentLength = one.position.center.distanceTo(two.position.center);
        // The pull always draws the ends together and grows with the square of the stretch ratio.
        // With a normal length of 100 and ends 200 apart, q is 4, so with rigidity 1, a multiplier
        // of 1 and a width of 1000 the force is 0.4. The cap of 20 is reached near 4.47 normal
        // lengths.
        float q = currentLength / normalLength;
        q *= q;
        if (q > 20) q = 20;
        float force = q * rigidity * RefreshRateDetector.getInstance().multiplier * 0.0001f * Yio.uiFrame.width;

        tempPoint.reset();
        tempPoint.relocateRadial(force, direction);
        one.currentSpeed.add(tempPoint);
        // Two receives the same force reversed, so both ends move toward each other by equal
        // amounts.
        tempPoint.multiply(-1);
        two.currentSpeed.add(tempPoint);

        // One turns to face away from two, and two turns to face away from one.
        pointTowardsAngle(one, direction + Math.PI);
        pointTowardsAngle(two, direction);
    }


    private void pointTowardsAngle(AbstractPhysicalObject physicalObject, double t) {
        if (!(physicalObject instanceof ArInanimateObject)) return;

        ArInanimateObject io = (ArInanimateObject) physicalObject;
        CircleYio viewPosition = io.viewPosition;

        // Normalizes the angle into [-pi, pi] so that delta below takes the short way around.
        while (viewPosition.angle > Math.PI) {
            viewPosition.angle -= 2 * Math.PI;
        }
        while (viewPosition.angle < -Math.PI) {
            viewPosition.angle += 2 * Math.PI;
        }

        double delta = t - viewPosition.angle;
        while (delta > Math.PI) delta -= 2 * Math.PI;
        while (delta < -Math.PI) delta += 2 * Math.PI;
        // Each move closes rigidity times 0.1 of the remaining angle per multiplier unit. The
        // object's own rotation is damped by 10 percent at the same rate.
        viewPosition.angle += rigidity * 0.1 * RefreshRateDetector.getInstance().multiplier * delta;

        io.rotation *= 1 - RefreshRateDetector.getInstance().multiplier * 0.1;
    }


    void kill() {
        appearFactor.destroy(MovementType.lighty, 1d);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // A band is removable only after kill has started the fade and the factor has reached 0.
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }
}
