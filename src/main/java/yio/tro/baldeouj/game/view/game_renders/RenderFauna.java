/*
 * Draws fauna each frame: blood stains first, then the visible creatures of visible flocks on top
 * of them. Textures come from Storage3xTexture holders, and the resolution is picked by
 * getCurrentZoomQuality. The holders are loaded into a map keyed by creature type and a three-slot
 * blood array. Each stain or creature sets its own alpha on the movable batch before drawing, and
 * alpha is reset to 1 after each pass.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.fauna.FaunaBlood;
import yio.tro.baldeouj.game.general.fauna.FaunaCreature;
import yio.tro.baldeouj.game.general.fauna.FaunaFlock;
import yio.tro.baldeouj.game.general.fauna.FaunaManager;
import yio.tro.baldeouj.game.general.fauna.FcType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderFauna extends GameRender {

    /**
     * One entry per FcType; a type whose texture fails to load maps to null.
     */
    HashMap<FcType, Storage3xTexture> map3xTextures;
    Storage3xTexture[] blood3xTextures;
    private TextureRegion orangePixel;

    @Override
    protected void loadTextures() {
        orangePixel = GraphicsYio.loadTextureRegion("pixels/orange.png", false);
        map3xTextures = new HashMap<>();
        for (FcType type : FcType.values()) {
            Storage3xTexture storage = null;

            try {
                // The texture name is the enum value's string form plus .png. An exception leaves
                // storage null, and loading continues with the remaining types.
                storage = new Storage3xTexture(smoothAtlas, type + ".png");
            } catch (Exception e) {

            }

            map3xTextures.put(type, storage);
        }

        blood3xTextures = new Storage3xTexture[3];
        for (int i = 0; i < blood3xTextures.length; i++) {
            // File names are numbered from 1, so slot 0 holds red_blood1.
            blood3xTextures[i] = new Storage3xTexture(smoothAtlas, "red_blood" + (i + 1) + ".png");
        }
    }


    @Override
    public void render() {
        renderBlood();
        renderFlocks();
    }


    private void renderBlood() {
        FaunaManager faunaManager = getObjectsLayer().worldGraphManager.faunaManager;
        // When the blood optimization worker's alpha is 0, the whole blood pass is skipped.
        if (faunaManager.optiWorkerBlood.getAlpha() == 0) return;

        for (int i = 0; i < faunaManager.bloodList.size(); i++) {
            FaunaBlood blood = faunaManager.bloodList.get(i);
            if (!blood.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, blood.getAlpha());
            // viewIndex selects one of the three blood variants, so it must lie in 0 to 2.
            TextureRegion texture = blood3xTextures[blood.viewIndex].getTexture(getCurrentZoomQuality());
            GraphicsYio.drawByCircle(batchMovable, texture, blood.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderFlocks() {
        ArrayList<FaunaFlock> flocks = getObjectsLayer().worldGraphManager.faunaManager.flocks;

        for (int i = 0; i < flocks.size(); i++) {
            FaunaFlock flock = flocks.get(i);
            if (!flock.isCurrentlyVisible()) continue;
            FcType type = flock.type;

            for (int j = 0; j < flock.creatures.size(); j++) {
                FaunaCreature creature = flock.creatures.get(j);
                if (!creature.isCurrentlyVisible()) continue;
                renderCreature(type, creature);
            }
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderCreature(FcType type, FaunaCreature creature) {
        GraphicsYio.setBatchAlpha(batchMovable, creature.getAlpha());
        CircleYio position = creature.viewPosition;

        // A pulsing creature is drawn as a rotated rectangle with one side equal to the radius and
        // the other scaled by the pulse value, e.g. radius 10 and pulse 1.2 give 10 by 12.
        // Otherwise the plain circle is used.
        if (creature.isPulseEnabled()) {
            GraphicsYio.drawRectangleRotatedByCenter(batchMovable, map3xTextures.get(type).getTexture(getCurrentZoomQuality()),
                    position.center.x, position.center.y, position.radius,
                    position.radius * creature.getPulseValue(), position.angle);
        } else {
            GraphicsYio.drawByCircle(batchMovable, map3xTextures.get(type).getTexture(getCurrentZoomQuality()), position);
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
