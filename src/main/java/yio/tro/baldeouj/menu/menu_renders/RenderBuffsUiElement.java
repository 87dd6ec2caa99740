/*
 * Draws the buff icons of a gameplay element. One icon per BuffType is loaded from the gameplay
 * atlas into a map keyed by type, and each frame every icon in the element's list is drawn as a
 * circle at its view position. Before drawing, the render alpha is scaled by 1 minus the element's
 * nyctoFactor, and nothing is drawn once the result reaches zero.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.BueIcon;
import yio.tro.baldeouj.menu.elements.gameplay.BuffsUiElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderBuffsUiElement extends RenderInterfaceElement{


    private AtlasLoader atlasLoader;
    HashMap<BuffType, TextureRegion> mapIconTextures;
    private BuffsUiElement buElement;


    @Override
    public void loadTextures() {
        atlasLoader = new AtlasLoader("menu/gameplay/", true);

        mapIconTextures = new HashMap<>();
        for (BuffType buffType : BuffType.values()) {
            // Each BuffType constant needs an atlas entry named buff_<type>.png, built from the
            // constant's string form.
            mapIconTextures.put (
                    buffType,
                    atlasLoader.getTexture("buff_" + buffType + ".png")
            );
        }
    }


    @Override
    public void render(InterfaceElement element) {
        buElement = (BuffsUiElement) element;
        applyNyctophobia();
        // The inherited alpha itself is scaled, so a nyctoFactor of 0.3 leaves 70% opacity and a
        // factor of 1 hides the icons entirely.
        if (alpha == 0) return;
        renderIcons();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void applyNyctophobia() {
        alpha *= 1 - buElement.nyctoFactor.getValue();
    }


    private void renderIcons() {
        // The alpha is set once and shared by every icon drawn in the loop.
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (int i = 0; i < buElement.icons.size(); i++) {
            BueIcon bueIcon = buElement.icons.get(i);
            GraphicsYio.drawByCircle(batch, mapIconTextures.get(bueIcon.buffType), bueIcon.viewPosition);
        }
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
