/*
 * Emits a trail of blood splashes from a drone's rim. `launch` or `onDeath` sets how many splashes
 * remain and in which direction. Each `move` advances a repeat whose action drops at most one
 * splash, until the count reaches zero. While the drone is dead, `skipCounter` lets only every
 * fourth firing drop a splash. A splash made while the drone moves fast enough is stretched into a
 * stroke along its velocity.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class DrBleedingComponent {

    ArDrone drone;
    RepeatYio<DrBleedingComponent> repeatDropBlood;
    int splashesLeft;
    double angle;
    int skipCounter;
    PointYio tempPoint;


    public DrBleedingComponent(ArDrone drone) {
        this.drone = drone;
        splashesLeft = 0;
        angle = 0;
        skipCounter = 0;
        tempPoint = new PointYio();

        initRepeats();
    }


    private void initRepeats() {
        // The repeat's action calls back into `dropBloodSplash` through `parent`, so all the
        // gating on count, visibility and death lives in that method.
        repeatDropBlood = new RepeatYio<DrBleedingComponent>(this, 8) {
            @Override
            public void performAction() {
                parent.dropBloodSplash();
            }
        };
    }


    void move() {
        repeatDropBlood.move();
    }


    void onDeath() {
        // Death bleeds 40 to 54 splashes toward one random direction.
        launch(40 + YioGdxGame.random.nextInt(15), Yio.getRandomAngle());
    }


    void launch(int splashes, double a) {
        // A new launch never shortens a bleed already running: with 30 left, `launch(20, a)` is
        // ignored, while `launch(45, a)` replaces both the count and the angle.
        if (splashesLeft > splashes) return;
        splashesLeft = splashes;
        angle = a;
    }


    void dropBloodSplash() {
        if (splashesLeft == 0) return;
        if (drone.hidden) return;
        // The skip counter is only consulted after death, so a dead drone drops, skips three
        // firings, drops again, and so on. A living drone drops on every firing.
        if (!drone.isAlive()) {
            if (skipCounter > 0) {
                skipCounter--;
                return;
            }
        }
        skipCounter = 3;
        splashesLeft--;
        tempPoint.setBy(drone.viewPosition.center);
        // The spawn point sits on the drone's visual rim at the launch angle.
        tempPoint.relocateRadial(drone.viewPosition.radius, angle);
        // With `nextFloat` in [0, 1), the size factor falls in (0.5, 1], so splashes range from
        // just over 0.001 to 0.002 of the screen width.
        float splashSize = 0.002f * GraphicsYio.width * (1 - 0.5f * YioGdxGame.random.nextFloat());
        ArBloodSplash splash = getArenaUiElement().bloodManager.dropCustomBloodSplash(tempPoint, splashSize, angle + 0.6 * Yio.getRTSV());
        checkToTurnIntoStroke(splash);
    }


    private void checkToTurnIntoStroke(ArBloodSplash splash) {
        if (splash == null) return;
        // Below 5% of the managers' maximum speed the splash stays round.
        if (drone.currentSpeed.getDistance() < 0.05f * drone.dronesManager.maxSpeed) return;
        splash.turnIntoStroke(drone.currentSpeed.getAngle());
    }


    private ArenaUiElement getArenaUiElement() {
        return drone.dronesManager.arenaUiElement;
    }

}
