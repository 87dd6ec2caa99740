/*
 * Keeps one shared set of game render objects, built lazily on the first getInstance call.
 * createAllRenders then fills every public field with a new render, so callers can reach a
 * specific render through the returned instance. initialize drops the shared instance, and the
 * next getInstance builds a whole new set. updateGameRenders passes the game view to each entry of
 * gameRenders in list order.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.game.view.game_renders.tm_renders.RenderTmDefault;

public class GameRendersList {

    /**
     * Shared instance: null until the first getInstance call, and null again after initialize.
     */
    private static GameRendersList instance;
    /**
     * The renders that updateGameRenders walks, in list order.
     */
    ArrayList<GameRender> gameRenders;
    public RenderCountryNames renderCountryNames;
    public RenderBackground renderBackground;
    public RenderSimulationCache renderSimulationCache;
    public RenderDebugGraph renderDebugGraph;
    public RenderRocks renderRocks;
    public RenderDebugFauna renderDebugFauna;
    public RenderTransitions renderTransitions;
    public RenderFauna renderFauna;
    public RenderProtagonistBubble renderProtagonistMessage;
    public RenderWgGradients renderWgGradients;
    public RenderDebugWgDynamic renderDebugWgDynamic;
    public RenderWgBubbles renderWgBubbles;
    public RenderWgTrash renderWgTrash;
    public RenderProtagonistIndicator renderProtagonistIndicator;
    public RenderGrid renderGrid;
    public RenderCaravans renderCaravans;
    public RenderFog renderFog;
    public RenderTmDefault renderTmDefault;
    public RenderDebugRedZones renderDebugRedZones;
    public RenderWorldGraph renderWorldGraph;
    public RenderTags renderTags;
    public RenderFlora renderFlora;
    public RenderDebugWgFlows renderDebugWgFlows;
    public RenderAdventurers renderAdventurers;
    public RenderFTracks renderFTracks;


    public GameRendersList() {
        gameRenders = new ArrayList<>();
    }


    /**
     * Creates the instance and runs createAllRenders before returning it, so callers never see a
     * list whose render fields are still null. Later calls return the same object until initialize
     * clears it.
     */
    public static GameRendersList getInstance() {
        if (instance == null) {
            instance = new GameRendersList();
            instance.createAllRenders();
        }

        return instance;
    }


    /**
     * Only clears the reference; any render or list already handed out keeps working, but the next
     * getInstance builds new objects.
     */
    public static void initialize() {
        instance = null;
    }


    /**
     * Each render's update receives the same view, in the order the renders appear in gameRenders.
     */
    public void updateGameRenders(GameView gameView) {
        for (GameRender gameRender : gameRenders) {
            gameRender.update(gameView);
        }
    }


    /**
     * Gives every public render field a new object; until this runs, all of them are null.
     */
    private void createAllRenders() {
        renderTmDefault = new RenderTmDefault();
        renderBackground = new RenderBackground();
        renderSimulationCache = new RenderSimulationCache();
        renderDebugGraph = new RenderDebugGraph();
        renderWorldGraph = new RenderWorldGraph();
        renderProtagonistIndicator = new RenderProtagonistIndicator();
        renderTransitions = new RenderTransitions();
        renderGrid = new RenderGrid();
        renderRocks = new RenderRocks();
        renderDebugFauna = new RenderDebugFauna();
        renderFauna = new RenderFauna();
        renderFTracks = new RenderFTracks();
        renderFlora = new RenderFlora();
        renderDebugWgDynamic = new RenderDebugWgDynamic();
        renderWgBubbles = new RenderWgBubbles();
        renderWgTrash = new RenderWgTrash();
        renderDebugWgFlows = new RenderDebugWgFlows();
        renderWgGradients = new RenderWgGradients();
        renderDebugRedZones = new RenderDebugRedZones();
        renderCountryNames = new RenderCountryNames();
        renderProtagonistMessage = new RenderProtagonistBubble();
        renderCaravans = new RenderCaravans();
        renderAdventurers = new RenderAdventurers();
        renderTags = new RenderTags();
        renderFog = new RenderFog();
    }
}
