/*
 * Debug overlay for fauna, drawn only while DebugFlags.showDebugFauna is set. It draws, in this
 * order: rock collision circles, a shade on each rock position-map sector by how many objects it
 * holds, creature positions, and each creature's intermediary circle at quarter alpha. Later
 * layers are drawn over earlier ones, and both alpha-changing passes restore alpha 1 when done.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.fauna.FaunaCreature;
import yio.tro.baldeouj.game.general.fauna.FaunaFlock;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class RenderDebugFauna extends GameRender {

    RectangleYio tempRectangle = new RectangleYio();
    private TextureRegion circleTexture;
    private TextureRegion creatureTexture;
    private TextureRegion circle2Texture;


    @Override
    protected void loadTextures() {
        circleTexture = GraphicsYio.loadTextureRegion("game/debug/debug_circle.png", true);
        circle2Texture = GraphicsYio.loadTextureRegion("game/debug/debug_circle2.png", true);
        creatureTexture = GraphicsYio.loadTextureRegion("game/debug/debug_creature.png", true);
    }


    @Override
    protected void disposeTextures() {
        circleTexture.getTexture().dispose();
    }


    @Override
    public void render() {
        if (!DebugFlags.showDebugFauna) return;

        renderRockCollisionCircles();
        renderPosMapRocks();
        renderCreatures();
        renderIntermediaryCircles();
    }


    private void renderIntermediaryCircles() {
        // Intermediary circles are drawn at quarter alpha so the creature markers drawn before
        // them stay readable.
        GraphicsYio.setBatchAlpha(batchMovable, 0.25);
        for (FaunaFlock flock : getObjectsLayer().worldGraphManager.faunaManager.flocks) {
            for (FaunaCreature creature : flock.creatures) {
                GraphicsYio.drawByCircle(batchMovable, circle2Texture, creature.intermediaryCircle);
            }
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderCreatures() {
        for (FaunaFlock flock : getObjectsLayer().worldGraphManager.faunaManager.flocks) {
            for (FaunaCreature creature : flock.creatures) {
                GraphicsYio.drawByCircle(batchMovable, creatureTexture, creature.viewPosition);
            }
        }
    }


    /**
     * Shades each non-empty sector, a square of side sectorSize at (i·ss, j·ss), at alpha 0.05 per
     * object it holds. For example, 4 objects give 0.2 and 20 objects give 1.
     */
    private void renderPosMapRocks() {
        PosMapYio posMap = getObjectsLayer().worldGraphManager.faunaManager.posMapRocks;
        ArrayList<AbstractPmObjectYio>[][] arrayMap = posMap.getArray();
        float ss = posMap.sectorSize;
        for (int i = 0; i < posMap.width; i++) {
            for (int j = 0; j < posMap.height; j++) {
                int size = arrayMap[i][j].size();
                // Empty sectors are skipped, so only occupied cells are shaded.
                if (size == 0) continue;

                tempRectangle.set(i * ss, j * ss, ss, ss);
                GraphicsYio.setBatchAlpha(batchMovable, size * 0.05);
                GraphicsYio.drawByRectangle(batchMovable, getWhitePixel(), tempRectangle);
            }
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderRockCollisionCircles() {
        PosMapYio posMap = getObjectsLayer().worldGraphManager.faunaManager.posMapRocks;
        ArrayList<AbstractPmObjectYio>[][] arrayMap = posMap.getArray();
        for (int i = 0; i < posMap.width; i++) {
            for (int j = 0; j < posMap.height; j++) {
                ArrayList<AbstractPmObjectYio> pmObjects = arrayMap[i][j];

                for (AbstractPmObjectYio pmObject : pmObjects) {
                    // Only PmCircle entries have a circle to draw; other position-map object types
                    // are passed over.
                    if (!(pmObject instanceof PmCircle)) continue;
                    PmCircle pmCircle = (PmCircle) pmObject;
                    GraphicsYio.drawByCircle(batchMovable, circleTexture, pmCircle.circleYio);
                }
            }
        }
    }

}
