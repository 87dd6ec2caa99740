/*
 * Draws the arena setup panel: a dark rounded background, the title and a separator line, then
 * each button with its tinted base, type icon, white title and selection highlight. loadTextures
 * must run before render, because it fills the icon map with one texture for every SabType, loaded
 * from a path built from the type's string form. render recomputes alpha from the element's factor
 * before drawing anything and resets the batch alpha to 1 afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.SabType;
import yio.tro.baldeouj.menu.elements.arena.SaeButton;
import yio.tro.baldeouj.menu.elements.arena.SetupArenaElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSetupArenaElement extends RenderInterfaceElement{

    private SetupArenaElement saElement;

    HashMap<SabType, TextureRegion> mapIconTextures;

    private TextureRegion whitePixel;
    private TextureRegion separatorTexture;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);

        mapIconTextures = new HashMap<>();
        for (SabType sabType : SabType.values()) {
            mapIconTextures.put(sabType, GraphicsYio.loadTextureRegion("menu/arena_setup/" + sabType + ".png", true));
        }
        separatorTexture = GraphicsYio.loadTextureRegion("menu/arena_setup/separator.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        saElement = (SetupArenaElement) element;

        updateAlpha();

        renderBackground();
        renderTitle();

        renderSeparator();

        renderButtons();

        GraphicsYio.setBatchAlpha(batch, 1.0);
    }


    private void updateAlpha() {
        // fade in quickly, fade out quickly while being destroyed
        alpha = (float) Math.sqrt(saElement.getFactor().getValue());
        if (saElement.getFactor().isInDestroyState()){
            alpha = saElement.getFactor().getValue() * saElement.getFactor().getValue();
        }
    }


    private void renderSeparator() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.66);
        GraphicsYio.drawByRectangle(batch, separatorTexture, saElement.separator);
    }


    private void renderButtons() {
        // For each button, the white base at 15% sits under the icon and text, and the white
        // selection overlay is drawn last so it covers all three.
        for (SaeButton button : saElement.buttons) {

            GraphicsYio.setBatchAlpha(batch, alpha * 0.15);
            MenuRenders.renderRoundShape.renderRoundShape(button.position, BackgroundYio.white, button.cornerRadius);

            GraphicsYio.setBatchAlpha(batch, alpha);
            // The lookup cannot miss once loadTextures has run, because every SabType value has an
            // entry.
            GraphicsYio.drawByCircle(batch, mapIconTextures.get(button.type), button.iconPosition);

            renderWhiteText(button.title, whitePixel, alpha);

            if (button.selectionEngineYio.isSelected()){
                GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
                MenuRenders.renderRoundShape.renderRoundShape(button.position, BackgroundYio.white, button.cornerRadius);
            }
        }
    }


    private void renderTitle() {
        GraphicsYio.renderText(batch, saElement.title, alpha);
    }


    private void renderBackground() {
        // A black rounded backdrop at 40% of alpha, using the element's own corner radius.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.4);
        MenuRenders.renderRoundShape.renderRoundShape(
                saElement.getViewPosition(),
                BackgroundYio.black,
                saElement.cornerRadius);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
