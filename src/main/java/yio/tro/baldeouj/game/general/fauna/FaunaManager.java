/*
 * Runs the wildlife layer: it keeps a spatial map of collision circles around rocks (merging any
 * that overlap), spawns thirty flocks of random creature types, and steps them forward.
 * onAdvancedStuffCreated must run first: it builds the rock map, spawns the flocks, registers
 * every creature in a second spatial map, then runs 250 movement steps before play begins. Each
 * later move call widens the camera frame, moves the flocks, lets stronger visible creatures kill
 * weaker neighbours on a repeat schedule, and updates pooled blood splashes. The looper callbacks
 * return their results through shared fields (nearbyCreatures, nearbyPmCircles, currentPmCircle),
 * so callers read them right after each apply.
 */
package yio.tro.baldeouj.game.general.fauna;

import java.util.ArrayList;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.SimplificationOptiWorker;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.game.general.rocks.Rock;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockShape;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class FaunaManager {


    /**
     * Rock collision circles bucketed into cells a quarter of the screen width wide;
     * FaunaPathFindWorker also queries it to measure clearance from rocks.
     */
    public PosMapYio posMapRocks;
    PointYio tempPoint;
    public ArrayList<FaunaFlock> flocks;
    public ArrayList<FaunaBlood> bloodList;
    ObjectsLayer objectsLayer;
    PosMapYio posMapCreatures;
    ArrayList<FaunaCreature> nearbyCreatures;
    ArrayList<PmCircle> nearbyPmCircles;
    PmLooper<FaunaManager> pmLooperUnite, pmLooperNearbyCreatures, pmLooperNearbyCircles;
    /**
     * Holds the circle currently being tested for overlap; pmLooperUnite sets it to null after a
     * merge, which tells checkToUniteRockCircles to leave the current cell.
     */
    PmCircle currentPmCircle; // for unite logic
    public SimplificationOptiWorker optiWorkerBlood;
    public RectangleYio extendedFrame;
    /**
     * Pool whose live objects are kept in bloodList, so moveBlood iterates the pool's contents.
     */
    ObjectPoolYio<FaunaBlood> poolBlood;
    /**
     * Calls performEating on the schedule RepeatYio derives from the argument 4, advanced once per
     * move call.
     */
    RepeatYio<FaunaManager> repeatEat;


    public FaunaManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        posMapRocks = new PosMapYio(objectsLayer.gameController.sizeManager.levelBounds, GraphicsYio.width * 0.25f);
        tempPoint = new PointYio();
        flocks = new ArrayList<>();
        bloodList = new ArrayList<>();
        // Creatures use finer cells (a tenth of screen width) than rocks, which keeps the
        // neighbour lists in tryToEatSomething short.
        posMapCreatures = new PosMapYio(objectsLayer.gameController.sizeManager.levelBounds, GraphicsYio.width * 0.1f);
        nearbyCreatures = new ArrayList<>();
        nearbyPmCircles = new ArrayList<>();
        optiWorkerBlood = new SimplificationOptiWorker(objectsLayer, 1.6);
        extendedFrame = new RectangleYio();

        initPools();
        initLoopers();
        initRepeats();
    }


    private void initRepeats() {
        repeatEat = new RepeatYio<FaunaManager>(this, 4) {
            @Override
            public void performAction() {
                parent.performEating();
            }
        };
    }


    private void initPools() {
        poolBlood = new ObjectPoolYio<FaunaBlood>(bloodList) {
            @Override
            public FaunaBlood createObject() {
                return new FaunaBlood(FaunaManager.this);
            }
        };
    }


    private void initLoopers() {
        pmLooperUnite = new PmLooper<FaunaManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                // After a merge has happened, the remaining neighbourhood cells visited by this
                // apply are skipped at once.
                if (currentPmCircle == null) return;
                for (int i = list.size() - 1; i >= 0; i--) {
                    PmCircle masterCircle = (PmCircle) list.get(i);
                    if (masterCircle == currentPmCircle) continue; // skip self
                    double distance = masterCircle.circleYio.center.distanceTo(currentPmCircle.circleYio.center);
                    // Two circles overlap when the distance between centres is at most the sum of
                    // the radii; radii 10 and 15 merge at distance 24 but not at 26.
                    if (distance > masterCircle.circleYio.radius + currentPmCircle.circleYio.radius) continue;
                    unitePmCircles(masterCircle);
                    // Stops after one merge, because both originals were just removed from the map
                    // and the list being scanned has changed.
                    currentPmCircle = null;
                    break;
                }
            }
        };
        pmLooperNearbyCreatures = new PmLooper<FaunaManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                for (AbstractPmObjectYio pmObject : list) {
                    nearbyCreatures.add((FaunaCreature) pmObject);
                }
            }
        };
        pmLooperNearbyCircles = new PmLooper<FaunaManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                for (AbstractPmObjectYio pmObject : list) {
                    if (!(pmObject instanceof PmCircle)) continue;
                    nearbyPmCircles.add((PmCircle) pmObject);
                }
            }
        };
    }


    /**
     * Replaces the two circles with one whose radius is their sum, centred masterRadius along the
     * line from the current centre toward the master. Example: current at (0,0) with r=10 and
     * master at (20,0) with r=15 give r=25 at (15,0), spanning -10..40 and so covering both.
     */
    private void unitePmCircles(PmCircle masterCircle) {
        posMapRocks.removeObject(currentPmCircle);
        posMapRocks.removeObject(masterCircle);
        PmCircle newCircle = new PmCircle(masterCircle.circleYio, 1);
        newCircle.circleYio.radius = currentPmCircle.circleYio.radius + masterCircle.circleYio.radius;
        newCircle.circleYio.center.setBy(currentPmCircle.circleYio.center);
        double angle = currentPmCircle.circleYio.center.angleTo(masterCircle.circleYio.center);
        newCircle.circleYio.center.relocateRadial(masterCircle.circleYio.radius, angle);
        posMapRocks.addObject(newCircle);
    }


    /**
     * Rebuilds the rock map from scratch, one circle per rock, then merges overlapping circles.
     */
    public void updatePosMapRocks() {
        posMapRocks.clear();
        for (Rock rock : objectsLayer.worldGraphManager.rocksManager.rocks) {
            PmCircle pmCircle = new PmCircle(rock.position);
            pmCircle.circleYio.setRadius(detectCollisionRadius(rock));
            posMapRocks.addObject(pmCircle);
        }
        checkToUniteRockCircles();
    }


    /**
     * Visits every cell in turn; merged circles go back into the map and may be met again later in
     * the scan, so chains of overlapping rocks can merge further.
     */
    private void checkToUniteRockCircles() {
        for (int i = 0; i < posMapRocks.width; i++) {
            for (int j = 0; j < posMapRocks.height; j++) {
                ArrayList<AbstractPmObjectYio> arrayByIJ = posMapRocks.getArray()[i][j];
                for (int k = 0; k < arrayByIJ.size(); k++) {
                    currentPmCircle = (PmCircle) arrayByIJ.get(k);
                    pmLooperUnite.apply(posMapRocks, currentPmCircle.circleYio.center);
                    if (currentPmCircle == null) break; // cell contents changed after uniting
                }
            }
        }
    }


    /**
     * The scheme's shape points are measured against (0.5, 0.5). Example: farthest point 0.5 away,
     * scheme size 128, defRadius 40 give half-size 20 and radius 0.5 * 2 * 1.414 * 20 ≈ 28.3.
     */
    float detectCollisionRadius(Rock rock) {
        // radius covers the farthest shape point from the scheme center
        tempPoint.set(0.5, 0.5);
        float tempDistance;
        float maxDistance = 0;
        for (RockShape shape : rock.scheme.shapes) {
            for (PointYio point : shape.points) {
                tempDistance = tempPoint.distanceTo(point);
                if (tempDistance > maxDistance) {
                    maxDistance = tempDistance;
                }
            }
        }
        float rockHalfSize = rock.scheme.size / 256f * objectsLayer.worldGraphManager.rocksManager.defRadius;
        return (float) (maxDistance * 2 * Math.sqrt(2) * rockHalfSize);
    }


    /**
     * Order matters: the rock map is ready before flocks spawn, and creatures enter
     * posMapCreatures only after they exist.
     */
    public void onAdvancedStuffCreated() {
        updatePosMapRocks();

        spawnFlocks();
        addCreaturesToPosMap();

        performInitialFastForwardSimulation();
    }


    private void addCreaturesToPosMap() {
        for (FaunaFlock flock : flocks) {
            for (FaunaCreature creature : flock.creatures) {
                posMapCreatures.addObject(creature);
            }
        }
    }


    /**
     * Only flock movement runs here; no eating, blood or camera-frame update happens during these
     * 250 steps.
     */
    private void performInitialFastForwardSimulation() {
        for (int i = 0; i < 250; i++) {
            moveFlocks();
        }
    }


    /**
     * Clears earlier flocks, so a repeated call replaces them with a fresh set of 30.
     */
    private void spawnFlocks() {
        flocks.clear();
        int count = 30;
        for (int i = 0; i < count; i++) {
            spawnSingleFlock();
        }
    }


    private void spawnSingleFlock() {
        FaunaFlock faunaFlock = new FaunaFlock(this);
        flocks.add(faunaFlock);

        // Each flock gets one creature type, chosen uniformly from all FcType values.
        FcType fcType = FcType.values()[YioGdxGame.random.nextInt(FcType.values().length)];
        faunaFlock.spawn(fcType);
    }


    /**
     * Per-frame step: the extended frame is refreshed first, so the visibility checks made later
     * in this step use the current camera position.
     */
    public void move() {
        updateExtendedFrame();
        moveFlocks();
        repeatEat.move();
        poolBlood.move();
        moveBlood();
        optiWorkerBlood.move();
    }


    private void updateExtendedFrame() {
        extendedFrame.setBy(objectsLayer.gameController.cameraController.frame);
        // Grows the camera frame by a tenth of the UI width.
        extendedFrame.increase(Yio.uiFrame.width * 0.1f);
    }


    /**
     * Skips empty and currently invisible flocks as well as dead creatures, so eating only happens
     * on or near the screen.
     */
    void performEating() {
        for (int i = 0; i < flocks.size(); i++) {
            FaunaFlock faunaFlock = flocks.get(i);
            if (faunaFlock.creatures.size() == 0) continue;
            if (!faunaFlock.isCurrentlyVisible()) continue;
            for (int j = 0; j < faunaFlock.creatures.size(); j++) {
                FaunaCreature fc = faunaFlock.creatures.get(j);
                if (!fc.isAlive()) continue;
                tryToEatSomething(fc);
            }
        }
    }


    void tryToEatSomething(FaunaCreature fc) {
        // Creatures of strength 1 never eat.
        if (fc.getStrength() == 1) return;

        // Candidates come only from posMapCreatures cells around the eater.
        updateNearbyCreatures(fc.position.center);
        for (FaunaCreature anotherFc : nearbyCreatures) {
            if (anotherFc == fc) continue;
            if (!anotherFc.isAlive()) continue;
            if (anotherFc.getStrength() >= fc.getStrength()) continue;
            // Prey must lie inside a square of half-side twice the eater's radius; with radius 5,
            // both axis gaps must be at most 10.
            if (Math.abs(anotherFc.position.center.x - fc.position.center.x) > 2 * fc.position.radius) continue;
            if (Math.abs(anotherFc.position.center.y - fc.position.center.y) > 2 * fc.position.radius) continue;
            anotherFc.kill();
            // Each eater kills at most one weaker creature per call.
            break;
        }
    }


    void updateNearbyPmCircles(PointYio pos) {
        nearbyPmCircles.clear();
        // Non-circle objects in the rock map are filtered out by the looper.
        pmLooperNearbyCircles.apply(posMapRocks, pos);
    }


    /**
     * Returns null when no circle lies in the neighbourhood cells; on equal distances the first
     * one found is kept, because the comparison is strict.
     */
    public PmCircle findClosestPmCircle(PointYio pos) {
        updateNearbyPmCircles(pos);
        PmCircle bestPmCircle = null;
        float bestDistance = 0;
        for (PmCircle nearbyPmCircle : nearbyPmCircles) {
            float distance = nearbyPmCircle.circleYio.center.distanceTo(pos);
            if (bestPmCircle == null || distance < bestDistance) {
                bestPmCircle = nearbyPmCircle;
                bestDistance = distance;
            }
        }
        return bestPmCircle;
    }


    void spawnBlood(PointYio pos) {
        // Nothing spawns when the blood setting is off.
        if (!SettingsManager.getInstance().blood) return;

        // Reuses a pooled splash where possible instead of allocating a new one.
        poolBlood.getFreshObject().spawn(pos);
    }


    private void updateNearbyCreatures(PointYio pos) {
        nearbyCreatures.clear();
        pmLooperNearbyCreatures.apply(posMapCreatures, pos);
    }


    private void moveBlood() {
        for (int i = 0; i < bloodList.size(); i++) {
            FaunaBlood faunaBlood = bloodList.get(i);
            faunaBlood.move();
        }
    }


    private void moveFlocks() {
        for (int i = 0; i < flocks.size(); i++) {
            FaunaFlock faunaFlock = flocks.get(i);
            faunaFlock.move();
        }
    }


    /**
     * Debug output: flock count plus total and living creature counts.
     */
    public void showInConsole() {
        System.out.println();
        System.out.println("FaunaManager.showInConsole");

        // flocks
        int aliveCreatures = countAliveCreatures();
        System.out.println("flocks.size() = " + flocks.size());
        System.out.println("creatures: " + countCreatures() + " (" + aliveCreatures + " alive)");
    }


    int countCreatures() {
        int counter = 0;
        for (FaunaFlock faunaFlock : flocks) {
            counter += faunaFlock.creatures.size();
        }
        return counter;
    }


    /**
     * Counts only creatures whose isAlive() is true, unlike countCreatures.
     */
    int countAliveCreatures() {
        int counter = 0;
        for (FaunaFlock faunaFlock : flocks) {
            for (FaunaCreature creature : faunaFlock.creatures) {
                if (!creature.isAlive()) continue;
                counter++;
            }
        }
        return counter;
    }
}
