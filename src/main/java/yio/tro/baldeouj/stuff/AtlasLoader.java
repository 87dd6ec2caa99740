/*
 * Gives named access to single PNG textures in one folder, with each file loaded and cached by
 * GraphicsYio.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Textures of one folder. Each entry is its own PNG, folder + name, loaded on request; linear
 * turns on smooth filtering.
 */
public class AtlasLoader {

    String folder;
    boolean linear;


    public AtlasLoader(String folder, boolean linear) {
        this.folder = folder;
        this.linear = linear;
    }


    public TextureRegion getTexture(String name) {
        // The path is plain concatenation, so folder must end with its separator.
        return GraphicsYio.loadTextureRegion(folder + name, linear);
    }
}
