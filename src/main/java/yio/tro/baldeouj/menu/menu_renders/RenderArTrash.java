/*
 * Draws every trash object as a circle with the texture of its type, loaded once per type in
 * loadTextures. Each object is drawn at its own alpha, and the batch alpha goes back to 1
 * afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.arena.ArTrash;
import yio.tro.baldeouj.menu.elements.arena.AtType;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArTrash extends AbstractArenaRender{


    HashMap<AtType, TextureRegion> mapTrashTextures;


    @Override
    public void loadTextures() {
        mapTrashTextures = new HashMap<>();
        for (AtType type : AtType.values()) {
            mapTrashTextures.put(type, loadInternalTexture("trash_" + type));
        }
    }


    @Override
    public void renderInternals() {
        // Every object replaces this value with its own alpha, so the internal alpha set here does
        // not scale the trash drawn below.
        GraphicsYio.setBatchAlpha(batch, getInternalAlpha());

        for (ArTrash trash : arenaUiElement.trashManager.trashList) {
            renderSingleTrashObject(trash);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderSingleTrashObject(ArTrash trash) {
        // Only the trash object's own alpha is applied, not combined with the internal or opti
        // value.
        GraphicsYio.setBatchAlpha(batch, trash.getAlpha());
        GraphicsYio.drawByCircle(batch, mapTrashTextures.get(trash.type), trash.viewPosition);
    }

}
