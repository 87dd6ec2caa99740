/*
 * Draws black top and bottom curtain rectangles from the shrink manager while its factor is
 * non-zero. It uses the inherited alpha and black pixel, so it loads no textures of its own.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArShrink extends AbstractArenaRender{


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderInternals() {
        // A zero shrink factor means no curtains, so both draws and alpha changes are skipped.
        if (arenaUiElement.shrinkManager.factorYio.getValue() == 0) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, arenaUiElement.shrinkManager.bottomCurtain);
        GraphicsYio.drawByRectangle(batch, blackPixel, arenaUiElement.shrinkManager.topCurtain);
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
