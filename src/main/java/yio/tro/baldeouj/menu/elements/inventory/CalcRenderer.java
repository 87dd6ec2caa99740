/*
 * Draws the calculator into a SimpleCacheEngine image. The engine's worker first lays out the
 * buttons and display against the worker's own rectangle. It then paints the background, convex
 * shading, buttons and display frame in that order, so each layer covers the one before. The
 * display's text is not drawn by this worker.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.cache_engine.SceRenderWorker;
import yio.tro.baldeouj.stuff.cache_engine.SceTextureWorker;
import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;

public class CalcRenderer {

    CalculatorUiElement element;
    public SimpleCacheEngine cacheEngine;


    public CalcRenderer(CalculatorUiElement element) {
        this.element = element;
        cacheEngine = new SimpleCacheEngine();
        cacheEngine.setRenderWorker(new SceRenderWorker() {
            // Runs before renderInternals, so every button and the display hold coordinates
            // relative to the cached rectangle rather than the on-screen view position.
            @Override
            public void prepareInternalPositions() {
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


            // Display frame: an opaque texture fill, then a black border twice the normal
            // thickness, then the same border repainted with the display texture at half alpha,
            // which blends the black with the fill.
            private void renderDisplay() {
                RectangleYio displayPosition = element.display.position;
                float displayBorderThickness = 2 * GraphicsYio.borderThickness;

                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.drawByRectangle(
                        batch,
                        SceTextureWorker.getInstance().safeDisplayTexture,
                        displayPosition
                );

                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.renderBorder(
                        batch,
                        SceTextureWorker.getInstance().blackPixel,
                        displayPosition,
                        displayBorderThickness
                );

                GraphicsYio.setBatchAlpha(batch, 0.5);
                GraphicsYio.renderBorder(
                        batch,
                        SceTextureWorker.getInstance().safeDisplayTexture,
                        displayPosition,
                        displayBorderThickness
                );
            }


            // Buttons are drawn in list order, which follows CalcBType declaration order.
            private void renderButtons() {
                CalcButton button;
                for (int i = 0; i < element.buttons.size(); i++) {
                    button = element.buttons.get(i);
                    renderSingleButton(button);
                }
            }


            // Each key is a gray rounded fill at 0.66 alpha, then an opaque rounded border with
            // the same corner radius, then its label on top.
            private void renderSingleButton(CalcButton button) {
                GraphicsYio.setBatchAlpha(batch, 0.66);
                MenuRenders.renderRoundShape.renderRoundShape(
                        batch,
                        button.position,
                        BackgroundYio.gray,
                        button.cornerRadius,
                        false
                );

                GraphicsYio.setBatchAlpha(batch, 1);
                MenuRenders.renderRoundBorder.renderRoundBorder(
                        batch,
                        button.position,
                        button.cornerRadius
                );
                GraphicsYio.renderText(batch, button.title);
            }


            private void renderConvex() {
                // Faint 0.12 alpha convex shading over the whole element, beneath the buttons.
                GraphicsYio.setBatchAlpha(batch, 0.12);
                MenuRenders.renderConvex.renderConvex(
                        batch,
                        position,
                        GraphicsYio.defCornerRadius
                );
            }


            private void renderBackground() {
                // The background goes first at full alpha so every later layer is drawn over it.
                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.drawByRectangle(
                        batch,
                        SceTextureWorker.getInstance().safeBackgroundTexture,
                        position
                );
            }
        });
    }
}
