/*
 * Static holder that loads every SoundType into a map and plays sounds either through a background
 * SoundThreadYio or directly on the caller's thread. loadSounds must run first, because it starts
 * the thread and fills mapSounds, which every play method reads. Direct playback is skipped when
 * sound is off or testing mode is on.
 */
package yio.tro.baldeouj.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;

public class SoundManager {

    public static SoundThreadYio soundThreadYio;
    public static int debugIndex; //for debugging only
    public static SoundType[] debugArray = { //for debugging only
            SoundType.long_tap,
            SoundType.forbidden
    };
    private static HashMap<SoundType, Sound> mapSounds;


    public static void loadSounds() {
        startThread();

        mapSounds = new HashMap<SoundType, Sound>();
        SoundType[] values = SoundType.values();
        for (SoundType soundType : values) {
            mapSounds.put(soundType, loadSound("" + soundType));
        }
    }


    private static void startThread() {
        soundThreadYio = new SoundThreadYio();
        soundThreadYio.start();
        // The thread runs at minimum priority.
        soundThreadYio.setPriority(Thread.MIN_PRIORITY);
    }


    private static Sound loadSound(String path) {
        // The file name is the enum name plus an extension: sound/coin.ogg, or sound/coin.mp3 on
        // iOS.
        return Gdx.audio.newSound(Gdx.files.internal("sound/" + path + getExtension()));
    }


    private static String getExtension() {
        if (YioGdxGame.platformType == PlatformType.ios) return ".mp3";
        else return ".ogg";
    }


    public static void playSound(SoundType soundType) {
        playSound(mapSounds.get(soundType));
    }


    public static boolean isReadyToPlaySound() {
        // Reads the thread's flag, so it is usable only after loadSounds has started the thread.
        return soundThreadYio.readyToPlaySound;
    }


    private static void playSound(Sound sound) {
        soundThreadYio.playSound(sound);
    }


    public static Sound getSound(SoundType soundType) {
        return mapSounds.get(soundType);
    }


    public static void playSoundDirectly(SoundType soundType) {
        playSoundDirectly(getSound(soundType));
    }


    public static void playSoundDirectly(Sound sound) {
        if (!SettingsManager.getInstance().soundEnabled) return;
        if (DebugFlags.testingModeEnabled) return;

        sound.play();
    }


    public static void playDebugSound() { //FOR DEBUGGING ONLY
        if (!SettingsManager.getInstance().soundEnabled) return;
        // debugIndex picks from debugArray, so it must stay at 0 or 1.
        playSoundDirectly(debugArray[debugIndex]);
    }


    public static void onEndCreation() {

    }

}
