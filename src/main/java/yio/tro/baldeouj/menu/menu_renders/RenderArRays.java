/*
 * Draws each visible ray as a line along its view line, using the ray texture of its team colour.
 * Each ray is faded by its appear factor times the opti value, and the batch alpha goes back to 1
 * afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ArRay;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

public class RenderArRays extends AbstractArenaRender{

    HashMap<TeamColor, TextureRegion> mapRayTextures;
    PointYio tempPoint = new PointYio();


    @Override
    public void loadTextures() {
        mapRayTextures = new HashMap<>();
        for (TeamColor teamColor : TeamColor.values()) {
            mapRayTextures.put(teamColor, loadInternalTexture("ray_" + teamColor));
        }
    }


    @Override
    public void renderInternals() {
        ArrayList<ArRay> rays = arenaUiElement.raysManager.rays;
        ArRay ray;
        for (int i = 0; i < rays.size(); i++) {
            ray = rays.get(i);
            if (!ray.isVisible()) continue;
            // Alpha is the product of both fades: an appear factor of 0.5 with an opti value of
            // 0.8 draws at 0.4.
            GraphicsYio.setBatchAlpha(batch, ray.appearFactor.getValue() * getOptiValue());
            GraphicsYio.drawLine(batch, mapRayTextures.get(ray.color), ray.viewLine);
        }

        // Restores full opacity for the renders drawn after this one.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
