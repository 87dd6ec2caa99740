/*
 * Animates a slingshot shot by the team on turn, from spawn to release of the bullet.
 * onShotRequested places spawnPoint 12% of the UI height from screen center, on opposite sides for
 * attackers 0 and 1. Once the appear animation completes, move() spawns the tensioner and has the
 * magazine move a bullet to the slingshot. While the tensioner charges, the band's middle point
 * follows it; after the tensioner is destroyed, the middle point springs back, and once it passes
 * spawnPoint the bullet is released with 1.5 times the band's speed.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjSlingshot {

    public FactorYio appearFactor;
    /**
     * Set on spawn and cleared once the tensioner spawns, so the tensioner spawns once per shot.
     */
    boolean ready;
    /**
     * Two band points beside the held bullet, one per holder. They coincide with middlePoint
     * except during a strong charge.
     */
    public PointYio[] collisionPoints;
    public PointYio middlePoint;
    int attacker;
    Direction direction;
    public CircleYio[] holders;
    PointYio spawnPoint;
    /**
     * Full holder span, 24% of the UI frame width, and the rest length used by getThickness.
     */
    float size;
    PointYio tempPoint;
    public RjTensioner tensioner;
    RjombaUiElement rjombaUiElement;
    /**
     * Held bullet; null after spawn and after release.
     */
    RjBullet bullet;
    public double targetAngle;
    /**
     * Velocity of middlePoint while the band springs back.
     */
    PointYio speed;
    /**
     * Path point of the released bullet, moved by travelSpeed every tick with no damping.
     */
    PointYio travelPoint;
    PointYio travelSpeed;


    public RjSlingshot(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        appearFactor = new FactorYio();
        spawnPoint = new PointYio();
        size = 0.24f * Yio.uiFrame.width;
        tempPoint = new PointYio();
        middlePoint = new PointYio();
        tensioner = new RjTensioner(this);
        speed = new PointYio();
        travelPoint = new PointYio();
        travelSpeed = new PointYio();
        initHolders();
        initCollisionPoints();
    }


    private void initCollisionPoints() {
        collisionPoints = new PointYio[2];
        for (int i = 0; i < collisionPoints.length; i++) {
            collisionPoints[i] = new PointYio();
        }
    }


    private void initHolders() {
        holders = new CircleYio[2];
        for (int i = 0; i < holders.length; i++) {
            holders[i] = new CircleYio();
            holders[i].radius = 0.022f * Yio.uiFrame.width;
        }
    }


    void onAppear() {
        appearFactor.reset();
    }


    /**
     * Ignores requests from a team not on turn. The angle is −π/2 for attacker 0 and π/2 for
     * attacker 1, so the two teams shoot from opposite sides of center.
     */
    public void onShotRequested(int attacker, Direction direction) {
        if (attacker != rjombaUiElement.flowManager.turn) return;
        this.direction = direction;
        this.attacker = attacker;
        targetAngle = DirectionWorker.getAngle(direction);
        double angle = attacker * Math.PI + (-Math.PI / 2);
        tempPoint.set(Yio.uiFrame.x + Yio.uiFrame.width / 2, Yio.uiFrame.y + Yio.uiFrame.height / 2);
        tempPoint.relocateRadial(Yio.uiFrame.height * 0.12f, angle);
        spawn(tempPoint);
    }


    /**
     * Resets the shot: the band rests at spawnPoint, no bullet is held, and ready lets move()
     * spawn the tensioner after the appear animation.
     */
    void spawn(PointYio point) {
        spawnPoint.setBy(point);
        middlePoint.setBy(point);
        appearFactor.appear(MovementType.approach, 2.4);
        ready = true;
        tensioner.onSlingshotSpawned();
        bullet = null;
    }


    /**
     * The band thins as it stretches. stretch is total band length over size, clamped to 0.8–1.5,
     * and maps from 1.5 down to 1.0 times three border thicknesses. At rest, stretch 1.0 gives
     * about 1.36 times three border thicknesses.
     */
    public float getThickness() {
        float stretch = (holders[0].center.distanceTo(middlePoint) + holders[1].center.distanceTo(middlePoint)) / size;
        if (stretch < 0.8f) stretch = 0.8f;
        if (stretch > 1.5f) stretch = 1.5f;
        return (1 + 0.5f * (1 - (stretch - 0.8f) / 0.7f)) * 3 * GraphicsYio.borderThickness;
    }


    /**
     * Holders and tensioner update before middlePoint; collision points then follow the new
     * middlePoint, and release is checked against it.
     */
    void move() {
        appearFactor.move();
        updateHolders();
        checkToSpawnTensioner();
        tensioner.move();
        updateMiddlePoint();
        updateCollisionPoints();
        checkToPartWithBullet();
        moveTravelPoint();
    }


    /**
     * The points spread only when a bullet is held, charge exceeds 0.7 and the tensioner is not
     * below 0.8 while being destroyed. Each point moves toward its holder by charge × 0.5 × bullet
     * radius, for example 10 at full charge with radius 20.
     */
    private void updateCollisionPoints() {
        for (int i = 0; i < collisionPoints.length; i++) {
            collisionPoints[i].setBy(middlePoint);
        }
        if (bullet == null) return;
        if (tensioner.chargeFactor.getValue() <= 0.7) return;
        if (tensioner.appearFactor.isInDestroyState() && tensioner.appearFactor.getValue() < 0.8) return;
        for (int i = 0; i < collisionPoints.length; i++) {
            double angle = collisionPoints[i].angleTo(holders[i].center);
            collisionPoints[i].relocateRadial(tensioner.chargeFactor.getValue() * 0.5f * bullet.viewPosition.radius, angle);
        }
    }


    private void moveTravelPoint() {
        travelPoint.add(travelSpeed);
    }


    /**
     * Releases once the bullet's modifier 1 has finished and, for up or down shots, once the band
     * has passed spawnPoint in that direction. Other directions skip the position check.
     */
    private void checkToPartWithBullet() {
        if (bullet == null) return;
        if (bullet.modifiers.get(1).factorYio.getValue() < 1) return;
        if (direction == Direction.up && middlePoint.y < spawnPoint.y) return;
        if (direction == Direction.down && middlePoint.y > spawnPoint.y) return;
        bullet.modifiers.get(2).factorYio.appear(MovementType.approach, 8);
        travelPoint.setBy(bullet.viewPosition.center);
        travelSpeed.setBy(speed);
        travelSpeed.multiply(1.5);
        bullet.squishFactor.appear(MovementType.approach, 2);
        rjombaUiElement.performer.effectFrog.onBulletPartedWithSlingshot(bullet);
        bullet = null;
    }


    /**
     * While the tensioner is destroyed, this is a damped spring: speed shrinks by 10% per tick,
     * then gains 0.03 × stretch × UI height toward spawnPoint, where stretch is distance over
     * offset + maxDelta. Otherwise the band rests at spawnPoint, or while charged sits offset × (1
     * + 0.5 × charge) from the tensioner center along targetAngle.
     */
    private void updateMiddlePoint() {
        if (tensioner.appearFactor.isInDestroyState()) {
            speed.multiply(0.9);
            float distance = middlePoint.distanceTo(spawnPoint);
            double angle = middlePoint.angleTo(spawnPoint);
            float stretch = distance / (tensioner.offset + tensioner.maxDelta);
            float acceleration = 0.03f * stretch;
            speed.relocateRadial(acceleration * Yio.uiFrame.height, angle);
            middlePoint.add(speed);
        } else {
            middlePoint.setBy(spawnPoint);
            if (tensioner.chargeFactor.getValue() > 0) {
                middlePoint.setBy(tensioner.position.center);
                float forceZoomMultiplier = 1 + tensioner.chargeFactor.getValue() * 0.5f;
                middlePoint.relocateRadial(forceZoomMultiplier * tensioner.offset, targetAngle);
            }
        }
    }


    void onTensionerDestroyed() {
        appearFactor.destroy(MovementType.lighty, 1);
    }


    /**
     * Waits for ready, a tensioner not already appearing, and a fully appeared slingshot. The
     * tensioner offset is 2.5% of the UI height.
     */
    private void checkToSpawnTensioner() {
        if (!ready) return;
        if (tensioner.appearFactor.isInAppearState()) return;
        if (appearFactor.getValue() < 1) return;
        ready = false;
        float offset = 0.025f * Yio.uiFrame.height;
        tensioner.spawn(offset);
        rjombaUiElement.magazine.moveBulletToSlingshot();
    }


    /**
     * Returns 1 while ready, otherwise 1 − 0.8 × v. v is the tensioner's appear value, or the
     * slingshot's while the tensioner is being destroyed; a full value gives 0.2.
     */
    public float getSuppressionAlpha() {
        if (ready) return 1;
        float factorValue = tensioner.appearFactor.getValue();
        if (tensioner.appearFactor.isInDestroyState()) {
            factorValue = appearFactor.getValue();
        }
        if (factorValue == 0) return 1;
        return 1 - factorValue * 0.8f;
    }


    /**
     * Holders spread from spawnPoint by appear × size/2 on each side. During destroy the factor
     * stays 1, so they remain spread while fading.
     */
    private void updateHolders() {
        float holderOffset = size / 2;
        float factor = appearFactor.getValue();
        if (appearFactor.isInDestroyState()) {
            factor = 1;
        }
        holders[0].center.setBy(spawnPoint);
        holders[0].center.x -= factor * holderOffset;
        holders[1].center.setBy(spawnPoint);
        holders[1].center.x += factor * holderOffset;
    }

}
