/*
 * Draws every visible rock with a texture chosen by its scheme id and the current zoom quality.
 * Textures are loaded once for each scheme listed by the rock scheme manager, into a map keyed by
 * scheme id. Render then looks up each rock's scheme id in that map, so each rock relies on its
 * scheme having an entry.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.rocks.Rock;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderRocks extends GameRender{

    HashMap<Integer, Storage3xTexture> map3xTextures;


    @Override
    protected void loadTextures() {
        map3xTextures = new HashMap<>();
        for (RockScheme rockScheme : RockSchemesManager.getInstance().schemes) {
            Storage3xTexture texture;
            // A scheme whose texture fails to load is logged and mapped to null, so loading
            // carries on with the remaining schemes.
            try {
                texture = new Storage3xTexture(smoothAtlas, "rock" + rockScheme.id + ".png");
            } catch (Exception e) {
                System.out.println("RenderRocks.loadTextures: rock" + rockScheme.id + " wasn't loaded");
                texture = null;
            }
            map3xTextures.put(rockScheme.id, texture);
        }
    }


    @Override
    public void render() {
        ArrayList<Rock> rocks = getObjectsLayer().worldGraphManager.rocksManager.rocks;
        Rock rock;
        for (int i = 0; i < rocks.size(); i++) {
            rock = rocks.get(i);
            // Rocks outside the current view are skipped.
            if (rock.isCurrentlyVisible()) {
                GraphicsYio.drawByCircle(
                        batchMovable,
                        map3xTextures.get(rock.scheme.id).getTexture(getCurrentZoomQuality()),
                        rock.position
                );
            }
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
