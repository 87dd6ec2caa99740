/*
 * Draws an OldSliderElement: selection overlay, title and value texts, a faint track, the filled
 * part in the accent texture, and a black circular knob, then resets batch alpha to 1. The accent
 * textures are loaded once per ColorYio value into mapColors and looked up on each render.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.switch_element.OldSliderElement;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * The part of the line left of the knob takes the accent colour, or black without one.
 */
public class RenderOldSliderElement extends RenderInterfaceElement {

    /**
     * Holds one texture per ColorYio and is filled by loadTextures; HashMap lookups before that
     * return null.
     */
    private HashMap<ColorYio, TextureRegion> mapColors;
    private OldSliderElement osElement;
    private RectangleYio tempRectangle;


    public RenderOldSliderElement() {
        mapColors = new HashMap<>();
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        for (ColorYio colorYio : ColorYio.values()) {
            // The file name is the enum constant's string form, so each ColorYio value needs a
            // matching image under menu/switch.
            mapColors.put(colorYio, GraphicsYio.loadTextureRegion("menu/switch/" + colorYio + ".png", false));
        }
    }


    @Override
    public void render(InterfaceElement element) {
        osElement = (OldSliderElement) element;

        // Selection is drawn first here, so it sits under the texts and line rather than over
        // them.
        renderSelection();
        renderTexts();
        renderLine();
        renderKnob();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderSelection() {
        if (!osElement.selectionEngineYio.isSelected()) return;

        // The overlay is half the element alpha times the engine's alpha.
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha * osElement.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, osElement.getViewPosition());
    }


    private void renderTexts() {
        GraphicsYio.renderText(batch, osElement.title, alpha);
        GraphicsYio.renderText(batch, osElement.valueView, alpha);
    }


    private void renderLine() {
        // The whole track is drawn faintly at 15%, and the filled part is drawn over it at full
        // element alpha.
        GraphicsYio.setBatchAlpha(batch, 0.15 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, osElement.line);

        // A filled line of zero or negative width is not drawn.
        if (osElement.filledLine.width <= 0) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, getAccentTexture(), osElement.filledLine);
    }


    private TextureRegion getAccentTexture() {
        if (osElement.accentColor == null) return blackPixel;
        return mapColors.get(osElement.accentColor);
    }


    private void renderKnob() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // A round shape whose corners meet is a circle.
        tempRectangle.setBy(osElement.knob);
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, osElement.knob.radius);
    }


    @Override
    public void onHover(InterfaceElement element) {
        GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, element.getViewPosition());
    }
}
