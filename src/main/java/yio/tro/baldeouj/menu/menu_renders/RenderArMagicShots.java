/*
 * Draws each visible magic segment as a line with its team colour's ray texture, tinted by the
 * segment's brightness and faded by its alpha times the internal alpha. The batch colour is fully
 * reset at the end because the brightness changes the tint, not only the alpha.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ArMagicSegment;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArMagicShots extends AbstractArenaRender{


    HashMap<TeamColor, TextureRegion> mapRayTextures;


    @Override
    public void loadTextures() {
        mapRayTextures = new HashMap<>();
        for (TeamColor color : TeamColor.values()) {
            mapRayTextures.put(color, loadInternalTexture("ray_" + color));
        }
    }


    @Override
    public void renderInternals() {
        for (ArMagicSegment segment : arenaUiElement.magicManager.segments) {
            // Hidden segments are skipped, so no brightness or alpha is set for them.
            if (!segment.isCurrentlyVisible()) continue;

            // Brightness and alpha are set per segment because each segment fades on its own.
            GraphicsYio.setBatchBrightness(batch, segment.getBrightness(), segment.getAlpha() * getInternalAlpha());
            GraphicsYio.drawLine(batch, mapRayTextures.get(segment.color), segment.line);
        }
        GraphicsYio.resetBatchColor(batch);
    }

}
