/*
 * Animates one thorn. It rises into view from below the element's bottom edge while spinning,
 * then, once flying, moves upward until its hitbox touches the earth circle or a thorn that has
 * already landed. Landing stores a polar offset from the earth center, taken relative to the
 * earth's angle, and move then rebuilds the position from that offset each frame so the thorn
 * turns with the earth. Each move call ends by syncing the hitbox to the visual center.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class Thorn {

    public ThoState state;
    public CircleYio position;
    public FactorYio appearFactor;
    /**
     * Used only when landed: the distance and angles from the earth center, kept relative to
     * earth.angle so that the earth's rotation carries the thorn along.
     */
    double rootDistance, rootAngle, deltaAngle;
    MgeThornsElement element;
    public CircleYio hitbox;


    public Thorn(MgeThornsElement element) {
        this.element = element;
        position = new CircleYio();
        appearFactor = new FactorYio();
        hitbox = new CircleYio();
    }


    /**
     * Radius is 4.5% of the element width, so a width of 1000 gives radius 45 and hitbox 27; the
     * center starts one radius below the bottom edge.
     */
    void spawn() {
        state = ThoState.ready;
        RectangleYio lp = element.localPosition;
        position.radius = 0.045f * lp.width;
        position.angle = Yio.getRandomAngle();
        position.center.x = lp.x + lp.width / 2;
        position.center.y = lp.y - position.radius;
        appearFactor.appear(MovementType.approach, 1);
        hitbox.radius = position.radius * 0.6f;
    }


    void move() {
        appearFactor.move();

        RectangleYio lp = element.localPosition;
        switch (state) {
            default:
                System.out.println("Thorn.move: not specified");
                break;
            case ready:
                position.center.y = lp.y - position.radius;
                // Rebuilt from the bottom edge every frame, so at full appearance the center sits
                // two radii above that edge, e.g. from lp.y - 45 up to lp.y + 90.
                position.center.y += 3 * position.radius * appearFactor.getValue();
                // Scaled by the refresh multiplier so that speed does not depend on frame rate.
                position.angle += 0.02 * RefreshRateDetector.getInstance().multiplier;
                break;
            case flying:
                position.center.y += 0.04f * element.localPosition.height *
                        RefreshRateDetector.getInstance().multiplier;
                position.angle += 0.03 * RefreshRateDetector.getInstance().multiplier;
                checkToCollideWithEarth();
                checkToCollideWithOtherThorns();
                break;
            case landed:
                CircleYio earth = element.earth;
                position.center.setBy(earth.center);
                position.center.relocateRadial(rootDistance, rootAngle + earth.angle);
                position.angle = deltaAngle + earth.angle;
                break;
        }

        updateHitbox();
    }


    private void checkToCollideWithOtherThorns() {
        if (state != ThoState.flying) return;
        for (Thorn other : element.thorns) {
            if (other == this) continue;
            if (other.state != ThoState.landed) continue;
            if (!isInCollisionWith(other)) continue;

            CircleYio earth = element.earth;
            state = ThoState.landed;
            SoundManager.playSound(SoundType.forbidden);
            adjustAtCollision(other);
            // Taken after adjustAtCollision, so the pinned spot is the touching position rather
            // than the overlapping one.
            rootDistance = earth.center.distanceTo(position.center);
            rootAngle = (float) (earth.center.angleTo(position.center) - earth.angle);
            deltaAngle = Yio.getRandomAngle();
        }
    }


    /**
     * Treats both hitboxes as radius r, so touching centers are 2r apart and the vertical gap is
     * sqrt(4r² - b²); r = 27 and b = 30 give about 44.9 below the other thorn. The x-check in
     * isInCollisionWith keeps b within 2r.
     */
    private void adjustAtCollision(Thorn anotherThorn) {
        float r1 = hitbox.radius;
        float r2 = r1;

        float b = Math.abs(anotherThorn.position.center.x - position.center.x);
        float y = (float) Math.sqrt(4 * r1 * r2 - b * b);

        position.center.y = anotherThorn.position.center.y - y;
    }


    private void checkToCollideWithEarth() {
        if (state != ThoState.flying) return;

        CircleYio earth = element.earth;
        if (!isInCollisionWith(earth)) return;

        state = ThoState.landed;
        SoundManager.playSound(SoundType.forbidden);
        // Leaves the hitbox slightly sunk into the earth: an earth radius of 200 and a hitbox of
        // 27 give 196 + 27 = 223.
        rootDistance = earth.radius * 0.98 + hitbox.radius;
        rootAngle = (float) (earth.center.angleTo(position.center) - earth.angle);
        deltaAngle = Yio.getRandomAngle();
    }


    public boolean isCurrentlyVisible() {
        return element.localPosition.intersects(position);
    }


    private void updateHitbox() {
        hitbox.center.setBy(position.center);
    }


    boolean isInCollisionWith(Thorn otherThorn) { // hitbox
        if (Math.abs(otherThorn.position.center.x - position.center.x) > 2 * hitbox.radius) return false;

        return isInCollisionWith(otherThorn.hitbox);
    }


    boolean isInCollisionWith(CircleYio otherHitbox) {
        double distance = hitbox.center.distanceTo(otherHitbox.center);

        // The comparison is strict, so circles that exactly touch do not collide.
        return distance < hitbox.radius + otherHitbox.radius;
    }

}
