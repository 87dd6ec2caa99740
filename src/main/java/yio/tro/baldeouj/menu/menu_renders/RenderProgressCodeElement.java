/*
 * Draws a progress-code element by showing each of its icons as a mineral texture picked by the
 * icon's type, placed in a circle at the icon's view position. loadTextures fills the
 * type-to-texture map, so it must run before render. Icons are drawn at half the element's alpha,
 * and the batch alpha is set back to 1 afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.progress_sync.PceIcon;
import yio.tro.baldeouj.menu.elements.progress_sync.PceType;
import yio.tro.baldeouj.menu.elements.progress_sync.ProgressCodeElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderProgressCodeElement extends RenderInterfaceElement{

    private ProgressCodeElement pcElement;
    HashMap<PceType, TextureRegion> mapTextures;


    @Override
    public void loadTextures() {
        mapTextures = new HashMap<>();
        for (PceType pceType : PceType.values()) {
            // The path is built from the type's string form, so each PceType value needs a
            // matching mineral image.
            String tag = "menu/progress_transfer/atlas/mineral_" + pceType + ".png";
            mapTextures.put(pceType, GraphicsYio.loadTextureRegion(tag, true));
        }
    }


    @Override
    public void render(InterfaceElement element) {
        pcElement = (ProgressCodeElement) element;

        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        for (PceIcon pceIcon : pcElement.icons) {
            GraphicsYio.drawByCircle(
                    batch,
                    mapTextures.get(pceIcon.type),
                    pceIcon.viewPosition
            );
        }
        // Resets the batch alpha so that later drawing is not left at half opacity.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
