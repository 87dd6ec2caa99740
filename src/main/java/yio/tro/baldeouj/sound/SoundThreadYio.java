/*
 * Runs as a daemon thread that waits on its own monitor. playSound, called from another thread,
 * drops a sound into a single waiting slot and wakes the thread, which passes it to
 * SoundManager.playSoundDirectly.
 */
package yio.tro.baldeouj.sound;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays the sounds of SoundManager.playSound() on its own thread, so the render thread never waits
 * for playback to start. It holds at most one waiting sound: while one waits, readyToPlaySound is
 * false and further sounds are dropped.
 */
public class SoundThreadYio extends Thread {

    /**
     * Set back to true as soon as the thread takes a sound, so a new sound can wait while the
     * previous one is still playing.
     */
    public volatile boolean readyToPlaySound;
    private Sound waitingSound;


    public SoundThreadYio() {
        readyToPlaySound = true;
        waitingSound = null;
        // The thread never ends by itself, so it must not keep the application alive.
        setDaemon(true);
    }


    @Override
    public void run() {
        try {
            while (true) {
                SoundManager.playSoundDirectly(takeWaitingSound());
            }
        } catch (InterruptedException e) {
            // an interrupt ends the thread
        }
    }


    private synchronized Sound takeWaitingSound() throws InterruptedException {
        // The loop guards against spurious wake-ups: the thread sleeps again unless a sound is
        // really waiting.
        while (waitingSound == null) {
            wait();
        }
        Sound sound = waitingSound;
        waitingSound = null;
        readyToPlaySound = true;
        return sound;
    }


    public synchronized void playSound(Sound sound) {
        // Three calls before the thread wakes: the first is stored and the other two are dropped.
        if (!readyToPlaySound) return;
        waitingSound = sound;
        readyToPlaySound = false;
        // Only the sound thread ever waits on this monitor, so notify is enough.
        notify();
    }
}
