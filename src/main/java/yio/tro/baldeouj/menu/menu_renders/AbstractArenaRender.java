/*
 * Base class for the arena's layer renderers. render casts the element to ArenaUiElement, copies
 * the atlas and alpha from MenuRenders.renderArenaUiElement, then hands off to the subclass's
 * renderInternals. The texture helpers return null while arenaAtlas is null, and it is null from
 * construction until a render call copies it in.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.ArenaUiElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public abstract class AbstractArenaRender extends RenderInterfaceElement{


    AtlasLoader arenaAtlas;
    ArenaUiElement arenaUiElement;
    CircleYio tempCircle;


    public AbstractArenaRender() {
        arenaAtlas = null;
        arenaUiElement = null;
        tempCircle = new CircleYio();
    }


    /**
     * Uses quality level 2.
     */
    TextureRegion loadInternalTexture(String name) {
        return loadInternalTexture(name, 2);
    }


    /**
     * Wraps name plus ".png" in a new Storage3xTexture and returns the variant for the given
     * quality.
     */
    TextureRegion loadInternalTexture(String name, int quality) {
        if (arenaAtlas == null) return null;
        return new Storage3xTexture(arenaAtlas, name + ".png").getTexture(quality);
    }


    Storage3xTexture load3xTexture(String name) {
        if (arenaAtlas == null) return null;
        return new Storage3xTexture(arenaAtlas, name + ".png");
    }


    @Override
    public void render(InterfaceElement element) {
        arenaUiElement = (ArenaUiElement) element;
        // The atlas and alpha are refreshed from the shared arena renderer on every call, so each
        // layer draws with the same atlas and fade.
        arenaAtlas = MenuRenders.renderArenaUiElement.arenaAtlas;
        alpha = MenuRenders.renderArenaUiElement.alpha;
        renderInternals();
    }


    @Override
    public abstract void loadTextures();


    @Override
    public void onHover(InterfaceElement element) {

    }


    public abstract void renderInternals();


    float getOptiValue() {
        return arenaUiElement.optiFactor.getValue();
    }


    /**
     * Combines the optimisation factor with the fade, for example 0.5 × 0.8 = 0.4.
     */
    float getInternalAlpha() {
        return getOptiValue() * alpha;
    }
}
