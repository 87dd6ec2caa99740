/*
 * Draws one heart per entry in the element's icons list, either full or hollow depending on that
 * icon's state, at 90 percent of alpha. The alpha is first reduced by the element's nyctoFactor,
 * and nothing is drawn once it reaches zero. Batch alpha is reset to 1 after the icons are drawn.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.HealthUiElement;
import yio.tro.baldeouj.menu.elements.gameplay.HueIcon;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderHealthUiElement extends RenderInterfaceElement{

    private HealthUiElement huElement;
    private TextureRegion fullTexture, hollowTexture;


    @Override
    public void loadTextures() {
        fullTexture = getTextureFromAtlas("heart_full.png");
        hollowTexture = getTextureFromAtlas("heart_hollow.png");
    }

    @Override
    public void render(InterfaceElement element) {
        huElement = (HealthUiElement) element;

        applyNyctophobia();
        if (alpha == 0) return;

        for (int i = 0; i < huElement.icons.size(); i++) {
            HueIcon hueIcon = huElement.icons.get(i);
            renderSingleIcon(hueIcon);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }

    private void applyNyctophobia() {
        // This multiplies the shared alpha field: alpha 1 with a factor of 0.5 becomes 0.5, and
        // the hearts then draw at 0.45.
        alpha *= (1 - huElement.nyctoFactor.getValue());
    }

    private void renderSingleIcon(HueIcon hueIcon) {
        GraphicsYio.setBatchAlpha(batch, 0.9 * alpha);
        GraphicsYio.drawByCircle(batch, getIconTexture(hueIcon), hueIcon.position);
    }

    private TextureRegion getIconTexture(HueIcon hueIcon) {
        // Full icons use the filled heart; every other icon uses the hollow one.
        if (hueIcon.isFull()) return fullTexture;
        return hollowTexture;
    }

    @Override
    public void onHover(InterfaceElement element) {

    }
}
