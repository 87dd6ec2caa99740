/*
 * Animates a small circle that grows near the slingshot, slides away from the aim direction over a
 * fixed distance, then shrinks away. spawn puts startPoint offset against slingshot.targetAngle
 * from slingshot.middlePoint and finishPoint a further maxDelta the same way, then starts
 * appearFactor. Each move advances both factors, starts charging once fully appeared, and triggers
 * destruction once the charge reaches 1. updatePosition then places the circle between the two
 * points according to the charge.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjTensioner {

    RjSlingshot slingshot;
    public CircleYio position;
    public FactorYio appearFactor;
    public FactorYio chargeFactor;
    PointYio startPoint;
    PointYio finishPoint;
    float maxDelta;
    private float targetRadius;
    float offset;


    public RjTensioner(RjSlingshot slingshot) {
        this.slingshot = slingshot;

        position = new CircleYio();
        appearFactor = new FactorYio();
        chargeFactor = new FactorYio();
        startPoint = new PointYio();
        finishPoint = new PointYio();

        // Fixed at construction as 7% of the UI frame height; it is the full slide distance
        // covered by the charge.
        maxDelta = Yio.uiFrame.height * 0.07f;
    }


    /**
     * Clears all geometry and both factors so a reused tensioner starts from zero before the next
     * spawn.
     */
    void onSlingshotSpawned() {
        position.reset();
        appearFactor.reset();
        chargeFactor.reset();
        startPoint.reset();
        finishPoint.reset();
    }


    void spawn(float offset) {
        this.offset = offset;
        startPoint.setBy(slingshot.middlePoint);
        // A negative distance moves the point opposite to targetAngle, so the slide runs against
        // the aim.
        startPoint.relocateRadial(-offset, slingshot.targetAngle);
        finishPoint.setBy(startPoint);
        finishPoint.relocateRadial(-maxDelta, slingshot.targetAngle);
        appearFactor.appear(MovementType.approach, 3);
        // Perpendicular to the aim; updatePosition uses it to choose the drift direction while
        // destroying.
        position.angle = slingshot.targetAngle - Math.PI / 2;
        targetRadius = Yio.uiFrame.width * 0.03f;
        position.radius = 0;
    }


    void move() {
        appearFactor.move();
        chargeFactor.move();
        // Order gives three phases: charging starts only after appearFactor reaches 1, and
        // destruction only after chargeFactor reaches 1.
        checkToStartCharging();
        checkToDestroy();
        updatePosition();
    }


    private void checkToDestroy() {
        // chargeFactor stays at 1 on later frames, so this guard makes the destroy, the slingshot
        // callback and the sound happen once.
        if (appearFactor.isInDestroyState()) return;
        if (chargeFactor.getValue() < 1) return;
        appearFactor.destroy(MovementType.approach, 5);
        slingshot.onTensionerDestroyed();
        SoundManager.playSound(SoundType.rocket1);
    }


    private void updatePosition() {
        position.center.setBy(startPoint);
        // Linear interpolation, e.g. a charge of 0.5 puts the centre halfway between startPoint
        // and finishPoint.
        position.center.x += chargeFactor.getValue() * (finishPoint.x - startPoint.x);
        position.center.y += chargeFactor.getValue() * (finishPoint.y - startPoint.y);
        position.radius = targetRadius;

        if (appearFactor.isInAppearState()) {
            position.radius *= appearFactor.getValue();
        }

        if (appearFactor.isInDestroyState()) {
            // position.angle minus pi/2 equals targetAngle minus pi, so as appearFactor falls from
            // 1 to 0 the centre drifts up to 1.1 full radii further against the aim.
            position.center.relocateRadial(1.1f * (1 - appearFactor.getValue()) * position.radius, position.angle - Math.PI / 2);
        }
    }


    private void checkToStartCharging() {
        // Once charging has begun it is not restarted.
        if (chargeFactor.isInAppearState()) return;
        if (appearFactor.getValue() < 1) return;
        chargeFactor.appear(MovementType.approach, 1.5);
    }
}
