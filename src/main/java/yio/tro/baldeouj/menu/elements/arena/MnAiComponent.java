/*
 * Steers a minion toward an enemy target, or toward its manager's idle point when it has none.
 * Three RepeatYio timers handle target upkeep at different periods. One drops a target that died
 * or turned invisible, one picks a random enemy when none is held, and one switches to a much
 * closer enemy from nearby position-map sectors. After the timers, move() copies the target's
 * position and adds a small push toward it while the minion is under its speed cap. reset() clears
 * the target so a reused component starts fresh.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

// minion's ai
public class MnAiComponent implements ReusableYio {

    RepeatYio<MnAiComponent> repeatDropTarget;
    RepeatYio<MnAiComponent> repeatFindTarget;
    RepeatYio<MnAiComponent> repeatSwitchTarget;
    ArMinion minion;
    public AbstractPhysicalObject targetObject;
    public PointYio targetPosition;
    PointYio tempPoint;
    float maxSpeed;
    ArrayList<AbstractPhysicalObject> tempObjects;
    PmSectorIndex pmSectorIndex;


    public MnAiComponent(ArMinion minion) {
        this.minion = minion;
        targetObject = null;
        targetPosition = new PointYio();
        tempPoint = new PointYio();
        // Speed cap as a fraction of UI width; no push is added above it.
        maxSpeed = Yio.uiFrame.width * 0.007f;
        tempObjects = new ArrayList<>();
        pmSectorIndex = new PmSectorIndex();

        initRepeats();
    }


    private void initRepeats() {
        repeatDropTarget = new RepeatYio<MnAiComponent>(this, 10) {
            @Override
            public void performAction() {
                parent.checkToDropTarget();
            }
        };
        repeatFindTarget = new RepeatYio<MnAiComponent>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToFindTarget();
            }
        };
        repeatSwitchTarget = new RepeatYio<MnAiComponent>(this, 20) {
            @Override
            public void performAction() {
                parent.checkToSwitchTarget();
            }
        };
    }


    @Override
    public void reset() {
        targetPosition.reset();
        targetObject = null;
    }


    void move() {
        if (!minion.isAlive()) return;
        // Paralysis stops targeting and steering but leaves the current speed untouched.
        if (minion.hasPassive(PassiveType.paralysis)) return;

        repeatDropTarget.move();
        repeatFindTarget.move();
        repeatSwitchTarget.move();
        updateTargetPosition();
        moveTowardsTarget();
    }


    void checkToFindTarget() {
        if (targetObject != null) return;

        ArrayList<AbstractPhysicalObject> candidates = getArenaUiElement().teamsManager.getList(getEnemyTeam());
        if (candidates.size() == 0) return;

        // At most five random picks, so a mostly dead or invisible team can leave the minion idle
        // until the next run.
        int counter = 0;
        int MAX_COUNT = 5;
        while (counter < MAX_COUNT) {
            counter++;

            AbstractPhysicalObject candidate = candidates.get(YioGdxGame.random.nextInt(candidates.size()));
            if (!isViableAsTarget(candidate)) continue;

            setTargetObject(candidate);
            break;
        }
    }


    int getEnemyTeam() {
        return ArTeamsManager.getOppositeTeam(minion.team);
    }


    private void checkToSwitchTarget() {
        if (targetObject == null) return;

        AbstractPhysicalObject alternative = searchForBetterTargetNearby();
        if (alternative == null) return;

        setTargetObject(alternative);
    }


    AbstractPhysicalObject searchForBetterTargetNearby() {
        ArenaUiElement arenaUiElement = getArenaUiElement();
        pmSectorIndex.updateByPoint(arenaUiElement.posMapArena, minion.position.center);
        // Relies on a target being held, which checkToSwitchTarget ensures.
        float currentDistance = targetObject.position.center.fastDistanceTo(minion.position.center);
        // Scans the 3x3 block of sectors around the minion's own, skipping null or empty ones.
        for (int x = pmSectorIndex.x - 1; x <= pmSectorIndex.x + 1; x++) {
            for (int y = pmSectorIndex.y - 1; y <= pmSectorIndex.y + 1; y++) {
                ArrayList<AbstractPmObjectYio> sector = arenaUiElement.posMapArena.getSector(x, y);
                if (sector == null || sector.size() == 0) continue;

                for (int i = 0; i < sector.size(); i++) {
                    AbstractPmObjectYio pmObject = sector.get(i);
                    if (!(pmObject instanceof AbstractPhysicalObject)) continue;
                    AbstractPhysicalObject physicalObject = (AbstractPhysicalObject) pmObject;
                    if (physicalObject.getTeam() == minion.team) continue;
                    if (!isViableAsTarget(physicalObject)) continue;

                    float distance = physicalObject.position.center.fastDistanceTo(minion.position.center);
                    // Takes only an enemy at most half as far by this measure; with current 100 a
                    // candidate at 40 wins but one at 60 is skipped. The first hit is used, not
                    // the nearest.
                    if (currentDistance < 2 * distance) continue;

                    return physicalObject;
                }
            }
        }

        return null;
    }


    void onPassiveAdded(PassiveType passiveType) {
        switch (passiveType) {
            case hypnosis:
            case confusion:
                // The find timer chooses a new target on a later run.
                setTargetObject(null);
                break;
        }
    }


    public void setTargetObject(AbstractPhysicalObject targetObject) {
        if (this.targetObject == targetObject) return;

        this.targetObject = targetObject;
    }


    private void updateTargetPosition() {
        if (targetObject == null) {
            targetPosition.setBy(getMinionsManager().idlePoint);
            return;
        }
        targetPosition.setBy(targetObject.position.center);
    }


    private void moveTowardsTarget() {
        // At or under the cap only, so faster motion isn't added to.
        if (minion.currentSpeed.getDistance() > maxSpeed) return;

        double angle = minion.position.center.angleTo(targetPosition);
        tempPoint.reset();
        tempPoint.relocateRadial(0.0002f * Yio.uiFrame.width, angle);
        // Drifting to the idle point is 40% as strong as chasing a target.
        if (targetObject == null) tempPoint.multiply(0.4);
        minion.currentSpeed.add(tempPoint);
    }


    private ArMinionsManager getMinionsManager() {
        return getArenaUiElement().minionsManager;
    }


    private ArenaUiElement getArenaUiElement() {
        return minion.arenaUiElement;
    }


    boolean isViableAsTarget(AbstractPhysicalObject physicalObject) {
        if (!physicalObject.isAlive()) return false;
        if (physicalObject.hasPassive(PassiveType.invisible)) return false;

        return true;
    }


    void checkToDropTarget() {
        if (targetObject == null) return;
        if (isViableAsTarget(targetObject)) return;

        dropTarget();
    }


    private void dropTarget() {
        targetObject = null;
        // Searches at once instead of waiting, then restarts the countdown so the next scheduled
        // search is a full period away.
        repeatFindTarget.performAction();
        repeatFindTarget.resetCountDown();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }
}
