/*
 * Draws the safe keypad into a SimpleCacheEngine through an anonymous render worker. Before
 * drawing, the worker lays out buttons and display against the position rectangle the worker
 * holds, not against the element's viewPosition. It then paints the background, a faint convex
 * overlay, every button and the display in that order, so each later layer covers the earlier
 * ones. SafeUiElement.onAppear triggers this through cacheEngine.update.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.cache_engine.SceRenderWorker;
import yio.tro.baldeouj.stuff.cache_engine.SceTextureWorker;
import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;

public class SafeRenderer {

    SafeUiElement element;
    public SimpleCacheEngine cacheEngine;


    public SafeRenderer(SafeUiElement element) {
        this.element = element;
        cacheEngine = new SimpleCacheEngine();
        cacheEngine.setRenderWorker(new SceRenderWorker() {
            @Override
            public void prepareInternalPositions() {
                // Layout uses the cache rectangle here; onMove later repositions the same buttons
                // and display against viewPosition.
                element.moveButtons(position);
                element.display.move(position);
            }


            @Override
            public void renderInternals() {
                renderBackground();
                renderConvex();
                renderButtons();
                renderDisplay();
            }


            private void renderDisplay() {
                RectangleYio pos = element.display.position;
                float borderSize = GraphicsYio.borderThickness * 2;
                // Draws a fill with the display texture, then a black border twice the standard
                // thickness, then the same border again in the display texture at half alpha,
                // tinting the black edge.
                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.drawByRectangle(batch, SceTextureWorker.getInstance().safeDisplayTexture, pos);
                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.renderBorder(batch, SceTextureWorker.getInstance().blackPixel, pos, borderSize);
                GraphicsYio.setBatchAlpha(batch, 0.5);
                GraphicsYio.renderBorder(batch, SceTextureWorker.getInstance().safeDisplayTexture, pos, borderSize);
            }


            private void renderButtons() {
                for (int i = 0; i < element.buttons.size(); i++) {
                    renderSingleButton(element.buttons.get(i));
                }
            }


            private void renderSingleButton(SafeButton button) {
                // Gray fill at two-thirds alpha lets the background show through; the border and
                // the label are drawn at full alpha.
                GraphicsYio.setBatchAlpha(batch, 0.66);
                MenuRenders.renderRoundShape.renderRoundShape(batch, button.position, BackgroundYio.gray, button.cornerRadius, false);
                GraphicsYio.setBatchAlpha(batch, 1);
                MenuRenders.renderRoundBorder.renderRoundBorder(batch, button.position, button.cornerRadius);
                GraphicsYio.renderText(batch, button.title);
            }


            private void renderConvex() {
                // Faint convex shading over the whole keypad, at 12% alpha.
                GraphicsYio.setBatchAlpha(batch, 0.12);
                MenuRenders.renderConvex.renderConvex(batch, position, GraphicsYio.defCornerRadius);
            }


            private void renderBackground() {
                // Alpha is set to 1 first, because the batch keeps whatever alpha the previous
                // draw left.
                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.drawByRectangle(batch, SceTextureWorker.getInstance().safeBackgroundTexture, position);
            }
        });
    }
}
