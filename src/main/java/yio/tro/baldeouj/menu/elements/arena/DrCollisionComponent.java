/*
 * Resolves a drone's collisions with the arena walls and with nearby drones and minions.
 * Overlapping bodies are pushed apart, velocity is reflected, swapped or transferred along the
 * contact axis, and impact speeds are handed to the drone's hit-point checks. `move` toggles
 * `skip` on each call, so both collision passes run only on alternate calls. Neighbours come from
 * the arena's position map around the drone's centre. They are gathered into `nearbyObjects`,
 * which is cleared and refilled on each object pass that runs.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class DrCollisionComponent {

    ArDrone drone;
    /**
     * The looper's `process` callback filters the position-map objects down to physical ones other
     * than this drone, appending them to `nearbyObjects`.
     */
    PmLooper<DrCollisionComponent> loopUpdateNearbyObjects;
    ArrayList<AbstractPhysicalObject> nearbyObjects;
    boolean skip;


    public DrCollisionComponent(ArDrone drone) {
        this.drone = drone;
        nearbyObjects = new ArrayList<>();
        skip = false;

        initLoopers();
    }


    private void initLoopers() {
        loopUpdateNearbyObjects = new PmLooper<DrCollisionComponent>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> objects) {
                for (AbstractPmObjectYio object : objects) {
                    if (!(object instanceof AbstractPhysicalObject)) continue;
                    // Without this check the drone would find itself among its neighbours and
                    // collide with itself.
                    if (object == DrCollisionComponent.this.drone) continue;
                    DrCollisionComponent.this.nearbyObjects.add((AbstractPhysicalObject) object);
                }
            }
        };
    }


    void move() {
        skip = !skip;
    }


    void collideWithWalls() {
        if (skip) return;

        RectangleYio bounds = getArenaUiElement().getBounds();
        CircleYio position = drone.position;
        PointYio currentSpeed = drone.currentSpeed;
        float value;

        // Each of the four edges works the same way. It clamps the centre back inside the bounds
        // and sets the normal speed component pointing away from the wall at half its magnitude.
        // The full pre-bounce magnitude is reported as impact, and the flicker rotation is
        // reversed. Example: speed.x of -0.04 at the left wall becomes +0.02, with an impact of
        // 0.04.
        if (position.center.x - position.radius < bounds.x) {
            position.center.x = bounds.x + position.radius;
            value = Math.abs(currentSpeed.x);
            currentSpeed.x = 0.5f * value;
            // Null is passed because no other object took part in a wall hit.
            drone.checkToLoseHpFromCollision(value, null);
            onWallCollision();
        }

        if (position.center.x + position.radius > bounds.x + bounds.width) {
            position.center.x = bounds.x + bounds.width - position.radius;
            value = Math.abs(currentSpeed.x);
            currentSpeed.x = -0.5f * value;
            drone.checkToLoseHpFromCollision(value, null);
            onWallCollision();
        }

        if (position.center.y - position.radius < bounds.y) {
            position.center.y = bounds.y + position.radius;
            value = Math.abs(currentSpeed.y);
            currentSpeed.y = 0.5f * value;
            drone.checkToLoseHpFromCollision(value, null);
            onWallCollision();
        }

        if (position.center.y + position.radius > bounds.y + bounds.height) {
            position.center.y = bounds.y + bounds.height - position.radius;
            value = Math.abs(currentSpeed.y);
            currentSpeed.y = -0.5f * value;
            drone.checkToLoseHpFromCollision(value, null);
            onWallCollision();
        }
    }


    private void onWallCollision() {
        // Reversing `deltaAngle` flips the direction in which the flickering component keeps
        // steering the drone's velocity.
        drone.flickeringComponent.deltaAngle *= -1;
    }


    private ArenaUiElement getArenaUiElement() {
        return drone.dronesManager.arenaUiElement;
    }


    void collideWithObjects() {
        if (skip) return;
        if (drone.pipeFlag) return; // do not collide inside pipe
        updateNearbyObjects();
        if (nearbyObjects.size() == 0) return;

        AbstractPhysicalObject pw;
        // The two type checks are independent, so each neighbour is resolved by whichever handler
        // matches its class.
        for (int i = 0; i < nearbyObjects.size(); i++) {
            pw = nearbyObjects.get(i);
            if (pw instanceof ArDrone) {
                collideWithDrone((ArDrone) pw);
            }

            if (pw instanceof ArMinion) {
                collideWithMinion((ArMinion) pw);
            }
        }
    }


    /**
     * On overlap, the drone and the minion each move by half the overlap in opposite directions.
     * Along the contact axis, the minion's speed becomes twice the drone's axial speed, while the
     * drone's own speed is left unchanged. The drone's damage check gets a quarter of the combined
     * axial speed.
     */
    private void collideWithMinion(ArMinion minion) {
        CircleYio hitbox = drone.hitbox;
        CircleYio position = drone.position;
        PointYio currentSpeed = drone.currentSpeed;
        float distance = minion.hitbox.center.distanceTo(hitbox.center);
        if (distance > minion.hitbox.radius + hitbox.radius) return;

        double angle = hitbox.center.angleTo(minion.hitbox.center);

        position.center.relocateRadial(
                (minion.hitbox.radius + hitbox.radius - distance) / 2d,
                Math.PI + angle
        );
        // The position was moved, so the hitbox is updated to match before the minion is pushed
        // and before later neighbours are checked against it.
        drone.updateHitbox();

        minion.position.center.relocateRadial(
                (minion.hitbox.radius + hitbox.radius - distance) / 2d,
                angle
        );
        minion.updateHitbox();

        // work along the collision axis
        currentSpeed.rotate(-angle);
        minion.currentSpeed.rotate(-angle);

        // The combined axial speed is captured before the minion's x component is overwritten.
        float cachedSpeedX = Math.abs(currentSpeed.x) + Math.abs(minion.currentSpeed.x);
        minion.currentSpeed.x = 2 * currentSpeed.x;

        currentSpeed.rotate(angle);
        minion.currentSpeed.rotate(angle);

        drone.checkToLoseHpFromCollision(cachedSpeedX / 4f, minion);
        // The minion's death check runs after the velocity change and is given the drone as the
        // other party.
        minion.checkToDieFromCollision(drone);
    }


    private boolean collideWithDrone(ArDrone anotherDrone) {
        CircleYio hitbox = drone.hitbox;
        CircleYio position = drone.position;
        PointYio currentSpeed = drone.currentSpeed;

        // Each drone of a pair finds the other among its neighbours. This check lets the drone
        // whose hitbox centre has the larger x do the work, so a pair at different x is not
        // resolved twice in one frame.
        if (anotherDrone.hitbox.center.x > hitbox.center.x) return false;

        float distance = anotherDrone.hitbox.center.distanceTo(hitbox.center);
        if (distance > anotherDrone.hitbox.radius + hitbox.radius) return false;

        double angle = hitbox.center.angleTo(anotherDrone.hitbox.center);

        // Each drone moves by 0.501 of the overlap, 1.002 in total. This leaves a sliver of gap so
        // the pair no longer touches on the next check.
        position.center.relocateRadial(
                0.501f * (double) (anotherDrone.hitbox.radius + hitbox.radius - distance),
                Math.PI + angle
        );
        drone.updateHitbox();

        anotherDrone.position.center.relocateRadial(
                0.501f * (double) (anotherDrone.hitbox.radius + hitbox.radius - distance),
                angle
        );
        anotherDrone.updateHitbox();

        float cachedSpeedX;

        // swap speeds along the collision axis
        currentSpeed.rotate(-angle);
        anotherDrone.currentSpeed.rotate(-angle);
        // Both drones receive the same impact: the sum of their axial speed magnitudes taken
        // before the swap.
        cachedSpeedX = Math.abs(currentSpeed.x) + Math.abs(anotherDrone.currentSpeed.x);
        // Only the axial components are exchanged; the tangential components are kept. A living
        // drone then leaves the hit 20% faster along the axis. Example: axial speeds 0.03 and
        // -0.01 become -0.012 and 0.036 when both are alive.
        float temp = currentSpeed.x;
        currentSpeed.x = anotherDrone.currentSpeed.x;
        anotherDrone.currentSpeed.x = temp;
        if (drone.isAlive()) currentSpeed.x *= 1.2f;
        if (anotherDrone.isAlive()) anotherDrone.currentSpeed.x *= 1.2f;
        currentSpeed.rotate(angle);
        anotherDrone.currentSpeed.rotate(angle);

        drone.checkToLoseHpFromCollision(cachedSpeedX, anotherDrone);
        anotherDrone.checkToLoseHpFromCollision(cachedSpeedX, drone);

        return true;
    }


    private void updateNearbyObjects() {
        // The looper only appends, so the list is cleared first to drop last pass's neighbours.
        nearbyObjects.clear();
        loopUpdateNearbyObjects.apply(getArenaUiElement().posMapArena, drone.position.center);
    }
}
