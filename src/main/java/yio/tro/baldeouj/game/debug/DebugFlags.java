/*
 * Global on/off switches shared across the program as public static fields. Each one starts false,
 * and any code may flip it at runtime, so these values are what a run sees until something changes
 * them.
 */
package yio.tro.baldeouj.game.debug;

/**
 * Every member is static, so a value set anywhere stays in effect for every reader until it is set
 * again, across screens and game sessions alike.
 */
public class DebugFlags {

    /**
     * Flags are plain booleans with no accessors, so a read sees whatever was last written. A
     * change that must hold from the start has to be made before the code that checks the flag
     * runs.
     */
    public static boolean testingModeEnabled = false;
    public static boolean consecutiveCampaign = false;
    public static boolean showFps = false;
    public static boolean unlockLevels = false;
    public static boolean forceHighQualityLOD = false;
    public static boolean showTrashFrame = false;
    public static boolean renderDebugStuff = false;
    public static boolean enlargeNodes = false;
    public static boolean showRedZones = false;
    public static boolean showFlows = false;
    public static boolean debugRjomba = false;
    public static boolean showHackDebug = false;
    public static boolean wgDirector = false;
    public static boolean showDebugFauna = false;
    public static boolean randomAutoRunning = false;
    public static boolean dialogsDisabled = false;
    public static boolean disableDialogText = false;
    public static boolean disableDialogButtons = false;
    public static boolean disableLockPick = false;
    public static boolean arenaSpeedUp = false;
    public static boolean showPosMapArena = false;
    public static boolean checkForNan = false;
    public static boolean defragmentationOnCollision = false;
    public static boolean revealAllNodes = false;
    public static boolean showInsets = false;
    public static boolean disableCacheUpdate = false;
    public static boolean arrowsForceEnabled = false;
    public static boolean showReportsAboutParticles = false;
    public static boolean showArenaDebugStrength = false;
    public static boolean showTournamentStrength = false;
    public static boolean pawDebugRender = false;
    public static boolean showGeysers = false;
    public static boolean autoPlayMode = false;
    public static boolean slowMo = false;
    public static boolean superUserEnabled = false;
    public static boolean secretScreenVisited = false;
    public static boolean showFaunaTracks = false;
    public static boolean loadRocksFromPreferences = false;
    public static boolean activateAllTriggers = false;
    public static boolean invincibleDrones = false;
    public static boolean debugBleent = false;
    public static boolean debugNames = false;
    public static boolean showOccupiedCells = false;
    public static boolean showCaravanHeads = false;
    public static boolean showDebugGraph = false;
    public static boolean showVariationKeys = false;
}
