/*
 * Singleton that plays one background track at a time from preloaded assets and fades the previous
 * one out. play hands the current track to previousMusic, whose volume move() lowers through
 * fadeOutFactor over one second before stopping it, then starts the new track looping. playWorld
 * turns looping off, and a repeat driven from move() picks another random world track once one
 * finishes. Game events (menu, tournament, arena, battle start and finish) choose the type; load
 * must run before them, since getMusic reads assetManager.
 */
package yio.tro.baldeouj.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class MusicManager {

    /**
     * Cleared by initialize and created lazily by getInstance.
     */
    private static MusicManager instance;
    Music currentMusic;
    MusicType currentType;
    /**
     * Track currently fading out after a switch; null when no fade is running.
     */
    Music previousMusic;
    AssetManager assetManager;
    MusicType[] world;
    MusicType[] arena;
    FactorYio fadeOutFactor;
    RepeatYio<MusicManager> repeatWorld;


    public MusicManager() {
        currentMusic = null;
        currentType = null;
        previousMusic = null;
        fadeOutFactor = new FactorYio();
        initArrays();
        initRepeats();
    }


    private void initRepeats() {
        // Checked periodically from move() to chain world tracks.
        repeatWorld = new RepeatYio<MusicManager>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToKeepPlayingWorld();
            }
        };
    }


    private void initArrays() {
        world = new MusicType[]{
                MusicType.world0,
                MusicType.world1,
                MusicType.world2,
                MusicType.world3
        };

        arena = new MusicType[]{
                MusicType.arena0,
                MusicType.arena1,
                MusicType.arena2,
                MusicType.arena3
        };
    }


    public void load() {
        assetManager = new AssetManager();

        // Each MusicType loads from music/<name>.mp3, blocking until done; getMusic rebuilds the
        // same path.
        for (MusicType musicType : MusicType.values()) {
            assetManager.load("music/" + musicType + ".mp3", Music.class);
            assetManager.finishLoading();
        }
    }


    public static void initialize() {
        instance = null;
    }


    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }

        return instance;
    }


    public void onMainMenu() {
        // Leaves the menu track alone when it is already current, so that returning to the menu
        // does not restart it.
        if (currentMusic != null && currentMusic == getMusic(MusicType.menu)) return;

        play(MusicType.menu);
    }


    public void onTournament() {
        play(MusicType.tournament);
    }


    public void onHideout() {
        playWorld();
    }


    public void onSimulationLoaded() {
        playWorld();
    }


    private void playWorld() {
        play(Yio.getRandomItem(world));

        if (currentMusic != null) {
            // Looping is switched off after play, so the track ends and checkToKeepPlayingWorld
            // can start another random world track.
            currentMusic.setLooping(false);
        }
    }


    public void onArena() {
        play(Yio.getRandomItem(arena));
    }


    public void onBattleStarted() {
        // Seeks to a battle moment of the arena track: arena2, for example, jumps to 20.8 s unless
        // playback is already past that point. Null and non-arena types give 0.
        float position = getBattleTime(currentType);

        if (currentMusic == null) return;
        if (currentMusic.getPosition() > position) return;

        currentMusic.play();
        currentMusic.pause();
        currentMusic.setPosition(position);
        currentMusic.play();
    }


    private float getBattleTime(MusicType type) {
        if (type == null) return 0;

        switch (type) {
            default:
                return 0;
            case arena0:
                return YioGdxGame.random.nextBoolean() ? 21.3f : 44.3f;
            case arena1:
                return YioGdxGame.random.nextBoolean() ? 45.8f : 95f;
            case arena2:
                return 20.8f;
            case arena3:
                return 30.6f;
        }
    }


    public void onBattleFinished(ArBattleResults battleResults) {
        // Tournament battles keep the current track; other battles return to world music.
        if (battleResults.parameters.tournament) return;

        playWorld();
    }


    public void onMusicVolumeSettingChanged() {
        if (assetManager == null) return;

        // Switches to the menu track unless it is already current, then applies the new volume.
        onMainMenu();

        currentMusic.setVolume(getCurrentVolume());
    }


    private Music getMusic(MusicType type) {
        return assetManager.get("music/" + type + ".mp3", Music.class);
    }


    public void move() {
        repeatWorld.move();
        checkForFadeOut();
    }


    private void checkForFadeOut() {
        if (previousMusic == null) return;

        fadeOutFactor.move();
        // Volume scales from the full current volume down to 0 as the factor falls from 1 to 0.
        previousMusic.setVolume(fadeOutFactor.getValue() * getCurrentVolume());

        // The track is stopped and cleared only once the factor reaches 0.
        if (fadeOutFactor.getValue() > 0) return;

        previousMusic.stop();
        previousMusic = null;
    }


    private void checkToKeepPlayingWorld() {
        if (currentMusic == null) return;
        if (currentMusic.isLooping()) return;
        if (currentMusic.isPlaying()) return;

        playWorld();
    }


    public void play(MusicType type) {
        // With music disabled nothing changes, not even stopping the track that is playing.
        if (!SettingsManager.getInstance().isMusicEnabled()) return;

        stop();

        currentType = type;
        currentMusic = getMusic(type);

        if (currentMusic == null) return;

        currentMusic.setVolume(getCurrentVolume());
        currentMusic.play();
        // Tracks loop by default; playWorld turns this off afterwards for world tracks.
        currentMusic.setLooping(true);
    }


    private float getCurrentVolume() {
        int volumeIndex = SettingsManager.getInstance().musicVolumeIndex;
        // The result is 0.4 times the selected volume entry: an entry of 0.5 gives 0.2.
        return 0.4f * SettingsManager.getInstance().volumeArray[volumeIndex];
    }


    public void stop() {
        if (previousMusic != null) {
            // Any earlier fade that is still running is cut off at once.
            previousMusic.stop();
        }

        if (currentMusic == null) return;
        // A track that is paused or has finished is not faded; it stays as currentMusic until play
        // replaces it.
        if (!currentMusic.isPlaying()) return;

        previousMusic = currentMusic;
        // The factor restarts at 1 and drops to 0 over 1000 ms, advanced by checkForFadeOut.
        fadeOutFactor.reset();
        fadeOutFactor.setValue(1);
        fadeOutFactor.destroy(MovementType.simple, FactorYio.convertMillisToSpeed(1000));
    }


    /**
     * Loads a track through Gdx.audio instead of the asset manager; if loading throws, it logs the
     * type and returns null.
     */
    public Music load(MusicType type) {
        try {
           return Gdx.audio.newMusic(Gdx.files.internal("music/" + type + ".mp3"));
        } catch (Exception e) {
            System.out.println("MusicManager.load(), can't load: " + type);
            return null;
        }
    }
}
