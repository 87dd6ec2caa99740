/*
 * Draws the code entry panel in this order: display slots, mineral icons in those slots, the dial
 * selection effect, and finally rounded buttons with their titles on top. Icon textures come from
 * an atlas, one per PceType. Hover checks the buttons first and then the dial, and draws at most
 * one faint black highlight. The temporary rectangle and circle fields are reused on each call, so
 * the element's own bounds are never modified.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.progress_sync.EceButton;
import yio.tro.baldeouj.menu.elements.progress_sync.EceDisplay;
import yio.tro.baldeouj.menu.elements.progress_sync.EceIcon;
import yio.tro.baldeouj.menu.elements.progress_sync.EnterCodeElement;
import yio.tro.baldeouj.menu.elements.progress_sync.PceType;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderEnterCodeElement extends RenderInterfaceElement{

    /**
     * Filled in loadTextures with one entry per PceType. Icons whose type is null are skipped
     * before the lookup.
     */
    HashMap<PceType, TextureRegion> mapTextures;
    TextureRegion selectionTexture;
    private EnterCodeElement ecElement;
    private RectangleYio tempRectangle;
    private TextureRegion highlightTexture;
    private TextureRegion displayTexture;
    private CircleYio tempCircle;
    private TextureRegion dialHoverTexture;


    public RenderEnterCodeElement() {
        tempRectangle = new RectangleYio();
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        mapTextures = new HashMap<>();

        AtlasLoader atlasLoader = new AtlasLoader("menu/progress_transfer/atlas/", true);

        for (PceType pceType : PceType.values()) {
            mapTextures.put(pceType, atlasLoader.getTexture("mineral_" + pceType + ".png"));
        }

        selectionTexture = GraphicsYio.loadTextureRegion("menu/progress_transfer/big_black_circle.png", true);
        highlightTexture = GraphicsYio.loadTextureRegion("menu/progress_transfer/dial_highlight.png", false);

        displayTexture = GraphicsYio.loadTextureRegion("menu/campaign/campaign_unlocked.png", true);

        dialHoverTexture = GraphicsYio.loadTextureRegion("menu/progress_transfer/big_black_circle.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        ecElement = (EnterCodeElement) element;

        GraphicsYio.setBatchAlpha(batch, alpha);

        // In landscape the element's factor value replaces the alpha just set. Displays and icons
        // then draw at that factor; for example, a factor of 0.3 gives 0.3 regardless of alpha.
        if (GraphicsYio.landscape) {
            GraphicsYio.setBatchAlpha(batch, ecElement.getFactor().getValue());
        }

        renderDisplays();

        renderIcons();

        renderDialSelection();

        renderButtons();

        GraphicsYio.setBatchAlpha(batch, 1);
    }

    private void renderDisplays() {
        for (EceDisplay eceDisplay : ecElement.displays) {
            GraphicsYio.drawByCircle(batch, displayTexture, eceDisplay.viewPosition);
        }
    }

    private void renderDialSelection() {
        if (!ecElement.selectionEngineYio.isSelected()) return;

        // The dark circle uses a quarter of the selection alpha; selection 0.8 and alpha 1 give
        // 0.2.
        GraphicsYio.setBatchAlpha(batch, 0.25 * ecElement.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByCircle(batch, selectionTexture, ecElement.selectionPosition);

        // The highlight fades with the selection factor's progress rather than with the selection
        // alpha.
        GraphicsYio.setBatchAlpha(batch, ecElement.selectionEngineYio.factorYio.getProgress() * alpha);
        GraphicsYio.drawByCircle(batch, highlightTexture, ecElement.highlightPosition);

        GraphicsYio.setBatchAlpha(batch, alpha);
    }

    private void renderButtons() {
        for (EceButton button : ecElement.buttons) {
            // The button fill uses half of the secondary alpha and does not use the main alpha.
            GraphicsYio.setBatchAlpha(batch, 0.5 * ecElement.getSecondaryAlpha());
            MenuRenders.renderRoundShape.renderRoundShape(button.incBounds, BackgroundYio.white);
            GraphicsYio.renderText(batch, button.title);

            if (button.selectionEngineYio.isSelected()) {
                GraphicsYio.setBatchAlpha(batch, button.selectionEngineYio.getAlpha() * alpha);
                MenuRenders.renderRoundShape.renderRoundShape(button.incBounds, BackgroundYio.black);
            }
        }

        // Restores the element alpha for any draws that follow.
        GraphicsYio.setBatchAlpha(batch, alpha);
    }

    private void renderIcons() {
        for (EceIcon eceIcon : ecElement.icons) {
            // An icon with no type is an empty slot and is not drawn.
            if (eceIcon.type == null) continue;

            GraphicsYio.drawByCircle(batch, mapTextures.get(eceIcon.type), eceIcon.viewPosition);
        }
    }

    @Override
    public void onHover(InterfaceElement element) {
        ecElement = (EnterCodeElement) element;
        EceButton button = ecElement.getButtonTouchedBy(getHoverPosition());

        if (button != null) {
            GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
            tempRectangle.setBy(button.incBounds);
            // Enlarges a copy of the button bounds by 1.5 percent of screen height, leaving
            // incBounds unchanged.
            tempRectangle.increase(GraphicsYio.height * 0.015f);
            MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, GraphicsYio.defCornerRadius * 1.5f);
            // Returning here stops a button hover and a dial hover from both being drawn.
            return;
        }

        // The dial counts as hovered within 1.2 radii of its centre; with a radius of 100, any
        // point closer than 120 qualifies.
        if (ecElement.targetDial.center.distanceTo(getHoverPosition()) < 1.2 * ecElement.targetDial.radius) {
            GraphicsYio.setBatchAlpha(batch, 0.05 * alpha);

            tempCircle.setBy(ecElement.targetDial);
            // The halo grows by 6.6 percent of screen height on a copied circle, so targetDial
            // keeps its radius.
            tempCircle.radius += GraphicsYio.height * 0.066f;

            GraphicsYio.drawByCircle(batch, dialHoverTexture, tempCircle);
        }
    }
}
