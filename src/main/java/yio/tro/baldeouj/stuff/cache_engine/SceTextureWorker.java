/*
 * Singleton that loads and holds the menu texture regions. Construction fills one map entry per
 * BackgroundYio value and one per ColorYio value, then loads the fixed pixel, inventory and
 * safe-display textures. getInstance creates the instance on its first call, and initialize throws
 * away the current instance and loads everything again.
 */
package yio.tro.baldeouj.stuff.cache_engine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceTextureWorker {


    public TextureRegion lightPixel;
    public TextureRegion blackPixel;
    public TextureRegion whitePixel;
    private static SceTextureWorker instance;
    public TextureRegion safeDisplayTexture, safeBackgroundTexture;
    public TextureRegion shadeTexture, backgroundTexture, lineTexture, deadCellTexture;
    /**
     * Keyed by every BackgroundYio value, filled in loadTextures.
     */
    public HashMap<BackgroundYio, TextureRegion> mapBackgrounds;
    /**
     * Keyed by every ColorYio value, filled in loadTextures.
     */
    public HashMap<ColorYio, TextureRegion> mapAccents;


    public SceTextureWorker() {
        loadTextures();
    }


    private void loadTextures() {
        mapBackgrounds = new HashMap<>();
        String path;
        // The file name comes from the enum value's toString, so each value needs a matching png
        // under this folder.
        for (BackgroundYio backgroundYio : BackgroundYio.values()) {
            path = "menu/round_shape/" + backgroundYio + ".png";
            mapBackgrounds.put(backgroundYio, GraphicsYio.loadTextureRegion(path, false));
        }

        mapAccents = new HashMap<>();
        for (ColorYio colorYio : ColorYio.values()) {
            path = "menu/accent/" + colorYio + ".png";
            mapAccents.put(colorYio, GraphicsYio.loadTextureRegion(path, false));
        }

        // Shade and line textures pass true, like loadSmoothTexture, while the other textures here
        // pass false.
        lightPixel = GraphicsYio.loadTextureRegion("pixels/light.png", false);
        blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        shadeTexture = GraphicsYio.loadTextureRegion("menu/inventory/shade.png", true);
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/inventory/background.png", false);
        lineTexture = GraphicsYio.loadTextureRegion("menu/inventory/line.png", true);
        // deadCellTexture and safeBackgroundTexture are loaded from the same file path.
        deadCellTexture = GraphicsYio.loadTextureRegion("menu/round_shape/inventory.png", false);
        safeDisplayTexture = GraphicsYio.loadTextureRegion("menu/gameplay/safe_display.png", false);
        safeBackgroundTexture = GraphicsYio.loadTextureRegion("menu/round_shape/inventory.png", false);
    }


    /**
     * Clearing the field first makes getInstance build a fresh instance, which reloads every
     * texture rather than reusing the old ones.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    public static SceTextureWorker getInstance() {
        if (instance == null) {
            instance = new SceTextureWorker();
        }

        return instance;
    }


    /**
     * Rough atlas textures pass false to the loader, while smooth ones pass true.
     */
    protected TextureRegion loadRoughTexture(String fileName) {
        return GraphicsYio.loadTextureRegion("game/atlas_rough/" + fileName, false);
    }


    protected TextureRegion loadSmoothTexture(String fileName) {
        return GraphicsYio.loadTextureRegion("game/atlas_smooth/" + fileName, true);
    }
}
