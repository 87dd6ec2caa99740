/*
 * After a battle ends, a round pipe slides in from outside the arena and pulls physical objects
 * toward a magnet point. It does this by attaching each object to a pooled ApmWorker.
 * onBattleEnded sets the geometry from the winner and starts a delay; move then runs once per
 * frame. The pipe starts appearing when the delay reaches 1 and slides from startPoint to
 * targetPoint as appearFactor grows. It begins catching at 0.9 and widens its catch radius from
 * 0.8. It hides once no drones and no workers remain.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class ArPipeManager extends AbstractArenaManager {

    PointYio startPoint;
    PointYio targetPoint;
    public CircleYio position;
    PointYio tempPoint;
    public FactorYio appearFactor;
    public FactorYio delayFactor;
    PointYio magnetPoint;
    ArrayList<ApmWorker> workers;
    ObjectPoolYio<ApmWorker> poolWorkers;
    boolean active;
    JumpEngineYio jumpEngineYio;
    /**
     * Resting pipe radius, 7 percent of the UI frame width; updatePosition adds the jump bounce on
     * top of it.
     */
    private float defRadius;
    /**
     * Objects within this distance of magnetPoint are caught all at once. It restarts at 10
     * percent of the frame width on init and then grows.
     */
    private float catchDistance;
    RepeatYio<ArPipeManager> repeatCatch;


    public ArPipeManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        defRadius = Yio.uiFrame.width * 0.07f;
        startPoint = new PointYio();
        targetPoint = new PointYio();
        position = new CircleYio();
        tempPoint = new PointYio();
        appearFactor = new FactorYio();
        delayFactor = new FactorYio();
        magnetPoint = new PointYio();
        workers = new ArrayList<>();
        jumpEngineYio = new JumpEngineYio();

        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // The repeat routes to catchSomethingSlowly, which adds one nearest object at a time on
        // top of the per-frame radius catch.
        repeatCatch = new RepeatYio<ArPipeManager>(this, 5) {
            @Override
            public void performAction() {
                parent.catchSomethingSlowly();
            }
        };
    }


    private void initPools() {
        poolWorkers = new ObjectPoolYio<ApmWorker>(workers) {
            @Override
            public ApmWorker createObject() {
                return new ApmWorker(ArPipeManager.this);
            }
        };
    }


    @Override
    void init() {
        startPoint.reset();
        targetPoint.reset();
        position.reset();
        appearFactor.reset();
        delayFactor.reset();
        magnetPoint.reset();
        // Empties the workers list that the pool fills, so a new battle starts with no objects in
        // transit.
        poolWorkers.clearExternalList();
        active = false;
        jumpEngineYio.reset();
        catchDistance = Yio.uiFrame.width * 0.1f;
    }


    void onBattleEnded(ArBattleResults results) {
        position.radius = defRadius;
        updateStartPoint(results);
        updateTargetPoint();
        updateMagnetPoint();
        // The 1500 ms delay runs before checkToAppear lets appearFactor begin, so the pipe only
        // shows up after this pause.
        delayFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1500));
        active = true;
    }


    private void updateMagnetPoint() {
        magnetPoint.setBy(targetPoint);
        // The magnet sits 1.2 radii beyond the target along the pipe's direction. With a radius of
        // 70, that is 84 units further into the arena.
        magnetPoint.relocateRadial(position.radius * 1.2f, position.angle);
    }


    private void updateTargetPoint() {
        RectangleYio bounds = getBounds();
        tempPoint.set(
                bounds.x + bounds.width / 2,
                bounds.y + bounds.height / 2
        );

        // For winners 0 and 1 the start lies right of the left edge, so x is copied and the pipe
        // moves straight vertically. In the default case the start is left of bounds.x, so the
        // pipe heads horizontally toward the center.
        if (startPoint.x > bounds.x) {
            tempPoint.x = startPoint.x;
        }

        position.angle = startPoint.angleTo(tempPoint);
        targetPoint.setBy(startPoint);
        // The pipe travels 1.3 radii minus the border thickness inward. With a radius of 70 and a
        // border of 2, it travels 89 units, so its center ends 19 units inside the edge it started
        // 70 units beyond.
        targetPoint.relocateRadial(
                position.radius * 1.3f - GraphicsYio.borderThickness,
                position.angle
        );
    }


    private void updateStartPoint(ArBattleResults results) {
        RectangleYio bounds = getBounds();
        // Winner 0 starts at 80 percent of the width, one radius past the bounds.y edge. Winner 1
        // starts at 20 percent, one radius past the opposite edge. Any other value starts one
        // radius left of the left edge, halfway up.
        switch (results.winner) {
            case 0:
                startPoint.x = bounds.x + bounds.width * 0.8f;
                startPoint.y = bounds.y - position.radius;
                break;
            case 1:
                startPoint.x = bounds.x + bounds.width * 0.2f;
                startPoint.y = bounds.y + bounds.height + position.radius;
                break;
            default:
                startPoint.x = bounds.x - position.radius;
                startPoint.y = bounds.y + bounds.height / 2;
                break;
        }
    }


    private RectangleYio getBounds() {
        return arenaUiElement.getPosition();
    }


    @Override
    void move() {
        // Factors move before checkToAppear and updatePosition, so the position uses this frame's
        // values. Workers are moved after the pool updates, and catching runs after that.
        appearFactor.move();
        delayFactor.move();
        checkToAppear();
        jumpEngineYio.move();
        updatePosition();
        poolWorkers.move();
        moveWorkers();
        repeatCatch.move();
        catchStuffQuickly();
        checkToHide();
        increaseCatchDistance();
    }


    private void increaseCatchDistance() {
        if (!active) return;
        if (appearFactor.getValue() < 0.8) return;

        // With a width of 1000 and a multiplier of 1, the radius grows by 5 units per frame.
        // Objects that are far away are therefore caught eventually.
        catchDistance += Yio.uiFrame.width * 0.005f * RefreshRateDetector.getInstance().multiplier;
    }


    private void checkToHide() {
        if (!active) return;
        if (appearFactor.isInDestroyState()) return;
        // Hiding waits until every drone is consumed and every worker is gone, so objects still in
        // transit finish first.
        if (isThereAtLeastOneDroneNotConsumed()) return;
        if (workers.size() > 0) return;

        appearFactor.destroy(MovementType.lighty, 2);
    }


    boolean isThereAtLeastOneDroneNotConsumed() {
        return arenaUiElement.dronesManager.drones.size() > 0;
    }


    void catchStuffQuickly() {
        if (!active) return;
        if (appearFactor.getValue() < 0.9) return;

        PosMapYio pm = arenaUiElement.posMapArena;
        // Scans every sector of the position map. Each physical object without pipeFlag that lies
        // within catchDistance of the magnet gets its own fresh worker.
        for (int i = 0; i < pm.width; i++) {
            for (int j = 0; j < pm.height; j++) {
                ArrayList<AbstractPmObjectYio> currentSector;
                currentSector = pm.getSector(i, j);
                for (int k = 0; k < currentSector.size(); k++) {
                    AbstractPmObjectYio abstractPmObjectYio = currentSector.get(k);
                    if (!(abstractPmObjectYio instanceof AbstractPhysicalObject)) continue;
                    AbstractPhysicalObject physicalObjectYio = (AbstractPhysicalObject) abstractPmObjectYio;
                    if (physicalObjectYio.pipeFlag) continue;
                    if (physicalObjectYio.position.center.distanceTo(magnetPoint) > catchDistance) continue;
                    poolWorkers.getFreshObject().setObject(physicalObjectYio);
                }
            }
        }
    }


    void catchSomethingSlowly() {
        if (!active) return;
        if (appearFactor.getValue() < 0.9) return;
        // Unlike the radius catch, this takes the nearest unflagged object at any distance, or
        // does nothing when none exists.
        AbstractPhysicalObject physicalObject = findObjectToCatch();
        if (physicalObject == null) return;
        poolWorkers.getFreshObject().setObject(physicalObject);
    }


    void onConsumptionLaunched() {
        // A bounce is not restarted while it is rising or above 0.8. This keeps rapid consumptions
        // from stacking bounces.
        if (jumpEngineYio.isGoingUp()) return;
        if (jumpEngineYio.getValue() > 0.8) return;

        jumpEngineYio.launch(3, Yio.uiFrame.width * 0.005f);
    }


    AbstractPhysicalObject findObjectToCatch() {
        PosMapYio pm = arenaUiElement.posMapArena;
        AbstractPhysicalObject target = null;
        float min = 0;
        for (int i = 0; i < pm.width; i++) {
            for (int j = 0; j < pm.height; j++) {
                ArrayList<AbstractPmObjectYio> currentSector;
                currentSector = pm.getSector(i, j);
                for (int k = 0; k < currentSector.size(); k++) {
                    AbstractPmObjectYio abstractPmObjectYio = currentSector.get(k);
                    if (!(abstractPmObjectYio instanceof AbstractPhysicalObject)) continue;
                    AbstractPhysicalObject physicalObjectYio = (AbstractPhysicalObject) abstractPmObjectYio;
                    if (physicalObjectYio.pipeFlag) continue;
                    float d = physicalObjectYio.position.center.distanceTo(magnetPoint);
                    // The null check makes the first candidate the initial minimum, so the
                    // starting value of min never decides the result.
                    if (target == null || d < min)  {
                        min = d;
                        target = physicalObjectYio;
                    }
                }
            }
        }
        return target;
    }


    private void moveWorkers() {
        for (int i = 0; i < workers.size(); i++) {
            workers.get(i).move();
        }
    }


    private void checkToAppear() {
        if (appearFactor.isInAppearState()) return;
        if (delayFactor.getValue() < 1) return;

        appearFactor.appear(MovementType.approach, 1d);
    }


    private void updatePosition() {
        position.center.setBy(startPoint);
        // Interpolates linearly: at an appearFactor of 0.5 the center is halfway from startPoint
        // to targetPoint.
        position.center.x += appearFactor.getValue() * (targetPoint.x - startPoint.x);
        position.center.y += appearFactor.getValue() * (targetPoint.y - startPoint.y);
        // Recomputed every frame from defRadius, so the jump bounce changes the radius only while
        // the engine's value is nonzero.
        position.radius = defRadius + jumpEngineYio.getValue();
    }
}
