/*
 * Runs the arena battle as one menu element that owns every arena manager and drives them all from
 * a single tick. A battle goes through init, then onAppear, then onStartRequested, which starts
 * startFactor; once it is full, checkToStartBattle fires the start hooks, and checkToEndBattle
 * later fills results and opens the outro scene. Both checks run through RepeatYio objects that
 * are advanced inside move. The managers receive this element and reach each other through its
 * public fields, while death and removal events are routed here and fanned out to the managers
 * that care. Touch input maps to a click action chosen by the static ArMinionsManager.tmType.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import com.badlogic.gdx.Input;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class ArenaUiElement extends InterfaceElement<ArenaUiElement> {

    /**
     * Static tick clock: init sets it to the wall-clock time in milliseconds, and every move then
     * advances it by one frame's length instead of reading the clock again.
     */
    public static long internalTime;
    public ArBackgroundManager backgroundManager;
    public ArTrashManager trashManager;
    public boolean battleEnded;
    RepeatYio<ArenaUiElement> repeatCheckToEndBattle;
    public FactorYio optiFactor;
    public ArBloodManager bloodManager;
    public ArFlowsManager flowsManager;
    public ArBubblesManager bubblesManager;
    public ArDronesManager dronesManager;
    /**
     * Built once, on the first onAppear, and only cleared on later appearances; onRemoved relies
     * on it existing.
     */
    public PosMapYio posMapArena; // all objects that have position
    public float sectorSize;
    public ArFishManager fishManager;
    public ArWavesManager wavesManager;
    PointYio globalFlow;
    /**
     * Set in onAppear and cleared once the entry scene is created, so that scene opens only once
     * per appearance.
     */
    boolean readyForEntryScene;
    public ArFieldsManager fieldsManager;
    ArExplosionWorker explosionWorker;
    public ArMagicManager magicManager;
    public ArMinionsManager minionsManager;
    public ArTeamsManager teamsManager;
    public ArBattleResults results;
    public ArCorpsesManager corpsesManager;
    public ArPoolsWorker poolsWorker;
    public ArParticlesManager particlesManager;
    public ArSwirlsManager swirlsManager;
    public ArPiecesManager piecesManager;
    public ArParameters parameters;
    public ArRubberBandsManager rubberBandsManager;
    FactorYio startFactor;
    RepeatYio<ArenaUiElement> repeatCheckToStartBattle;
    boolean battleStarted;
    public ArRaysManager raysManager;
    public ArInanimateObjectsManager inanimateObjectsManager;
    public ArBlackoutManager blackoutManager;
    public ArTimerManager timerManager;
    ArSoundsWorker soundsWorker;
    public ArPipeManager pipeManager;
    public ArShrinkManager shrinkManager;


    public ArenaUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        backgroundManager = new ArBackgroundManager(this);
        trashManager = new ArTrashManager(this);
        optiFactor = new FactorYio();
        flowsManager = new ArFlowsManager(this);
        bubblesManager = new ArBubblesManager(this);
        dronesManager = new ArDronesManager(this);
        posMapArena = null;
        fishManager = new ArFishManager(this);
        wavesManager = new ArWavesManager(this);
        globalFlow = new PointYio();
        piecesManager = new ArPiecesManager(this);
        swirlsManager = new ArSwirlsManager(this);
        particlesManager = new ArParticlesManager(this);
        magicManager = new ArMagicManager(this);
        bloodManager = new ArBloodManager(this);
        explosionWorker = new ArExplosionWorker(this);
        fieldsManager = new ArFieldsManager(this);
        poolsWorker = new ArPoolsWorker(this);
        minionsManager = new ArMinionsManager(this);
        startFactor = new FactorYio();
        teamsManager = new ArTeamsManager(this);
        corpsesManager = new ArCorpsesManager(this);
        raysManager = new ArRaysManager(this);
        inanimateObjectsManager = new ArInanimateObjectsManager(this);
        rubberBandsManager = new ArRubberBandsManager(this);
        parameters = null;
        results = new ArBattleResults();
        blackoutManager = new ArBlackoutManager(this);
        timerManager = new ArTimerManager(this);
        pipeManager = new ArPipeManager(this);
        shrinkManager = new ArShrinkManager(this);
        soundsWorker = new ArSoundsWorker(this);

        initRepeats();
    }


    /**
     * Wraps the start and end checks so they run on the repeats' own schedule, driven by the
     * repeats' move calls in move, rather than being called directly on every tick.
     */
    private void initRepeats() {
        repeatCheckToStartBattle = new RepeatYio<ArenaUiElement>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToStartBattle();
            }
        };

        repeatCheckToEndBattle = new RepeatYio<ArenaUiElement>(this, 10) {
            @Override
            public void performAction() {
                parent.checkToEndBattle();
            }
        };
    }


    @Override
    public void onMove() {
        move();
        checkForSpeedUp();
    }


    /**
     * With the debug flag on, each frame runs six ticks in total: the one from onMove plus these
     * five.
     */
    private void checkForSpeedUp() {
        if (!DebugFlags.arenaSpeedUp) return;
        for (int i = 0; i < 5; i++) {
            move();
        }
    }


    /**
     * A single simulation tick; the clock and the battle checks are advanced before any manager
     * moves.
     */
    private void move() {
        moveInternalTime();
        repeatCheckToStartBattle.move();
        repeatCheckToEndBattle.move();
        startFactor.move();
        backgroundManager.move();
        trashManager.move();
        moveOptiFactor();
        bubblesManager.move();
        dronesManager.move();
        fishManager.move();
        wavesManager.move();
        piecesManager.move();
        swirlsManager.move();
        particlesManager.move();
        magicManager.move();
        bloodManager.move();
        fieldsManager.move();
        minionsManager.move();
        corpsesManager.move();
        teamsManager.move();
        raysManager.move();
        inanimateObjectsManager.move();
        rubberBandsManager.move();
        blackoutManager.move();
        timerManager.move();
        pipeManager.move();
        shrinkManager.move();
        soundsWorker.move();
    }


    /**
     * The increment is 1000 divided by the refresh rate, so at a rate of 60 each tick adds about
     * 16.7 ms and 60 ticks add about one second.
     */
    private void moveInternalTime() {
        internalTime += 1000 / RefreshRateDetector.getInstance().refreshRate;
    }


    /**
     * startFactor only fills after onStartRequested, and the battleStarted flag makes the start
     * hooks run once per init.
     */
    void checkToStartBattle() {
        if (battleStarted) return;
        if (startFactor.getValue() < 1) return;
        battleStarted = true;
        onBattleStarted();
    }


    private void onBattleStarted() {
        dronesManager.onBattleStarted();
        minionsManager.onBattleStarted();
        blackoutManager.onBattleStarted();
        backgroundManager.onBattleStarted();
        timerManager.onBattleStarted();
        shrinkManager.onBattleStarted();
        saveTeam0ToResults();
    }


    /**
     * Records the variations of the team-0 drones as they stand at battle start, replacing any
     * earlier list.
     */
    private void saveTeam0ToResults() {
        ArrayList<Variation> team0 = results.team0;
        team0.clear();
        for (ArDrone drone : dronesManager.drones) {
            if (drone.team != 0) continue;
            team0.add(drone.variation);
        }
    }


    public boolean hasBattleStarted() {
        return battleStarted;
    }


    /**
     * Makes optiFactor start appearing once the element itself has fully appeared; the checks stop
     * it from restarting while it is already appearing or has made progress, and the resets in
     * onAppear and onDestroy let it run again on each appearance.
     */
    private void moveOptiFactor() {
        optiFactor.move();
        if (optiFactor.isInAppearState()) return;
        if (optiFactor.getProgress() != 0) return;
        if (appearFactor.getProgress() != 1) return;
        if (!appearFactor.isInAppearState()) return;
        optiFactor.appear(MovementType.approach, 2);
    }


    public void distract(PointYio point) {
        trashManager.distract(point);
    }


    @Override
    public void onDestroy() {
        optiFactor.reset();
    }


    @Override
    public void onAppear() {
        blackoutManager.onAppear();
        checkToCreatePosMap();
        optiFactor.reset();
        readyForEntryScene = true;
        timerManager.onAppear();
    }


    /**
     * sectorSize is computed only when the map is first built, from the frame width at that
     * moment; with a width of 1.0 it is 1.01 / 11, about 0.0918.
     */
    private void checkToCreatePosMap() {
        if (posMapArena != null) {
            posMapArena.clear();
            return;
        }
        sectorSize = 1.01f * Yio.uiFrame.width / 11;
        posMapArena = new PosMapYio(position, sectorSize);
    }


    /**
     * Must run before the battle begins: it stores the parameters that getEntryScene and
     * createOutroScene read, resets the results and flags, and reinitialises each manager.
     */
    public void init(ArParameters parameters) {
        this.parameters = parameters;
        internalTime = System.currentTimeMillis();
        results.reset();
        startFactor.reset();
        battleStarted = false;
        battleEnded = false;
        backgroundManager.init();
        updateGlobalFlow();
        teamsManager.init();
        trashManager.init();
        flowsManager.init();
        bubblesManager.init();
        dronesManager.init();
        fishManager.init();
        wavesManager.init();
        piecesManager.init();
        swirlsManager.init();
        particlesManager.init();
        magicManager.init();
        bloodManager.init();
        fieldsManager.init();
        minionsManager.init();
        corpsesManager.init();
        raysManager.init();
        inanimateObjectsManager.init();
        rubberBandsManager.init();
        blackoutManager.init();
        pipeManager.init();
        shrinkManager.init();
    }


    /**
     * Picks a small drift vector in a random direction, with a length of refresh multiplier ×
     * 0.00001 × frame width.
     */
    private void updateGlobalFlow() {
        globalFlow.reset();
        globalFlow.relocateRadial(RefreshRateDetector.getInstance().multiplier * 0.00001f * Yio.uiFrame.width, Yio.getRandomAngle());
    }


    /**
     * Blood is spawned before onRemoved takes the minion out of the position map, the teams and
     * the rubber bands; corpses and particles are added afterwards.
     */
    void onMinionDied(ArMinion minion) {
        bloodManager.onMinionDied(minion);
        onRemoved(minion);
        corpsesManager.onMinionDied(minion);
        particlesManager.onMinionDied(minion);
    }


    void onRemoved(ArMinion minion) {
        posMapArena.removeObject(minion);
        teamsManager.removeObject(minion, minion.team);
        rubberBandsManager.onObjectRemoved(minion);
    }


    public void onDroneDied(ArDrone drone) {
        bloodManager.onDroneDied(drone);
        fieldsManager.onDroneDied(drone);
    }


    public void onPawSevered(DrPaw paw) {
        piecesManager.onPawSevered(paw);
        fieldsManager.onPawSevered(paw);
    }


    /**
     * startFactor fills over 400 ms, and checkToStartBattle waits until its value reaches 1.
     */
    public void onStartRequested() {
        startFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(400));
        dronesManager.onStartRequested();
    }


    /**
     * Returns true only on the tick that opens the entry scene.
     */
    @Override
    public boolean checkToPerformAction() {
        if (checkToSpawnEntryScene()) return true;

        return false;
    }


    /**
     * Waits until the element is appearing and at least 95% shown; if the scene is already visible
     * the flag stays set, so the check is tried again later.
     */
    private boolean checkToSpawnEntryScene() {
        if (!readyForEntryScene) return false;
        if (appearFactor.getProgress() < 0.95) return false;
        if (!appearFactor.isInAppearState()) return false;
        SceneYio entryScene = getEntryScene();
        if (entryScene.isCurrentlyVisible()) {
            return false;
        }
        readyForEntryScene = false;
        entryScene.create();
        return true;
    }


    /**
     * Tournament battles open the round-start scene and all others open the enemies info scene;
     * parameters must already be set by init.
     */
    private SceneYio getEntryScene() {
        if (parameters.tournament) {
            return Scenes.tourneyRoundStart;
        } else {
            return Scenes.enemiesInfoArena;
        }
    }


    @Override
    public boolean acceptsKeycode(int keycode) {
        if (super.acceptsKeycode(keycode)) return true;
        return keycode == Input.Keys.BACK;
    }


    /**
     * On PC the back key closes the application; on other platforms it goes through the normal
     * handling.
     */
    @Override
    public void pressArtificially(int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (YioGdxGame.platformType == PlatformType.pc) {
                menuControllerYio.yioGdxGame.exitApp();
                return;
            }
        }

        super.pressArtificially(keycode);
    }


    /**
     * Returning true claims the whole touch sequence, and touchDrag does the same.
     */
    @Override
    public boolean touchDown() {
        return true;
    }


    @Override
    public boolean touchUp() {
        if (isClicked()) {
            onClick();
        }
        return true;
    }


    /**
     * The default branch falls into def, so any mode not listed here just distracts trash at the
     * touch point.
     */
    private void onClick() {
        switch (ArMinionsManager.tmType) {
            default:
            case def:
                distract(currentTouch);
                break;
            case spawn_explosion:
                spawnExplosionManually();
                break;
            case spawn_minions:
                doSpawnMinionsManually();
                break;
            case spawn_rocks:
                doSpawnRocksManually();
                break;
            case spawn_field:
                doSpawnFieldManually();
                break;
            case debug_inspect:
                performDebugInspect();
                break;
        }
    }


    /**
     * A temporary team-0 drone with a healing variation (radius 0.45, cooldown 3000) serves as the
     * owner of the heal field placed at the touch.
     */
    private void doSpawnFieldManually() {
        ArDrone drone = new ArDrone(dronesManager);
        drone.variation = new Variation(VariationType.explosion_healing, -1);
        drone.variation.fieldRadius = 0.45f;
        drone.variation.cooldown = 3000;
        drone.team = 0;
        fieldsManager.spawn(drone, ArFieldType.heal, currentTouch);
    }


    @Override
    public boolean touchDrag() {
        return true;
    }


    /**
     * The type checks are independent ifs, so each matching manager handles the object.
     */
    void delete(AbstractPhysicalObject object) {
        if (object instanceof ArDrone) {
            deleteDrone((ArDrone) object);
        }

        if (object instanceof ArMinion) {
            minionsManager.removeManually((ArMinion) object);
        }

        if (object instanceof ArInanimateObject) {
            inanimateObjectsManager.remove((ArInanimateObject) object);
        }
    }


    /**
     * A drone without the black mark is killed, shrunk to five border thicknesses and hidden
     * rather than removed; only a black-marked drone is taken out of the drones manager.
     */
    private void deleteDrone(ArDrone drone) {
        if (!drone.blackMark) {
            drone.kill();
            drone.position.radius = GraphicsYio.borderThickness * 5;
            drone.viewPosition.radius = drone.position.radius;
            drone.hidden = true;
        } else {
            dronesManager.remove(drone);
        }
    }


    /**
     * Spawns five minions, each at a random offset of up to 2% of the frame width from the touch;
     * every one is attributed to the first drone, so the drone list must not be empty.
     */
    private void doSpawnMinionsManually() {
        for (int i = 0; i < 5; i++) {
            tempPoint.setBy(currentTouch);
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * 0.02f * Yio.uiFrame.width, Yio.getRandomAngle());
            ArDrone drone = dronesManager.drones.get(0);
            minionsManager.spawn(drone, tempPoint, 0);
        }
    }


    /**
     * Prints the objects found in the position-map sector under the touch.
     */
    private void performDebugInspect() {
        System.out.println();
        System.out.println("ArenaUiElement.performDebugInspect");
        ArrayList<AbstractPmObjectYio> sector = posMapArena.getSector(currentTouch);
        if (sector.size() > 0) {
            System.out.println("Sector: ");
            for (AbstractPmObjectYio object : sector) {
                System.out.println("- " + object);
            }
        }
    }


    /**
     * Runs only once the element is fully shown and not being destroyed, after the battle has
     * started and only once per battle; results are filled before onBattleEnded passes them on.
     */
    void checkToEndBattle() {
        if (appearFactor.getValue() < 1) return;
        if (appearFactor.isInDestroyState()) return;
        if (battleEnded) return;
        if (!battleStarted) return;
        if (!areBattleEndConditionsSatisfied()) return;
        battleEnded = true;
        results.winner = detectWinner();
        results.parameters = parameters;
        results.teamColor0 = dronesManager.teamColor0;
        results.teamColor1 = dronesManager.teamColor1;
        onBattleEnded();
    }


    int detectWinner() {
        return teamsManager.detectWinner(parameters);
    }


    /**
     * The battle ends when the timer runs out, when either team has no living drone, or when no
     * minions remain and no living drone has a variation that can deal damage.
     */
    boolean areBattleEndConditionsSatisfied() {
        if (timerManager.isTimeLimitExceeded()) return true;

        if (!teamsManager.isAtLeastOneDroneAlive(0)) return true;
        if (!teamsManager.isAtLeastOneDroneAlive(1)) return true;
        return minionsManager.minions.size() == 0 && !canDamageBeDealtByDrones();
    }


    boolean canDamageBeDealtByDrones() {
        for (int i = 0; i < dronesManager.drones.size(); i++) {
            ArDrone drone = dronesManager.drones.get(i);
            if (!drone.isAlive()) continue;
            if (!drone.variation.canDealDamage) continue;

            return true;
        }
        return false;
    }


    /**
     * The managers and the statistics receive the results before the outro scene is created.
     */
    void onBattleEnded() {
        dronesManager.onBattleEnded(results);
        minionsManager.onBattleEnded(results);
        backgroundManager.onBattleEnded();
        pipeManager.onBattleEnded(results);
        shrinkManager.onBattleEnded();
        StatisticsWorker.getInstance().onBattleEnded(results);
        createOutroScene();
    }


    public RectangleYio getBounds() {
        return shrinkManager.bounds;
    }


    /**
     * The scene is created before its values are set, in both the tournament and the normal
     * branch.
     */
    private void createOutroScene() {
        if (parameters.tournament) {
            Scenes.tourneyRoundEnd.create();
            Scenes.tourneyRoundEnd.setValues(results);
        } else {
            Scenes.resultsArena.create();
            Scenes.resultsArena.resultsArenaElement.setBattleResults(results);
        }
    }


    private void spawnExplosionManually() {
        Variation variation = VariationsStorage.getInstance().getVariation(VariationType.explosion_def);
        explosionWorker.applyBigExplosion(currentTouch, variation, 1);
    }


    /**
     * Unlike doSpawnMinionsManually, tempPoint is reset to the origin here, so it holds only a
     * random offset of up to 2% of the frame width, and it is passed separately from the touch
     * point; ten rocks are spawned.
     */
    private void doSpawnRocksManually() {
        for (int i = 0; i < 10; i++) {
            tempPoint.reset();
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * 0.02f * Yio.uiFrame.width, Yio.getRandomAngle());
            inanimateObjectsManager.spawn(AioType.rock, currentTouch, tempPoint);
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderArenaUiElement;
    }


    @Override
    protected ArenaUiElement getThis() {
        return this;
    }


}
