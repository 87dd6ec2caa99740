/*
 * Resolves each minion's contacts with the arena walls and with other living minions. It pushes
 * bodies apart and swaps their speeds along the line of contact, and reports each impact force to
 * the minion's hit point handling. The caller is expected to call move each frame before the two
 * collide methods. move flips a skip flag, so both collide methods run only on every second frame.
 * Nearby objects are gathered through the arena position map into a list that is refilled for each
 * check.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class MnCollisionComponent {

    ArMinion minion;
    PmLooper<MnCollisionComponent> loopUpdateNearbyObjects;
    ArrayList<AbstractPhysicalObject> nearbyObjects;
    /**
     * Flipped by move, so when it is true both collide methods return at once and the checks run
     * every other frame.
     */
    boolean skip;


    public MnCollisionComponent(ArMinion minion) {
        this.minion = minion;
        nearbyObjects = new ArrayList<>();
        skip = false;
        initLoopers();
    }


    private void initLoopers() {
        // The looper gets called with the position map's cells around a point. It keeps only
        // physical objects and leaves out the owning minion, so a minion never collides with
        // itself.
        loopUpdateNearbyObjects = new PmLooper<MnCollisionComponent>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> arrayList) {
                for (int i = 0; i < arrayList.size(); i++) {
                    AbstractPmObjectYio abstractPmObjectYio = arrayList.get(i);
                    if (!(abstractPmObjectYio instanceof AbstractPhysicalObject)) continue;
                    if (abstractPmObjectYio == minion) continue;
                    nearbyObjects.add((AbstractPhysicalObject) abstractPmObjectYio);
                }
            }
        };
    }


    void move() {
        skip = !skip;
    }


    /**
     * Each wall is tested on its own, so a minion wedged into a corner can be clamped and bounced
     * on both axes in one call.
     */
    void collideWithWalls() {
        if (skip) return;
        if (!minion.isAlive()) return;
        RectangleYio outerBounds = getArenaUiElement().getBounds();
        CircleYio position = minion.position;
        PointYio currentSpeed = minion.currentSpeed; // local link
        float lossFactor = 0.5f;
        // For example, with the left bound at x 0, a radius of 5, a center x of 3 and a speed x of
        // -4, the center becomes 5, the speed x becomes +2 and the hit force is 4.
        if (position.center.x - position.radius < outerBounds.x) {
            position.center.x = outerBounds.x + position.radius;
            float hitForce = Math.abs(currentSpeed.x);
            // Taking the absolute value first makes the bounced speed point back into the arena
            // whatever its sign was before.
            currentSpeed.x = lossFactor * hitForce;
            minion.checkToLoseHpFromCollision(hitForce, null);
            onWallCollision();
        }
        if (position.center.x + position.radius > outerBounds.x + outerBounds.width) {
            position.center.x = outerBounds.x + outerBounds.width - position.radius;
            float hitForce = Math.abs(currentSpeed.x);
            currentSpeed.x = -lossFactor * hitForce;
            minion.checkToLoseHpFromCollision(hitForce, null);
            onWallCollision();
        }
        if (position.center.y - position.radius < outerBounds.y) {
            position.center.y = outerBounds.y + position.radius;
            float hitForce = Math.abs(currentSpeed.y);
            currentSpeed.y = lossFactor * hitForce;
            minion.checkToLoseHpFromCollision(hitForce, null);
            onWallCollision();
        }
        if (position.center.y + position.radius > outerBounds.y + outerBounds.height) {
            position.center.y = outerBounds.y + outerBounds.height - position.radius;
            float hitForce = Math.abs(currentSpeed.y);
            currentSpeed.y = -lossFactor * hitForce;
            minion.checkToLoseHpFromCollision(hitForce, null);
            onWallCollision();
        }
    }


    private void onWallCollision() {

    }


    private ArenaUiElement getArenaUiElement() {
        return minion.arenaUiElement;
    }


    void collideWithObjects() {
        if (skip) return;
        if (!minion.isAlive()) return;
        // A minion with pipeFlag set does not collide with other objects, but the wall check still
        // applies to it.
        if (minion.pipeFlag) return;
        updateNearbyObjects();

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject object = nearbyObjects.get(i);
            // Only living minions from the nearby list are collided with; other physical objects
            // are skipped.
            if (!(object instanceof ArMinion)) continue;
            if (!object.isAlive()) continue;
            // Stops after the first minion that is actually hit, so at most one pair is resolved
            // for this minion per pass.
            if (collideWithMinion((ArMinion) object)) return;
        }
    }


    private boolean collideWithMinion(ArMinion otherMinion) {
        CircleYio a = minion.hitbox;
        CircleYio b = minion.position;
        PointYio sa = minion.currentSpeed;
        // A pair is handled only by the minion whose hitbox center lies right of or level with the
        // other's. This stops one contact from being resolved twice in a frame.
        if (otherMinion.hitbox.center.x > a.center.x) return false;
        float distance = otherMinion.hitbox.center.distanceTo(a.center);
        if (distance > otherMinion.hitbox.radius + a.radius) return false;

        double angle = a.center.angleTo(otherMinion.hitbox.center);
        double delta = a.radius + otherMinion.hitbox.radius - distance;

        // Each body moves half the overlap away from the other. For example, two radii of 10 with
        // a distance of 16 give an overlap of 4, so each center shifts by 2. The position is
        // moved, and the hitbox is then rebuilt from it.
        b.center.relocateRadial(delta / 2, angle + Math.PI);
        minion.updateHitbox();
        otherMinion.position.center.relocateRadial(delta / 2, angle);
        otherMinion.updateHitbox();

        // Rotating by the negative contact angle lines the x axis up with the line between the
        // centers. Swapping the x components then exchanges the speeds along that line and keeps
        // the sideways parts.
        sa.rotate(-angle);
        otherMinion.currentSpeed.rotate(-angle);

        if (minion.team != otherMinion.team) {
            // Minions from different teams push each other 10% harder along the contact line
            // before the swap.
            double p = 1.1;
            minion.currentSpeed.x *= p;
            otherMinion.currentSpeed.x *= p;
        }
        // Both minions are passed the same combined force, and each is given the other as the
        // source.
        float collisionForce = Math.abs(sa.x) + Math.abs(otherMinion.currentSpeed.x);
        float temp = sa.x;
        sa.x = otherMinion.currentSpeed.x;
        otherMinion.currentSpeed.x = temp;

        sa.rotate(angle);
        otherMinion.currentSpeed.rotate(angle);

        minion.checkToLoseHpFromCollision(collisionForce, otherMinion);
        otherMinion.checkToLoseHpFromCollision(collisionForce, minion);

        return true;
    }


    private void updateNearbyObjects() {
        // The list is cleared before the looper appends, so it holds only objects near the current
        // center.
        nearbyObjects.clear();
        loopUpdateNearbyObjects.apply(getArenaUiElement().posMapArena, minion.position.center);
    }

}
