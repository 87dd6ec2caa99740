/*
 * Draws every caravan, either as a chain of wagon sprites joined by lines or, when it is disguised
 * as the protagonist, as a single submarine sprite. The opacity of links and wagons multiplies the
 * caravan's appear factor by the wagons' own factors. An optional debug marker for the caravan
 * head is drawn first. The batch alpha is reset to 1 after all caravans are drawn.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.graph.Caravan;
import yio.tro.baldeouj.game.general.graph.CaravansManager;
import yio.tro.baldeouj.game.general.graph.TrafficManager;
import yio.tro.baldeouj.game.general.graph.Wagon;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderCaravans extends GameRender {

    private Storage3xTexture wagon3xTexture;
    private CaravansManager caravansManager;
    CircleYio tempCircle = new CircleYio();
    /**
     * One texture per submarine type; the disguise picks its entry with the protagonist's
     * submarineViewIndex.
     */
    private Storage3xTexture[] submarine3xTextures;


    @Override
    protected void loadTextures() {
        wagon3xTexture = new Storage3xTexture(smoothAtlas, "wagon.png");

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
        caravansManager = getObjectsLayer().caravansManager;
        for (int i = 0; i < caravansManager.caravans.size(); i++) {
            Caravan caravan = caravansManager.caravans.get(i);
            renderCaravan(caravan);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderCaravan(Caravan caravan) {
        // Runs before the visibility check, so the debug head marker also shows for caravans that
        // are off screen. It uses whatever batch alpha was set last.
        renderHead(caravan);
        if (!caravan.isCurrentlyVisible()) return;

        if (caravan.disguisedAsProtagonist) {
            renderAsProtagonist(caravan);
            return;
        }

        ArrayList<Wagon> wagons = caravan.wagons;
        float af = caravan.appearFactor.getValue();

        // render links
        for (int i = 0; i < wagons.size() - 1; i++) {
            Wagon w1 = wagons.get(i);
            Wagon w2 = wagons.get(i+1);

            // The fainter wagon of the pair sets the line's alpha. Example: caravan factor 1,
            // wagon factors 0.5 and 1 give 0.8 × 1 × 0.5 = 0.4.
            float alpha = 0.8f * af * Math.min(w1.appearFactor.getValue(), w2.appearFactor.getValue());
            // A link is skipped only when both ends are off screen, so a line whose other end is
            // still visible keeps being drawn.
            if (!w1.isCurrentlyVisible() && !w2.isCurrentlyVisible()) continue;

            GraphicsYio.setBatchAlpha(batchMovable, alpha);
            GraphicsYio.drawLine(
                    batchMovable,
                    getWhitePixel(),
                    w1.position.center,
                    w2.position.center,
                    2 * GraphicsYio.borderThickness
            );
        }

        // render wagons
        for (int i = 0; i < wagons.size(); i++) {
            Wagon wagon = wagons.get(i);
            // Fully faded wagons are skipped, which saves a draw call at zero alpha.
            if (wagon.appearFactor.getValue() == 0) continue;
            if (!wagon.isCurrentlyVisible()) continue;

            GraphicsYio.setBatchAlpha(batchMovable, wagon.appearFactor.getValue() * af);
            GraphicsYio.drawByCircle(batchMovable, wagon3xTexture.getTexture(getCurrentZoomQuality()), wagon.position);
        }
    }


    /**
     * Draws only the first wagon, at 1.3 times its radius and turned half a circle, with the
     * protagonist's submarine texture. Its alpha uses the wagon's appear factor alone, without the
     * caravan factor. Returns early when there are no wagons or the first wagon is faded out or
     * off screen.
     */
    private void renderAsProtagonist(Caravan caravan) {
        if (caravan.wagons.size() == 0) return;
        Wagon wagon = caravan.wagons.get(0);
        if (wagon.appearFactor.getValue() == 0) return;
        if (!wagon.isCurrentlyVisible()) return;

        // Works on a copy so the radius and angle changes do not alter wagon.position.
        tempCircle.setBy(wagon.position);
        tempCircle.radius *= 1.3f;
        tempCircle.angle += Math.PI;
        Storage3xTexture texture = submarine3xTextures[getObjectsLayer().protagonistManager.submarineViewIndex];
        GraphicsYio.setBatchAlpha(batchMovable, wagon.appearFactor.getValue());
        GraphicsYio.drawByCircle(batchMovable, texture.getTexture(getCurrentZoomQuality()), tempCircle);
    }


    private void renderHead(Caravan caravan) {
        if (!DebugFlags.showCaravanHeads) return;

        GraphicsYio.drawFromCenter(batchMovable, getWhitePixel(), caravan.head.x, caravan.head.y, 10 * GraphicsYio.borderThickness);
    }


    /**
     * Draws pathForward as a polyline of consecutive point pairs; a path with fewer than two
     * points draws nothing.
     */
    private void renderPath(Caravan caravan) {
        for (int i = 1; i < caravan.pathForward.size(); i++) {
            PointYio p1 = caravan.pathForward.get(i - 1);
            PointYio p2 = caravan.pathForward.get(i);
            GraphicsYio.drawLine(batchMovable, getWhitePixel(), p1, p2, 2 * GraphicsYio.borderThickness);
        }
    }

}
