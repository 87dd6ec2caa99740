/*
 * Spawns, limits and moves the pooled blood splashes on the arena. The damage and death handlers
 * build a start point and an impulse in the shared temp points, and every spawn goes through
 * isAllowedToSpawn. That check applies the blood setting, a hard cap, a random thinning above a
 * soft cap and a per-sector count read from posMap. Splashes register in posMap themselves, so the
 * sector counts reflect live splashes near a point.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class ArBloodManager extends AbstractArenaManager{

    /**
     * Spawning stops while the splash list holds more than HARD_LIMIT entries, and above
     * SOFT_LIMIT spawns are thinned and splashes fade faster.
     */
    public static final int HARD_LIMIT = 250;
    public static final int SOFT_LIMIT = 100;
    public ArrayList<ArBloodSplash> bloodSplashes;
    ObjectPoolYio<ArBloodSplash> poolBloodSplashes;
    PointYio tempPoint;
    PointYio tempImpulse;
    float sectorSize;
    PosMapYio posMap;
    public int quality;


    public ArBloodManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        quality = 2;
        bloodSplashes = new ArrayList<>();
        tempPoint = new PointYio();
        tempImpulse = new PointYio();
        // Sector side of the position map, a tenth of the UI frame width, so one sector limit
        // applies to each such square.
        sectorSize = 0.1f* Yio.uiFrame.width;
        posMap = new PosMapYio(Yio.uiFrame, sectorSize);

        initPools();
    }


    private void initPools() {
        // The pool is bound to bloodSplashes, so fresh objects and removals show up in the public
        // list that move and the limits read.
        poolBloodSplashes = new ObjectPoolYio<ArBloodSplash>(bloodSplashes) {
            @Override
            public ArBloodSplash createObject() {
                return new ArBloodSplash(ArBloodManager.this);
            }
        };
        poolBloodSplashes.setRemovalFrequency(30);
    }


    @Override
    void init() {
        // Empties the external list so a new arena starts with no splashes.
        poolBloodSplashes.clearExternalList();
    }


    /**
     * Starts the drone's bleeding with 5 to 14 units toward the hit point, then puts one splash on
     * the drone's rim at that angle.
     */
    void onDroneReceivedDamage(PointYio wherePoint, ArDrone drone, AbstractPhysicalObject destroyerObject) {
        double anglePointDrone = drone.viewPosition.center.angleTo(wherePoint);
        drone.bleedingComponent.launch(YioGdxGame.random.nextInt(10) + 5, anglePointDrone);

        tempPoint.setBy(drone.viewPosition.center);
        tempPoint.relocateRadial(drone.viewPosition.radius, anglePointDrone); // position of splash is on drone's border

        tempImpulse.reset();
        // With the random float r in [0, 1) the push is between 0.003 and 0.006 of the frame
        // width; for example, r = 0.5 gives 0.0045 of the width.
        double power = (1 - 0.5f * YioGdxGame.random.nextFloat()) * 0.006f * Yio.uiFrame.width;
        tempImpulse.relocateRadial(power, anglePointDrone + 0.8 * Yio.getRTSV());
        int sectorLimit = 3;
        // Hits from a minion allow up to six splashes in a sector instead of the default three.
        if (destroyerObject instanceof ArMinion) sectorLimit = 6;
        spawn(tempPoint, tempImpulse, sectorLimit);
    }


    void onDroneDied(ArDrone drone) {
        // A death produces 24 to 29 splash attempts from the drone centre, each with a random
        // direction and a push below 0.007 of the frame width; limits may drop many of them.
        int amount = 24 + YioGdxGame.random.nextInt(6);
        tempPoint.setBy(drone.viewPosition.center);

        for (int i = 0; i < amount; i++) {
            tempImpulse.reset();
            double p = YioGdxGame.random.nextFloat() * 0.007f * Yio.uiFrame.width;
            double a = Yio.getRandomAngle();
            tempImpulse.relocateRadial(p, a);
            spawn(tempPoint, tempImpulse);
        }
    }


    void onMinionDied(ArMinion minion) {
        // Illusion minions leave no blood.
        if (minion.illusion) return;

        int amount = 5 + YioGdxGame.random.nextInt(3);
        tempPoint.setBy(minion.viewPosition.center);
        for (int i = 0; i < amount; i++) {
            tempImpulse.reset();
            double p = YioGdxGame.random.nextFloat() * 0.007f * Yio.uiFrame.width;
            double a = Yio.getRandomAngle();
            tempImpulse.relocateRadial(p, a);
            spawn(tempPoint, tempImpulse);
        }
    }


    ArBloodSplash dropCustomBloodSplash(PointYio startPoint, double power, double angle) {
        tempImpulse.reset();
        tempImpulse.relocateRadial(power, angle);
        return spawn(startPoint, tempImpulse);
    }


    /**
     * Returns null when the limits refuse the spawn, so callers such as dropCustomBloodSplash can
     * receive null.
     */
    ArBloodSplash spawn(PointYio startPoint, PointYio startSpeed, int sectorLimit) {
        if (!isAllowedToSpawn(startPoint, sectorLimit)) return null;

        ArBloodSplash bloodSplash = poolBloodSplashes.getFreshObject();
        bloodSplash.spawn(startPoint, startSpeed);

        return bloodSplash;
    }


    ArBloodSplash spawn(PointYio startPoint, PointYio startSpeed) {
        return spawn(startPoint, startSpeed, 3);
    }


    /**
     * The checks run in order: the blood setting, then the hard cap, then the soft-cap lottery,
     * then sector crowding; a null sector (the point is off the map) refuses the spawn.
     */
    boolean isAllowedToSpawn(PointYio position, int sectorLimit) {
        if (!SettingsManager.getInstance().blood) return false;
        if (bloodSplashes.size() > HARD_LIMIT) return false;

        if (isSoftLimitReached()) {
            if (YioGdxGame.random.nextInt(10) != 0) { // above soft limit only a tenth of splashes get through
                return false;
            }
        }

        ArrayList<AbstractPmObjectYio> sector = posMap.getSector(position);
        if (sector != null && sector.size() < sectorLimit) return true; // if sector is not full

        return false;
    }


    public boolean isSoftLimitReached() {
        return bloodSplashes.size() > SOFT_LIMIT;
    }


    @Override
    void move() {
        // The pool is moved before the splashes, so objects it drops this tick are not moved.
        poolBloodSplashes.move();
        moveBloodSplashes();
        updateQuality();
    }


    /**
     * Below 60 splashes quality is 2, otherwise 1; for example, 59 splashes give 2 and 60 give 1.
     */
    private void updateQuality() {
        if (bloodSplashes.size() < 60) {
            quality = 2;
        } else {
            quality = 1;
        }
    }


    private void moveBloodSplashes() {
        for (ArBloodSplash bloodSplash : bloodSplashes) {
            bloodSplash.move();
        }
    }
}
