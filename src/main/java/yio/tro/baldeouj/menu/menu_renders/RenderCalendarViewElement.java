/*
 * Draws a calendar element in four layers: a shadow with a white rounded base, tabs clipped to
 * that rounded shape by stencil masking, a faint convex overlay, and a rounded border. The
 * element's alpha is stored once per frame in a field, and every helper multiplies against it.
 * Each visible tab draws a light or dark top texture, a black accent strip with white title text,
 * its day buttons unless the tab is completed, and an optional darkening overlay. Hover handling
 * looks up the day button under the pointer and draws a black circle over it.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.calendar.CalendarViewElement;
import yio.tro.baldeouj.menu.elements.calendar.CveDayButton;
import yio.tro.baldeouj.menu.elements.calendar.CveTab;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;

public class RenderCalendarViewElement extends RenderInterfaceElement {

    private TextureRegion completedTexture;
    private TextureRegion lockedTexture;
    private CalendarViewElement cvElement;
    private float alpha;
    private TextureRegion darkTexture;
    private TextureRegion lightTexture;
    private HashMap<ColorYio, TextureRegion> mapAccentColors;
    TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        completedTexture = GraphicsYio.loadTextureRegion("menu/calendar/completed.png", true);
        lockedTexture = GraphicsYio.loadTextureRegion("menu/calendar/calendar_locked.png", true);
        darkTexture = GraphicsYio.loadTextureRegion("menu/calendar/dark.png", false);
        lightTexture = GraphicsYio.loadTextureRegion("menu/calendar/light.png", false);
        mapAccentColors = new HashMap<>();
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        for (ColorYio colorYio : ColorYio.values()) {
            // One texture is loaded for each ColorYio constant, with the constant's string form
            // used as the file name.
            mapAccentColors.put(colorYio, GraphicsYio.loadTextureRegion("menu/calendar/" + colorYio + ".png", false));
        }
    }


    @Override
    public void render(InterfaceElement element) {
        cvElement = (CalendarViewElement) element;
        // This alpha field is read by every helper below, so it must be set before any of them
        // run.
        alpha = cvElement.getAlpha();

        renderBase();
        renderWithMasking();
        renderConvex();
        renderBorder();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderConvex() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.12f);
        MenuRenders.renderConvex.renderConvex(cvElement.getViewPosition());
    }


    private void renderBorder() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundBorder.renderRoundBorder(cvElement.getViewPosition(), GraphicsYio.defCornerRadius - GraphicsYio.borderThickness);
    }


    private void renderBase() {
        // Squaring alpha makes the shadow fade faster than the base: at alpha 0.5 the shadow is
        // drawn at 0.25 while the base is drawn at 0.5.
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(cvElement.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(cvElement.getViewPosition(), BackgroundYio.full_white);
    }


    private void renderWithMasking() {
        // The mask is drawn with the shape renderer, so the batch is ended here and restarted
        // before the tabs are drawn under the mask.
        batch.end();
        Masking.begin();
        prepareShapeRenderer();

        // 1. render mask
        drawRoundRectShape(cvElement.getViewPosition(), GraphicsYio.defCornerRadius);

        // 2. render masked
        shapeRenderer.end();
        batch.begin();
        // Masking is resumed after the batch restarts, so every tab is clipped to the element's
        // rounded rectangle.
        Masking.continueAfterBatchBegin();
        renderTabs();
        Masking.end(batch);
    }


    private void renderTabs() {
        for (CveTab cveTab : cvElement.tabsList) {
            // Tabs that report themselves as not currently visible are skipped entirely.
            if (!cveTab.isCurrentlyVisible()) continue;
            renderTab(cveTab);
        }
    }


    private void renderTab(CveTab tab) {
        // The top texture is faded by both the element alpha and slowFactor: alpha 0.8 with a
        // factor of 0.5 gives 0.4.
        GraphicsYio.setBatchAlpha(batch, alpha * cvElement.slowFactor.getValue());

        // top texture
        GraphicsYio.drawByRectangle(batch, getTabAccentTexture(tab.darken), tab.topArea);

        // accent
        GraphicsYio.setBatchAlpha(batch, 0.7 * cvElement.getSecondaryAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, tab.accentPosition);
        renderWhiteText(tab.title, whitePixel, cvElement.getSecondaryAlpha());

        // The title font is set back to black after the white-text pass, so later text drawn with
        // this font comes out black.
        tab.title.font.setColor(Color.BLACK);

        // day buttons
        if (!tab.completed) {
            for (CveDayButton dayButton : tab.dayButtons) {
                renderSingleDayButton(dayButton);
            }
        }

        // darken
        float darken = tab.getDarkenValue();
        // The darkening overlay covers the whole tab at no more than 0.2 alpha, reached when the
        // darken value is 1, and is skipped when the value is zero or negative.
        if (darken > 0) {
            GraphicsYio.setBatchAlpha(batch, darken * 0.2f);
            GraphicsYio.drawByRectangle(batch, blackPixel, tab.position);
        }
    }


    private TextureRegion getTabAccentTexture(boolean darkTabColor) {
        if (darkTabColor) return darkTexture;
        return lightTexture;
    }


    private void renderSingleDayButton(CveDayButton dayButton) {
        // Locked and completed buttons draw an icon inside the button's circle, while unlocked
        // buttons draw only their title text.
        switch (dayButton.state) {
            default:
                System.out.println("RenderCalendarViewElement.renderSingleDayButton");
                break;
            case locked:
                GraphicsYio.setBatchAlpha(batch, alpha);
                GraphicsYio.drawByCircle(batch, lockedTexture, dayButton.position);
                break;
            case unlocked:
                // Text appears only after the factor's progress passes 0.25: at 0.2 nothing is
                // drawn, and at 0.3 the title is drawn at the element alpha.
                if (cvElement.getFactor().getProgress() > 0.25) {
                    GraphicsYio.renderTextOptimized(batch, blackPixel, dayButton.title, alpha);
                }
                break;
            case completed:
                GraphicsYio.setBatchAlpha(batch, alpha);
                GraphicsYio.drawByCircle(batch, completedTexture, dayButton.position);
                break;
        }

        // The selection circle is drawn on top whatever the button's state, at the selection
        // engine's alpha.
        if (dayButton.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, dayButton.selectionEngineYio.getAlpha());
            GraphicsYio.drawByCircle(batch, blackPixel, dayButton.position);
        }
    }


    @Override
    public void onHover(InterfaceElement element) {
        cvElement = (CalendarViewElement) element;
        CveDayButton dayButton = cvElement.getButtonTouchedBy(getHoverPosition());
        // When the pointer is over no day button, nothing is drawn.
        if (dayButton == null) return;
        GraphicsYio.drawByCircle(batch, blackPixel, dayButton.position);
    }
}
