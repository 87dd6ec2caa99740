/*
 * Renders the hideout tab bar in this order: shadow, a black strip over the bottom inset when
 * there is one, the sky background, one circular icon per tab with a fading selection overlay, and
 * a highlight rectangle. Icon textures are loaded once per tab type into a map, and renderIcons
 * looks them up by each icon's tab type. render stores the cast element in a field that its
 * helpers read, so the helpers work only after render or onHover has set it.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabsElement;
import yio.tro.baldeouj.menu.elements.hideout.HtIcon;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderHideoutTabsElement extends RenderInterfaceElement {

    RectangleYio tempRectangle;
    private TextureRegion backgroundTexture;
    private HideoutTabsElement htElement;
    HashMap<HideoutTabType, TextureRegion> mapIconTextures;


    public RenderHideoutTabsElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/round_shape/sky.png", false);

        mapIconTextures = new HashMap<>();
        for (HideoutTabType tabType : HideoutTabType.values()) {
            // The file name comes from the enum constant's string form, so each tab type needs a
            // matching image.
            String path = "menu/hideout/hideout_" + tabType + ".png";
            mapIconTextures.put(tabType, GraphicsYio.loadTextureRegion(path, true));
        }
    }


    @Override
    public void render(InterfaceElement element) {
        htElement = (HideoutTabsElement) element;
        // The call order sets the layering: shadow underneath, then background and icons, with the
        // highlight on top.
        renderShadow();
        renderBottomInset();
        renderBackground();
        renderIcons();
        renderHighlight();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBottomInset() {
        if (Yio.bottomInset == 0) return;
        tempRectangle.setBy(GraphicsYio.screenPosition);
        // The strip keeps the screen's y, so it sits at the bottom edge and grows upward by the
        // inset.
        tempRectangle.height = Yio.bottomInset;
        GraphicsYio.setBatchAlpha(batch, htElement.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
    }


    private void renderHighlight() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, htElement.highlightPosition);
    }


    private void renderIcons() {
        ArrayList<HtIcon> icons = htElement.icons;
        for (int i = 0; i < icons.size(); i++) {
            HtIcon htIcon = icons.get(i);
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.drawByCircle(batch, mapIconTextures.get(htIcon.tabType), htIcon.iconPosition);
            if (htIcon.selectionEngineYio.isSelected()) {
                // The overlay fades with both the selection and the renderer alpha; for example,
                // 0.5 times 0.8 gives 0.4.
                GraphicsYio.setBatchAlpha(batch, htIcon.selectionEngineYio.getAlpha() * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, htIcon.position);
            }
        }
    }


    private void renderShadow() {
        MenuRenders.renderShadow.renderShadow(htElement.getViewPosition());
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, backgroundTexture, htElement.getViewPosition());
    }


    @Override
    public void onHover(InterfaceElement element) {
        htElement = (HideoutTabsElement) element;
        HtIcon htIcon = htElement.getIconTouchedBy(getHoverPosition());
        // Nothing is drawn when no icon is under the hover point; otherwise the overlay uses
        // whatever batch alpha is current.
        if (htIcon == null) return;
        GraphicsYio.drawByRectangle(batch, blackPixel, htIcon.position);
    }
}
