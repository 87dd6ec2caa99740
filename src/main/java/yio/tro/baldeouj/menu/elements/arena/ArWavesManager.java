/*
 * Spawns and advances the small and big wave effects around drones. Small waves come from random
 * idle spawns at a drone outside battle, from paw flickers and swings, and from the trails of
 * moving drones. Any small-wave request has a 40% chance of becoming a trash bubble instead, and
 * during a battle most requests are dropped. Explosions add three big waves unless more than LIMIT
 * are already present. move runs the spawn repeat, both pools, every wave, and then the trail
 * check.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArWavesManager extends AbstractArenaManager {

    /**
     * Because onExplosionSpawned checks size > LIMIT and each explosion adds three waves, up to 8
     * big waves can exist at once.
     */
    public static final int LIMIT = 5;
    public ArrayList<ArSmallWave> smallWaves;
    public ArrayList<ArBigWave> bigWaves;
    ObjectPoolYio<ArSmallWave> poolSmallWaves;
    PointYio tempPoint;
    PointYio tempImpulse;
    RepeatYio<ArWavesManager> repeatSpawnRandom;
    ObjectPoolYio<ArBigWave> poolBigWaves;


    public ArWavesManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        smallWaves = new ArrayList<>();
        tempPoint = new PointYio();
        tempImpulse = new PointYio();
        bigWaves = new ArrayList<>();
        initPools();
        initRepeats();
    }


    private void initRepeats() {
        repeatSpawnRandom = new RepeatYio<ArWavesManager>(this, 20) {
            @Override
            public void performAction() {
                parent.spawnRandomWave();
            }
        };
    }


    private void initPools() {
        poolSmallWaves = new ObjectPoolYio<ArSmallWave>(smallWaves) {
            @Override
            public ArSmallWave createObject() {
                return new ArSmallWave(ArWavesManager.this);
            }
        };

        poolBigWaves = new ObjectPoolYio<ArBigWave>(bigWaves) {
            @Override
            public ArBigWave createObject() {
                return new ArBigWave(ArWavesManager.this);
            }
        };
    }


    /**
     * Only outside a battle; it places a size-10 wave at a random drone's center, pointing in a
     * random direction.
     */
    void spawnRandomWave() {
        if (arenaUiElement.battleStarted) return;

        ArSmallWave wave = poolSmallWaves.getFreshObject();
        ArDrone drone = arenaUiElement.dronesManager.getRandomDrone();

        if (drone == null) return;

        tempPoint.setBy(drone.viewPosition.center);
        wave.spawn(tempPoint, Yio.getRandomAngle(), 10);
    }


    @Override
    void init() {
        // Empties both wave lists so a fresh arena starts without waves left over from the
        // previous one.
        poolSmallWaves.clearExternalList();
        poolBigWaves.clearExternalList();
    }


    @Override
    void move() {
        repeatSpawnRandom.move();
        poolSmallWaves.move();
        poolBigWaves.move();
        moveSmallWaves();
        moveBigWaves();
        checkForDroneTrails();
    }


    private void moveBigWaves() {
        for (ArBigWave wave : bigWaves) {
            wave.move();
        }
    }


    void onExplosionSpawned(PointYio location) {
        if (bigWaves.size() > LIMIT) return;

        // Each explosion makes three waves of very different sizes, all centred on location.
        double[] sizes = {9.0, 0.3, 0.15};
        for (int i = 0; i < sizes.length; i++) {
            double size = sizes[i];
            ArBigWave wave = poolBigWaves.getFreshObject();
            wave.spawn(location, size);
        }
    }


    void spawnSmallWave(PointYio location, double angle, double size, boolean instant) {
        // During a battle only about one request in 20 gets past this check.
        if (arenaUiElement.battleStarted) {
            if (YioGdxGame.random.nextInt(20) != 0) return;
        }

        // 40% of the requests that remain become a trash bubble moving along angle with speed 0.1
        // * size; size 10 gives an impulse of length 1.
        if (YioGdxGame.random.nextFloat() < 0.4f) {
            tempImpulse.reset();
            tempImpulse.relocateRadial(0.1 * size, angle);
            arenaUiElement.trashManager.spawnTrash(location, tempImpulse);
            return;
        }

        ArSmallWave wave = poolSmallWaves.getFreshObject();
        wave.spawn(location, angle, size);

        // Paw effects pass instant so their waves skip the appear animation; trail waves animate
        // in.
        if (instant) {
            wave.forceAppearance();
        }
    }


    /**
     * Severed paws make no waves; in a battle 66% of flickers stop here, before spawnSmallWave
     * applies its own one-in-20 filter.
     */
    void onPawFlickered(DrPaw drPaw) {
        if (drPaw.severed) return;
        if (arenaUiElement.battleStarted) {
            if (YioGdxGame.random.nextDouble() < 0.66) return;
        }

        tempPoint.setBy(drPaw.viewPosition.center);
        double angle = drPaw.viewPosition.angle;
        double width = 4 + 0.5f * Yio.getRTSV();
        spawnSmallWave(tempPoint, angle + 0.2 * Yio.getRTSV(), width, true);
    }


    /**
     * Three waves scattered within 1% of the UI width around the paw, pointing roughly opposite
     * the swing angle, with widths in [2, 14).
     */
    void onPawSwung(DrPaw paw, double effectAngle) {
        if (paw.severed) return;

        for (int j = 0; j < 3; j++) {
            tempPoint.setBy(paw.viewPosition.center);
            tempPoint.relocateRadial(Yio.uiFrame.width * 0.01f * YioGdxGame.random.nextFloat(), Yio.getRandomAngle());
            float offset = YioGdxGame.random.nextFloat();
            double width = 2 + 12 * offset;
            spawnSmallWave(tempPoint, effectAngle + Math.PI + 0.8 * Yio.getRTSV(), width, true);
        }
    }


    private void checkForDroneTrails() {
        for (ArDrone drone : arenaUiElement.dronesManager.drones) {
            if (!drone.isAlive()) continue;

            // Three waves for each 0.04 of UI width the drone moves per frame, after the refresh
            // multiplier; at speed 0.02 width this gives 3 * 0.5 = 1.5, which truncates to 1.
            int count = (int) (3 * drone.currentSpeed.getDistance() * RefreshRateDetector.getInstance().multiplier / (Yio.uiFrame.width * 0.04f));
            if (count < 1) continue;

            for (int i = 0; i < count; i++) {
                spawnSingleWaveOnTrail(drone);
            }
        }
    }


    /**
     * Puts the wave at a random point on the segment from the drone's previous to its current
     * position and turns it about 0.45 pi (81 degrees) to a random side, so waves fan out sideways
     * from the path.
     */
    private void spawnSingleWaveOnTrail(ArDrone drone) {
        PointYio p1 = drone.previousPosition;
        PointYio p2 = drone.viewPosition.center;
        double angle = p1.angleTo(p2);
        if (YioGdxGame.random.nextBoolean()) {
            angle += Math.PI * (0.45 + 0.015 * Yio.getRTSV());
        } else {
            angle -= Math.PI * (0.45 + 0.015 * Yio.getRTSV());
        }
        float offset = YioGdxGame.random.nextFloat();
        tempPoint.x = p1.x + offset * (p2.x - p1.x);
        tempPoint.y = p1.y + offset * (p2.y - p1.y);
        double width = 6 + 2 * Yio.getRTSV();
        spawnSmallWave(tempPoint, angle, width, false);
    }


    private void moveSmallWaves() {
        for (ArSmallWave wave : smallWaves) {
            wave.move();
        }
    }
}
