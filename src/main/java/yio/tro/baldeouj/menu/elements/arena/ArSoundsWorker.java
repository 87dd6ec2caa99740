/*
 * Plays arena sound effects for battle events, choosing a random item from fixed sound groups, and
 * throttles minion spawn and death sounds. Each spawn or death sound consumes the soundAllowed
 * flag, which repeatAllow restores on a 14-step repeat. A death sound also sets
 * soundPlayedRecently, which repeatForget clears on a 60-step repeat. While that flag is set,
 * spawn sounds are thinned further through skipIndex. move must be called to drive both repeats.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ArSoundsWorker {

    ArenaUiElement arenaUiElement;
    private SoundType[] bazooka;
    private SoundType[] explosions;
    private SoundType[] spawns;
    RepeatYio<ArSoundsWorker> repeatAllow;
    RepeatYio<ArSoundsWorker> repeatForget;
    private SoundType[] rockets;
    boolean soundAllowed;
    boolean soundPlayedRecently;
    int skipIndex;


    public ArSoundsWorker(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
        skipIndex = 0;
        initArrays();
        initRepeats();
    }


    private void initRepeats() {
        repeatAllow = new RepeatYio<ArSoundsWorker>(this, 14) {
            @Override
            public void performAction() {
                parent.soundAllowed = true;
            }
        };
        repeatForget = new RepeatYio<ArSoundsWorker>(this, 60) {
            @Override
            public void performAction() {
                parent.soundPlayedRecently = false;
            }
        };
    }


    private void initArrays() {
        bazooka = new SoundType[]{
                SoundType.shot1, SoundType.shot2, SoundType.shot8, SoundType.shot9
        };

        explosions = new SoundType[]{
                SoundType.explosion1, SoundType.explosion2, SoundType.explosion2, SoundType.explosion2,
                SoundType.explosion4, SoundType.explosion5
        };

        spawns = new SoundType[]{
                SoundType.spawn_batch1, SoundType.spawn_batch2, SoundType.spawn_batch3
        };

        rockets = new SoundType[]{
                SoundType.rocket1, SoundType.rocket2, SoundType.rocket3
        };
    }


    /**
     * skipIndex cycles through 0..8 and the method returns false only on the wrap to 0, e.g. from
     * 8 it becomes 9, resets to 0 and returns false, letting one call in nine through.
     */
    boolean iterateSkipIndex() {
        skipIndex++;
        if (skipIndex > 8) {
            skipIndex = 0;
        }
        return skipIndex != 0;
    }


    public void onMagicShotFired() {
        SoundManager.playSound(SoundType.take_mineral);
    }


    public void onSupportShotFired() {
        SoundManager.playSound(SoundType.goals);
    }


    public void onDroneDied() {
        SoundManager.playSound(SoundType.editor_remove);
    }


    public void onExplosion() {
        playSound(explosions);
    }


    public void onMinionSpawned() {
        if (!soundAllowed) return;
        if (soundPlayedRecently) {
            // After a recent death sound, a spawn sound needs both the allowance and the
            // ninth-call pass.
            if (iterateSkipIndex()) return;
        }
        soundAllowed = false;
        playSound(spawns);
    }


    public void onMinionDied(ArMinion deadMinion) {
        if (!soundAllowed) return;
        // Illusion deaths stay silent without consuming the allowance.
        if (deadMinion.illusion) return;
        soundAllowed = false;
        soundPlayedRecently = true;
        playSound(bazooka);
    }


    private void playSound(SoundType[] soundArray) {
        // Grouped sounds stop once the battle has ended; the single-sound handlers above do not
        // check this.
        if (arenaUiElement.battleEnded) return;
        SoundManager.playSound(Yio.getRandomItem(soundArray));
    }


    public void move() {
        repeatAllow.move();
        repeatForget.move();
    }
}
