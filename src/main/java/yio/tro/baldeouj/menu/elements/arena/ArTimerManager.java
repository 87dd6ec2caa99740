/*
 * Measures how long the current battle has run as ArenaUiElement.internalTime minus a start mark
 * taken in onBattleStarted, refreshed on every move, and turns it into a countdown toward the
 * LIMIT cap.
 */
package yio.tro.baldeouj.menu.elements.arena;

public class ArTimerManager {

    public static final long LIMIT = 30000; // millis

    ArenaUiElement arenaUiElement;
    long startTime, deltaTime;


    public ArTimerManager(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
    }


    void onAppear() {
        startTime = 0;
        deltaTime = 0;
    }


    void onBattleStarted() {
        startTime = ArenaUiElement.internalTime;
        updateDeltaTime();
    }


    void move() {
        updateDeltaTime();
    }


    private void updateDeltaTime() {
        deltaTime = ArenaUiElement.internalTime - startTime;
    }


    public int getSecondsLeft() {
        if (arenaUiElement.battleEnded) return 0;

        // Integer division floors the result, so at deltaTime 29500 this shows 0 seconds while
        // isTimeLimitExceeded stays false until deltaTime passes 30000.
        return Math.max(0, (int) ((LIMIT - deltaTime) / 1000));
    }


    boolean isTimeLimitExceeded() {
        return deltaTime > LIMIT;
    }
}
