/*
 * Draws a loading screen element in three layers: a background, a title text and a progress bar,
 * all faded by the element's alpha. render casts the generic element once and stores it in
 * lvElement, which the private helpers then read, so they are only valid during a render call.
 * loadTextures has to run before render, because both textures are loaded there.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.LoadingViewElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderLoadingViewElement extends RenderInterfaceElement{

    // private
    private LoadingViewElement lvElement;
    private TextureRegion backgroundTexture;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/loading/background.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        lvElement = (LoadingViewElement) element;

        renderBackground();
        renderTitle();
        renderProgress();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }


    private void renderProgress() {
        // Once the element is disappearing and its factor has dropped below 1, the bar is hidden
        // while the background and title keep fading.
        if (lvElement.getFactor().isInDestroyState() && lvElement.getFactor().getValue() < 1) return;

        // render background
        lvElement.updateProgressBar();
        // The track is drawn faint and the fill strong, both scaled by element alpha. At alpha 0.5
        // they get 0.1 and 0.4.
        GraphicsYio.setBatchAlpha(batch, lvElement.getAlpha() * 0.2);
        GraphicsYio.drawByRectangle(batch, whitePixel, lvElement.progressBackgroundPosition);

        // render progress
        GraphicsYio.setBatchAlpha(batch, lvElement.getAlpha() * 0.8);
        GraphicsYio.drawByRectangle(batch, whitePixel, lvElement.progressForegroundPosition);
    }


    private void renderTitle() {
        // The title uses its own alpha, so it can fade separately from the background and the bar.
        renderWhiteText(lvElement.title, whitePixel, lvElement.getTitleAlpha());
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, lvElement.getAlpha());
        GraphicsYio.drawByRectangle(batch, getBackgroundTexture(), lvElement.bounds);
    }


    private TextureRegion getBackgroundTexture() {
        // In dark mode the inherited black pixel is stretched over the bounds instead of the
        // loaded background image.
        if (lvElement.darkMode) {
            return blackPixel;
        } else {
            return backgroundTexture;
        }
    }
}
