/*
 * Draws every corpse with one of VISUAL_DIVERSITY atlas textures, chosen by the corpse's
 * visualIndex. Each corpse is faded by its alpha, its appear factor and the optimisation factor,
 * and the batch alpha is reset to 1 afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.arena.ArCorpse;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArCorpses extends AbstractArenaRender{


    private TextureRegion[] corpseTextures;


    @Override
    public void loadTextures() {
        corpseTextures = new TextureRegion[ArCorpse.VISUAL_DIVERSITY];
        for (int i = 0; i < corpseTextures.length; i++) {
            // Texture names run from minion_corpse0 to minion_corpse(VISUAL_DIVERSITY − 1), so
            // visualIndex must stay in that range.
            corpseTextures[i] = loadInternalTexture("minion_corpse" + i);
        }
    }


    @Override
    public void renderInternals() {
        ArrayList<ArCorpse> corpses = arenaUiElement.corpsesManager.corpses;
        for (int i = 0; i < corpses.size(); i++) {
            ArCorpse corpse = corpses.get(i);
            // For example, alpha 0.8 with appear factor 0.5 and opti value 1 draws at 0.4.
            GraphicsYio.setBatchAlpha(batch, corpse.alpha * corpse.appearFactor.getValue() * getOptiValue());
            GraphicsYio.drawByCircle(batch, corpseTextures[corpse.visualIndex], corpse.position);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
