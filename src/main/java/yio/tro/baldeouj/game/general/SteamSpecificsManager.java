/*
 * Handles extras for the steam platform type. It writes the fullscreen setting to a file at
 * construction and whenever asked. It also pans the camera while direction flags are set: activate
 * and deactivate set one flag per Direction, move pans once per call for each set flag, and
 * onAppPaused clears every flag.
 */
package yio.tro.baldeouj.game.general;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;

public class SteamSpecificsManager {
    GameController gameController;
    boolean[] directions;


    public SteamSpecificsManager(GameController gameController) {
        this.gameController = gameController;

        directions = new boolean[Direction.values().length];
        Arrays.fill(directions, false);

        // Writing at construction makes the file match the settings from startup on.
        updateFullscreenFile();
    }


    public void updateFullscreenFile() {
        // On any other platform nothing is written.
        if (!(YioGdxGame.platformType == PlatformType.steam)) return;
        BufferedWriter writer = createFile();
        if (writer == null) return;
        try {
            writer.write("" + SettingsManager.getInstance().fullScreenMode);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private BufferedWriter createFile() {
        // The path is relative, so the file lands in the process working directory. Passing false
        // overwrites any previous content, leaving only the current value.
        File file = new File("fullscreen.txt");
        try {
            return new BufferedWriter(new FileWriter(file, false));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null signals failure, and updateFullscreenFile then skips writing.
        return null;
    }


    void move() {
        checkToMoveCamera();
    }


    private void checkToMoveCamera() {
        // No panning happens while Scenes.mgeVolleyball is visible.
        if (Scenes.mgeVolleyball.isCurrentlyVisible()) return;

        // Each set flag moves the camera separately, so two set directions add up to a diagonal
        // step.
        for (int i = 0; i < directions.length; i++) {
            if (!directions[i]) continue;
            CameraController cameraController = gameController.cameraController;
            float baseDistance = 0.05f * Yio.uiFrame.width;
            // The step grows with the square root of the zoom but never drops below the base; e.g.
            // zoom 4 gives 0.1 of the frame width per call, and zoom 0.5 stays at 0.05.
            baseDistance = (float) (baseDistance * Math.max(1, Math.sqrt(cameraController.viewZoomLevel)));
            cameraController.position.relocateRadial(
                    baseDistance,
                    DirectionWorker.getAngle(Direction.values()[i])
            );
        }
    }


    public boolean isActivated(Direction direction) {
        return directions[direction.ordinal()];
    }


    public void activate(Direction direction) {
        directions[direction.ordinal()] = true;
    }


    public void deactivate(Direction direction) {
        directions[direction.ordinal()] = false;
    }


    public void onAppPaused() {
        // Clearing the flags here means no direction stays set across a pause.
        Arrays.fill(directions, false);
    }
}
