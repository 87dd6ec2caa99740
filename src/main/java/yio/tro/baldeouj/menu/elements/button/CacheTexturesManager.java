/*
 * Each path is loaded on its first request, and the same region is then returned to every later
 * caller. A pause only raises a flag. The next resume reloads every cached path and puts the new
 * region in the map, so anything still holding the old region keeps the old object until it calls
 * getTexture again.
 */
package yio.tro.baldeouj.menu.elements.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Textures that menu buttons load from files, one region per path, shared by every button that
 * shows the same file. A pause may take the graphics context with it, so after a resume the files
 * are loaded again, before the elements take their textures anew.
 */
public class CacheTexturesManager {

    MenuControllerYio menuControllerYio;
    HashMap<String, TextureRegion> textures;
    boolean restoreNeeded;


    public CacheTexturesManager(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        textures = new HashMap<>();
        restoreNeeded = false;
    }


    /**
     * A path not yet in the map is loaded and stored, so a later call with the same path does no
     * loading.
     */
    public TextureRegion getTexture(String path) {
        TextureRegion textureRegion = textures.get(path);
        if (textureRegion == null) {
            textureRegion = GraphicsYio.loadTextureRegion(path, true);
            textures.put(path, textureRegion);
        }
        return textureRegion;
    }


    public void onAppPause() {
        restoreNeeded = true;
    }


    public void onAppResume() {
        // A resume with no pause before it reloads nothing.
        if (!restoreNeeded) return;
        restoreNeeded = false;
        for (Map.Entry<String, TextureRegion> entry : textures.entrySet()) {
            // Only the values are replaced, never the keys, so changing them while iterating over
            // the entry set does not alter the map's structure.
            entry.setValue(GraphicsYio.loadTextureRegion(entry.getKey(), true));
        }
    }
}
