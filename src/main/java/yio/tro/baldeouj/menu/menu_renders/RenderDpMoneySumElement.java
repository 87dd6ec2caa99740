/*
 * Draws a money icon chosen by the element's countryId next to its white title text. One icon per
 * ColorYio value is loaded up front and keyed by the enum's ordinal, so countryId must match an
 * ordinal or the map returns null.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.DpMoneySumElement;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderDpMoneySumElement extends RenderInterfaceElement{

    HashMap<Integer, TextureRegion> mapIconTextures;
    private DpMoneySumElement dpsElement;


    @Override
    public void loadTextures() {
        mapIconTextures = new HashMap<Integer, TextureRegion>();
        TextureRegion iconTexture;
        for (ColorYio colorYio : ColorYio.values()) {
            // The file name is built from the enum constant's string form.
            iconTexture = GraphicsYio.loadTextureRegion("menu/items/money_" + colorYio + ".png", true);
            mapIconTextures.put(colorYio.ordinal(), iconTexture);
        }
    }

    @Override
    public void render(InterfaceElement element) {
        dpsElement = (DpMoneySumElement) element;

        double q = alpha;
        GraphicsYio.setBatchAlpha(batch, q);
        GraphicsYio.drawByCircle(batch, mapIconTextures.get(dpsElement.countryId), dpsElement.iconPosition);
        // The title shares the same alpha as the icon.
        renderWhiteText(dpsElement.title, q);

        // Resets alpha so later renderers draw at full opacity.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

    @Override
    public void onHover(InterfaceElement subElement) {

    }
}
