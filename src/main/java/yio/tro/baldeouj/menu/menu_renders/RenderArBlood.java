/*
 * Draws every visible blood splash as two circles: the blurred variant first as a background, then
 * the sharp original over it. Each layer uses its own alpha multiplied by the optimisation factor.
 * loadTextures fills two maps keyed by ArBloodType, using the type's string for the originals and
 * that string plus "_blur" for the blurred versions.
 */
package yio.tro.baldeouj.menu.menu_renders;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.arena.ArBloodSplash;
import yio.tro.baldeouj.menu.elements.arena.ArBloodType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderArBlood extends AbstractArenaRender{

    HashMap<ArBloodType, Storage3xTexture> mapOriginalBloodTextures;
    HashMap<ArBloodType, Storage3xTexture> mapBlurBloodTextures;


    @Override
    public void loadTextures() {
        mapOriginalBloodTextures = new HashMap<>();
        mapBlurBloodTextures = new HashMap<>();
        for (ArBloodType bloodType : ArBloodType.values()) {
            // "" + bloodType uses the enum's toString as the texture name.
            mapOriginalBloodTextures.put(bloodType, load3xTexture("" + bloodType));
            mapBlurBloodTextures.put(bloodType, load3xTexture(bloodType + "_blur"));
        }
    }


    @Override
    public void renderInternals() {
        for (ArBloodSplash bloodSplash : arenaUiElement.bloodManager.bloodSplashes) {
            if (!bloodSplash.isCurrentlyVisible()) continue;
            renderBackground(bloodSplash);
            renderForeground(bloodSplash);
        }
    }


    private void renderForeground(ArBloodSplash bloodSplash) {
        // A zero alpha skips the draw call completely.
        if (bloodSplash.getForegroundAlpha() == 0) return;
        int quality = arenaUiElement.bloodManager.quality;
        // Once the soft limit is reached, only the sharp foreground drops to quality 0, while the
        // blurred background keeps the manager's quality.
        if (arenaUiElement.bloodManager.isSoftLimitReached()) quality = 0;
        GraphicsYio.setBatchAlpha(batch, bloodSplash.getForegroundAlpha() * getOptiValue());
        GraphicsYio.drawByCircle(
                batch,
                mapOriginalBloodTextures.get(bloodSplash.type).getTexture(quality),
                bloodSplash.position
        );
    }


    private void renderBackground(ArBloodSplash bloodSplash) {
        if (bloodSplash.getBackgroundAlpha() == 0) return;
        int quality = arenaUiElement.bloodManager.quality;
        GraphicsYio.setBatchAlpha(batch, bloodSplash.getBackgroundAlpha() * getOptiValue());
        GraphicsYio.drawByCircle(
                batch,
                mapBlurBloodTextures.get(bloodSplash.type).getTexture(quality),
                bloodSplash.position
        );
    }
}
