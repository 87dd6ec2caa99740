/*
 * Draws flora: egg layings first, then plants, using Storage3xTexture holders loaded once per enum
 * value from the rough atlas. All eggs share one alpha taken from the eggs manager's optimization
 * worker, while each plant sets its own alpha. When the optimization manager's half render mode is
 * on, only part of each set is drawn: every third egg of a laying and every other plant, chosen by
 * list index.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.flora.EggsManager;
import yio.tro.baldeouj.game.general.flora.FeLaying;
import yio.tro.baldeouj.game.general.flora.FeType;
import yio.tro.baldeouj.game.general.flora.FloraEgg;
import yio.tro.baldeouj.game.general.flora.FloraPlant;
import yio.tro.baldeouj.game.general.flora.FpType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderFlora extends GameRender {

    HashMap<FeType, Storage3xTexture> eggTextures;
    HashMap<FpType, Storage3xTexture> plantTextures;

    @Override
    protected void loadTextures() {
        plantTextures = new HashMap<>();
        for (FpType type : FpType.values()) {
            // Plant textures are named by the FpType string plus .png.
            plantTextures.put(type, new Storage3xTexture(roughAtlas, type + ".png"));
        }

        eggTextures = new HashMap<>();
        for (FeType type : FeType.values()) {
            // Egg texture names carry a flora_ prefix before the FeType string.
            eggTextures.put(type, new Storage3xTexture(roughAtlas, "flora_" + type + ".png"));
        }

    }


    @Override
    public void render() {
        renderEggs();
        renderPlants();
    }


    private void renderEggs() {
        EggsManager eggsManager = getObjectsLayer().worldGraphManager.eggsManager;
        // An alpha of 0 skips all eggs, and the same alpha then applies to every egg drawn.
        if (eggsManager.optiWorker.getAlpha() == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, eggsManager.optiWorker.getAlpha());

        boolean halfMode = getObjectsLayer().optimizationManager.isHalfRenderModeEnabled();

        for (int i = 0; i < eggsManager.layings.size(); i++) {
            FeLaying laying = eggsManager.layings.get(i);
            if (!laying.isCurrentlyVisible()) continue;

            for (int j = 0; j < laying.eggs.size(); j++) {
                FloraEgg egg = laying.eggs.get(j);
                if (!egg.isCurrentlyVisible()) continue;

                // Half mode keeps eggs at indices 0, 3, 6 and so on. The index is the egg's
                // position in the laying, so hidden eggs still count toward the spacing.
                if (halfMode && j % 3 != 0) continue;
                renderEgg(egg);
            }
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderEgg(FloraEgg egg) {
        GraphicsYio.drawByCircle(batchMovable, eggTextures.get(egg.type).getTexture(getCurrentZoomQuality()), egg.viewPosition);
    }


    private void renderPlants() {
        ArrayList<FloraPlant> plants = getObjectsLayer().worldGraphManager.floraManager.plants;
        boolean halfRenderMode = getObjectsLayer().optimizationManager.isHalfRenderModeEnabled();

        for (int i = 0; i < plants.size(); i++) {
            FloraPlant plant = plants.get(i);
            if (!plant.isCurrentlyVisible()) continue;
            // Parity refers to the whole plants list, so invisible plants still count and half
            // mode draws only visible plants at even indices.
            if (halfRenderMode && i % 2 != 0) continue;

            GraphicsYio.setBatchAlpha(batchMovable, plant.getAlpha());
            renderPlant(plant);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderPlant(FloraPlant plant) {
        // Each plant is stretched along its viewLine with the normal texture, regardless of zoom
        // quality.
        GraphicsYio.drawLine(batchMovable, getPlantTexture(plant).getNormal(), plant.viewLine);
    }


    Storage3xTexture getPlantTexture(FloraPlant plant) {
        return plantTextures.get(plant.type);
    }


    @Override
    protected void disposeTextures() {

    }
}
