/*
 * Owns every manager of a running match and passes the controller's life cycle and tick calls on
 * to them in fixed orders. GameController builds one per match, calls moveActually once per speed
 * step and moveVisually once per frame, and destroys the old layer when a new one is created.
 * Set-up runs in three ordered stages: basic stuff (camera centring, then early managers),
 * advanced stuff (most managers, with the cache last) and end of creation (finish, countries,
 * debug reveal, sound, singleton registration, protagonist and quests). A repeat counts match
 * time, which GameController reads before autosaving. Touch handlers here consume nothing, so
 * input always falls through to the touch mode.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.adventurers.AdventurersManager;
import yio.tro.baldeouj.game.general.buffs.BuffsManager;
import yio.tro.baldeouj.game.general.cache.SimulationCacheManager;
import yio.tro.baldeouj.game.general.encounters.EncountersManager;
import yio.tro.baldeouj.game.general.encounters.HistoryManager;
import yio.tro.baldeouj.game.general.encounters.RewardsWorker;
import yio.tro.baldeouj.game.general.fog.FogManager;
import yio.tro.baldeouj.game.general.graph.CaravansManager;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.graph.ScoutingManager;
import yio.tro.baldeouj.game.general.graph.TagsManager;
import yio.tro.baldeouj.game.general.graph.TrafficManager;
import yio.tro.baldeouj.game.general.graph.TransitionsManager;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;
import yio.tro.baldeouj.game.general.investigation.CatalogManager;
import yio.tro.baldeouj.game.general.investigation.DetectiveManager;
import yio.tro.baldeouj.game.general.investigation.PersonsManager;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.mule.MuleManager;
import yio.tro.baldeouj.game.general.prophecies.PropheciesManager;
import yio.tro.baldeouj.game.general.protagonist.PdaManager;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.general.protagonist.UniqueEventsManager;
import yio.tro.baldeouj.game.general.quests.QuestsManager;
import yio.tro.baldeouj.game.general.scripts.ScriptsManager;
import yio.tro.baldeouj.game.general.wars.WarsManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.TouchableYio;

public class ObjectsLayer implements TouchableYio{

    public GameController gameController;
    /**
     * Repeat whose action raises timeSinceMatchStarted.
     */
    RepeatYio<ObjectsLayer> repeatCountTime;
    public ProgressDataStorage progressDataStorage;
    public OuterBoundsManager outerBoundsManager;
    public WorldGraphManager worldGraphManager;
    public ProtagonistManager protagonistManager;
    public TransitionsManager transitionsManager;
    public ScoutingManager scoutingManager;
    public TrafficManager trafficManager;
    public QuestsManager questsManager;
    /**
     * Counted match time. GameController's autosave needs it to be at least 2.
     */
    public int timeSinceMatchStarted;
    public CountriesManager countriesManager;
    public EncountersManager encountersManager;
    public CaravansManager caravansManager;
    public AdventurersManager adventurersManager;
    public PdaManager pdaManager;
    public TagsManager tagsManager;
    public FogManager fogManager;
    public PropheciesManager propheciesManager;
    public WarsManager warsManager;
    public PersonsManager personsManager;
    public DetectiveManager detectiveManager;
    public CatalogManager catalogManager;
    public UniqueEventsManager uniqueEventsManager;
    public BuffsManager buffsManager;
    public HistoryManager historyManager;
    public RewardsWorker rewardsWorker;
    public ScriptsManager scriptsManager;
    public OptimizationManager optimizationManager;
    public MuleManager muleManager;
    public FinishManager finishManager;
    public SimulationCacheManager cacheManager;


    /**
     * Each manager gets this layer as its back reference. The finish manager and progress storage
     * are created first; nothing here reads another manager during construction.
     */
    public ObjectsLayer(GameController gameController) {
        this.gameController = gameController;
        finishManager = new FinishManager(this);
        progressDataStorage = new ProgressDataStorage();
        cacheManager = new SimulationCacheManager(this);
        outerBoundsManager = new OuterBoundsManager(this);
        worldGraphManager = new WorldGraphManager(this);
        protagonistManager = new ProtagonistManager(this);
        transitionsManager = new TransitionsManager(this);
        scoutingManager = new ScoutingManager(this);
        trafficManager = new TrafficManager(this);
        questsManager = new QuestsManager(this);
        timeSinceMatchStarted = 0;
        countriesManager = new CountriesManager(this);
        encountersManager = new EncountersManager(this);
        caravansManager = new CaravansManager(this);
        adventurersManager = new AdventurersManager(this);
        pdaManager = new PdaManager(this);
        tagsManager = new TagsManager(this);
        fogManager = new FogManager(this);
        propheciesManager = new PropheciesManager(this);
        warsManager = new WarsManager(this);
        personsManager = new PersonsManager(this);
        detectiveManager = new DetectiveManager(this);
        catalogManager = new CatalogManager(this);
        uniqueEventsManager = new UniqueEventsManager(this);
        buffsManager = new BuffsManager(this);
        historyManager = new HistoryManager(this);
        rewardsWorker = new RewardsWorker(this);
        scriptsManager = new ScriptsManager(this);
        optimizationManager = new OptimizationManager(this);
        muleManager = new MuleManager(this);

        initRepeats();
    }


    private void initRepeats() {
        repeatCountTime = new RepeatYio<ObjectsLayer>(this, 60) {
            @Override
            public void performAction() {
                parent.onSecondPassed();
            }
        };
    }


    /**
     * The time counter moves before the obscured check, so match time keeps counting while the
     * view is obscured even though the managers pause. Because this runs once per speed step,
     * match time also advances faster at higher speeds.
     */
    public void moveActually() {
        repeatCountTime.move();

        if (GameView.isObscured()) return;

        finishManager.moveActually();
        worldGraphManager.moveActually();
        protagonistManager.moveActually();
        transitionsManager.moveActually();
        scoutingManager.moveActually();
        trafficManager.moveActually();
        caravansManager.moveActually();
        adventurersManager.moveActually();
        fogManager.moveActually();
    }


    /**
     * Runs once per frame whatever the speed, and is skipped entirely while the view is obscured.
     */
    public void moveVisually() {
        if (GameView.isObscured()) return;

        scriptsManager.moveVisually();
        countriesManager.moveVisually();
        encountersManager.moveVisually();
        questsManager.moveVisually();
        protagonistManager.moveVisually();
        caravansManager.moveVisually();
        adventurersManager.moveVisually();
        fogManager.moveVisually();
        optimizationManager.moveVisually();
    }


    void onSecondPassed() {
        timeSinceMatchStarted++;
    }


    public void onClick() {

    }


    /**
     * The camera is centred on the level before any manager reacts to basic creation.
     */
    public void onBasicStuffCreated() {
        forceCamera();

        adventurersManager.onBasicStuffCreated();
        finishManager.onBasicStuffCreated();
        pdaManager.onBasicStuffCreated();
        worldGraphManager.onBasicStuffCreated();
        tagsManager.onBasicStuffCreated();
        fogManager.onBasicStuffCreated();
        propheciesManager.onBasicStuffCreated();
        warsManager.onBasicStuffCreated();
        uniqueEventsManager.onBasicStuffCreated();
    }


    /**
     * Both the finish manager and the outer bounds come first in this stage, and the cache manager
     * comes last, after every other manager has set itself up.
     */
    public void onAdvancedStuffCreated() {
        finishManager.onAdvancedStuffCreated();
        outerBoundsManager.onAdvancedStuffCreated();
        worldGraphManager.onAdvancedStuffCreated();
        countriesManager.onAdvancedStuffCreated();
        encountersManager.onAdvancedStuffCreated();
        caravansManager.onAdvancedStuffCreated();
        adventurersManager.onAdvancedStuffCreated();
        pdaManager.onAdvancedStuffCreated();
        tagsManager.onAdvancedStuffCreated();
        fogManager.onAdvancedStuffCreated();
        propheciesManager.onAdvancedStuffCreated();
        warsManager.onAdvancedStuffCreated();
        personsManager.onAdvancedStuffCreated();
        detectiveManager.onAdvancedStuffCreated();
        uniqueEventsManager.onAdvancedStuffCreated();
        buffsManager.onAdvancedStuffCreated();
        protagonistManager.onAdvancedStuffCreated();
        scriptsManager.onAdvancedStuffCreated();
        optimizationManager.onAdvancedStuffCreated();
        muleManager.onAdvancedStuffCreated();
        cacheManager.onAdvancedStuffCreated();
    }


    public void dispose() {
        cacheManager.dispose();
    }


    /**
     * Sets this layer on the item name and item converter singletons, so they refer to the most
     * recently finished match.
     */
    public void onEndCreation() {
        finishManager.onEndCreation();
        countriesManager.onEndCreation();
        checkToRevealAllNodes();
        SoundManager.onEndCreation();
        ItemNamesWorker.getInstance().setObjectsLayer(this);
        ItemConverter.getInstance().setObjectsLayer(this);
        protagonistManager.onEndCreation();
        questsManager.onEndCreation();
    }


    /**
     * A debug flag marks every node in the world graph as scouted once creation ends.
     */
    private void checkToRevealAllNodes() {
        if (!DebugFlags.revealAllNodes) return;

        for (Node node : worldGraphManager.nodes) {
            node.setScoutState(ScoutState.scouted);
        }
    }


    /**
     * Returns false so GameController passes the touch on to the current touch mode.
     */
    @Override
    public boolean onTouchDown(PointYio touchPoint) {
        return false;
    }

    @Override
    public boolean onTouchDrag(PointYio touchPoint) {
        return false;
    }

    @Override
    public boolean onTouchUp(PointYio touchPoint) {
        return false;
    }


    /**
     * Centres the camera on the middle of the level bounds. Bounds with x 0 and width 2000 put the
     * focus at x 1000, and y works the same way.
     */
    private void forceCamera() {
        CameraController cameraController = gameController.cameraController;
        RectangleYio levelBounds = gameController.sizeManager.levelBounds;

        PointYio point = new PointYio();
        point.set(levelBounds.x + levelBounds.width / 2, levelBounds.y + levelBounds.height / 2);
        cameraController.focusImmediately(point, 0.8);
    }


    /**
     * Reads the parameters the current match was launched with from the loading manager.
     */
    public LoadingParameters getLoadingParameters() {
        return gameController.yioGdxGame.loadingManager.launchParameters;
    }


    public Difficulty getDifficulty() {
        return getLoadingParameters().difficulty;
    }


    /**
     * Reads the flag of the default touch mode only, whatever mode is currently active.
     */
    public boolean isTouchedCurrently() {
        return TouchMode.tmDefault.touchedCurrently;
    }


    public LevelSize getLevelSize() {
        return gameController.sizeManager.levelSize;
    }


    /**
     * Called by GameController.createObjectsLayer before a replacement layer is built.
     */
    public void onDestroy() {
        dispose();
    }
}
