/*
 * Sets the platform to pc and opens a fixed 405 × 720 window capped at 60 frames a second, running
 * YioGdxGame.
 */
package yio.tro.baldeouj.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        YioGdxGame.platformType = PlatformType.pc;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Baldeouj");
        config.setWindowedMode(405, 720);
        config.setResizable(false);
        config.setForegroundFPS(60);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer, an 8-bit
        // stencil buffer and no multisampling.
        config.setBackBufferConfig(8, 8, 8, 8, 16, 8, 0);
        new Lwjgl3Application(new YioGdxGame(), config);
    }
}
