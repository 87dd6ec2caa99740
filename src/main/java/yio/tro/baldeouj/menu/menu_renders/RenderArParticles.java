/*
 * Draws each visible particle as a circle with the texture for its type, faded by its alpha times
 * the internal alpha. The particle count picks the texture resolution, and the batch colour is
 * reset at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.arena.ArPaType;
import yio.tro.baldeouj.menu.elements.arena.ArParticle;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderArParticles extends AbstractArenaRender{


    HashMap<ArPaType, Storage3xTexture> mapParticleTextures;


    @Override
    public void loadTextures() {
        mapParticleTextures = new HashMap<>();
        for (ArPaType arPaType : ArPaType.values()) {
            mapParticleTextures.put(arPaType, load3xTexture("particle_" + arPaType));
        }
    }


    @Override
    public void renderInternals() {
        float internalAlpha = getInternalAlpha();
        ArrayList<ArParticle> arParticles = arenaUiElement.particlesManager.arParticles;
        // Large particle counts fall back to the lower resolution: 101 particles give quality 1,
        // 100 or fewer give 2.
        int quality = (arParticles.size() > 100 ? 1 : 2);
        for (ArParticle arParticle : arParticles) {
            // Particles that aren't currently visible are skipped, so they never change the batch
            // alpha.
            if (!arParticle.isCurrentlyVisible()) continue;

            GraphicsYio.setBatchAlpha(batch, arParticle.getAlpha() * internalAlpha);
            GraphicsYio.drawByCircle(batch, mapParticleTextures.get(arParticle.type).getTexture(quality), arParticle.position);
        }
        GraphicsYio.resetBatchColor(batch);
    }

}
