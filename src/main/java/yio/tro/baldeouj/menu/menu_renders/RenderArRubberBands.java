/*
 * Draws each rubber band as a black line between the centres of its two ends' view positions. The
 * thickness is three times the global border thickness, and the alpha is the opti value times the
 * band's appear factor.
 */
package yio.tro.baldeouj.menu.menu_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.arena.ArRubberBand;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArRubberBands extends AbstractArenaRender{


    @Override
    public void loadTextures() {
        // Fills the inherited blackPixel field, which renderInternals uses for every band.
        blackPixel = loadInternalTexture("black");
    }


    @Override
    public void renderInternals() {
        ArrayList<ArRubberBand> rubberBands = arenaUiElement.rubberBandsManager.rubberBands;
        ArRubberBand rubberBand;
        // Computed once per frame because every band shares the same thickness.
        float thickness = 3 * GraphicsYio.borderThickness;

        for (int i = 0; i < rubberBands.size(); i++) {
            rubberBand = rubberBands.get(i);
            GraphicsYio.setBatchAlpha(batch, getOptiValue() * rubberBand.appearFactor.getValue());
            GraphicsYio.drawLine(
                    batch,
                    blackPixel,
                    rubberBand.one.viewPosition.center,
                    rubberBand.two.viewPosition.center,
                    thickness
            );
        }

        // Ends at the opti value rather than at 1.
        GraphicsYio.setBatchAlpha(batch, getOptiValue());
    }
}
