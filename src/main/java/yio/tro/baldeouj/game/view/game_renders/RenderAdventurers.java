/*
 * Draws each visible adventurer as a cross-fade between a plain indicator sprite and a rotated
 * submarine sprite. The blend follows the adventurer's road magnet value, and the overall alpha
 * comes from its appear factor. Texture quality follows the camera zoom but never goes below level
 * 1.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.adventurers.Adventurer;
import yio.tro.baldeouj.game.general.graph.TrafficManager;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderAdventurers extends GameRender {

    Storage3xTexture indicator3xTexture;
    CircleYio tempCircle;
    /**
     * Quality level used for every texture in this frame; updateLocalQuality sets it at the start
     * of render.
     */
    private int localQuality;
    /**
     * One texture per submarine type, indexed by the adventurer's viewIndex, so viewIndex must be
     * below TrafficManager.SUBMARINE_TYPES.
     */
    Storage3xTexture[] submarine3xTextures;


    @Override
    protected void loadTextures() {
        tempCircle = new CircleYio();
        indicator3xTexture = new Storage3xTexture(smoothAtlas, "adventurer.png");

        // submarines
        submarine3xTextures = new Storage3xTexture[TrafficManager.SUBMARINE_TYPES];
        for (int i = 0; i < submarine3xTextures.length; i++) {
            submarine3xTextures[i] = new Storage3xTexture(smoothAtlas, "submarine" + i + ".png");
        }
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    public void render() {
        updateLocalQuality();

        ArrayList<Adventurer> adventurers = getObjectsLayer().adventurersManager.adventurers;
        for (int i = 0; i < adventurers.size(); i++) {
            Adventurer adventurer = adventurers.get(i);
            renderAdventurer(adventurer);
        }

        // Resets the shared batch alpha so later renders drawing on batchMovable are not faded.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    void renderAdventurer(Adventurer adventurer) {
        if (!adventurer.isCurrentlyVisible()) return;

        float roadMagnetValue = adventurer.getRoadMagnetValue();

        // The two sprites share the opacity. With appear factor 1 and road magnet 0.25, the
        // indicator is drawn at alpha 0.75 and the submarine at 0.25. At 0 only the indicator is
        // drawn, and at 1 only the submarine.
        if (roadMagnetValue < 1) {
            GraphicsYio.setBatchAlpha(batchMovable, adventurer.appearFactor.getValue() * (1 - roadMagnetValue));
            GraphicsYio.drawByCircle(
                    batchMovable,
                    indicator3xTexture.getTexture(localQuality),
                    adventurer.viewPosition
            );
        }

        if (roadMagnetValue > 0) {
            // Copies into tempCircle so that setting the travel angle does not change the
            // adventurer's own viewPosition.
            tempCircle.setBy(adventurer.viewPosition);
            tempCircle.angle = adventurer.trAngle;
            GraphicsYio.setBatchAlpha(batchMovable, adventurer.appearFactor.getValue() * roadMagnetValue);
            GraphicsYio.drawByCircle(
                    batchMovable,
                    submarine3xTextures[adventurer.viewIndex].getTexture(localQuality),
                    tempCircle
            );
        }

    }


    private void updateLocalQuality() {
        // For example, a zoom quality of 0 becomes 1, while 2 stays 2.
        localQuality = Math.max(1, getCurrentZoomQuality());
    }

}
