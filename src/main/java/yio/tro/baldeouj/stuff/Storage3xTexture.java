/*
 * Looks up a region from the atlas once and serves it under three quality levels. getTexture()
 * maps the level to a field, and any value other than 0 or 1 falls back to normal.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One texture in three levels of detail: normal, low and lowest. Only the base image exists, so
 * all three levels are that same region. Quality 2 is normal, 1 low, 0 lowest.
 */
public class Storage3xTexture {

    TextureRegion normal;
    TextureRegion low;
    TextureRegion lowest;


    public Storage3xTexture(AtlasLoader atlasLoader, String fileName) {
        // All three fields refer to the same region object, so a change made through one shows
        // through all.
        normal = atlasLoader.getTexture(fileName);
        low = normal;
        lowest = normal;
    }


    public TextureRegion getTexture(int quality) {
        switch (quality) {
            case 0:
                return lowest;
            case 1:
                return low;
            default:
                return normal;
        }
    }


    public TextureRegion getNormal() {
        return normal;
    }


    public TextureRegion getLow() {
        return low;
    }


    public TextureRegion getLowest() {
        return lowest;
    }
}
