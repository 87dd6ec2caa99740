/*
 * Holds the game speed as 0, 1 or 2, starting at 1, and lets two buttons toggle it.
 */
package yio.tro.baldeouj.game.general;

public class SpeedManager {

    GameController gameController;
    public int currentSpeed;


    public SpeedManager(GameController gameController) {
        this.gameController = gameController;
        defaultValues();
    }


    public void defaultValues() {
        currentSpeed = 1;
    }


    /**
     * Switches between 1 and 0; from 2 it drops to 1.
     */
    public void onPlayButtonClicked() {
        if (currentSpeed != 1) {
            setCurrentSpeed(1);
        }else{
            setCurrentSpeed(0);
        }
    }


    /**
     * Switches between 2 and 1; from 0 it jumps straight to 2.
     */
    public void onFastForwardButtonClicked() {
        if (currentSpeed != 2) {
            setCurrentSpeed(2);
        }else{
            setCurrentSpeed(1);
        }
    }


    public void setCurrentSpeed(int currentSpeed) {
        // Setting the current value again returns early, so onCurrentSpeedChanged runs only on a
        // real change.
        if (this.currentSpeed == currentSpeed) return;

        this.currentSpeed = currentSpeed;

        onCurrentSpeedChanged();
    }


    private void onCurrentSpeedChanged() {

    }
}
