/*
 * Draws every inanimate object of the arena: first its body, then any passive icons on top of it.
 * The body is faded by the object's alpha times the opti value. loadTextures must run before
 * renderInternals, because drawing reads the three texture tables it fills. Rocks choose one of
 * several textures by their visual index, while every other object type maps to a single texture
 * named after the type. The batch alpha goes back to 1 at the end, so the next render starts
 * opaque.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.menu.elements.arena.AioType;
import yio.tro.baldeouj.menu.elements.arena.ArInanimateObject;
import yio.tro.baldeouj.menu.elements.arena.PiIcon;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArInanimateObjects extends AbstractArenaRender{


    TextureRegion[] rockTextures;
    HashMap<PassiveType, TextureRegion> mapPassiveTextures;
    HashMap<AioType, TextureRegion> mapDefaultTextures;


    @Override
    public void loadTextures() {
        // One rock texture per visual variant, named rock0, rock1 and so on, so a rock's
        // visualIndex must stay below ROCK_VISUAL_DIVERSITY.
        rockTextures = new TextureRegion[ArInanimateObject.ROCK_VISUAL_DIVERSITY];
        for (int i = 0; i < rockTextures.length; i++) {
            rockTextures[i] = loadInternalTexture("rock" + i);
        }

        mapPassiveTextures = new HashMap<>();
        for (PassiveType type : PassiveType.values()) {
            mapPassiveTextures.put(type, loadInternalTexture("passive_" + type));
        }

        mapDefaultTextures = new HashMap<>();
        for (AioType aioType : AioType.values()) {
            // Rocks are served from rockTextures by getBodyTexture, so the map never needs a rock
            // entry.
            if (aioType == AioType.rock) continue;
            mapDefaultTextures.put(aioType, loadInternalTexture("" + aioType));
        }
    }


    @Override
    public void renderInternals() {
        ArrayList<ArInanimateObject> inanimateObjects = arenaUiElement.inanimateObjectsManager.inanimateObjects;
        ArInanimateObject inanimateObject;
        for (int i = 0; i < inanimateObjects.size(); i++) {
            inanimateObject = inanimateObjects.get(i);
            renderBody(inanimateObject);
            // Icons are drawn straight after their own body, so they sit above it but can be
            // covered by bodies drawn later in the list.
            renderPassives(inanimateObject);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBody(ArInanimateObject inanimateObject) {
        // The alpha set here is still active in renderPassives, so icons fade together with their
        // object.
        GraphicsYio.setBatchAlpha(batch, getOptiValue() * inanimateObject.getAlpha());
        GraphicsYio.drawByCircle(batch, getBodyTexture(inanimateObject), inanimateObject.viewPosition);
    }


    private TextureRegion getBodyTexture(ArInanimateObject inanimateObject) {
        switch (inanimateObject.type) {
            // Every type except rock takes its single texture from the default map.
            default:
                return mapDefaultTextures.get(inanimateObject.type);
            case rock:
                return rockTextures[inanimateObject.visualIndex];
        }
    }


    private void renderPassives(ArInanimateObject inanimateObject) {
        ArrayList<PiIcon> icons = inanimateObject.passiveComponent.icons;
        // Objects without passive icons skip the loop entirely.
        if (icons.size() == 0) return;

        PiIcon icon;
        for (int i = 0; i < icons.size(); i++) {
            icon = icons.get(i);
            GraphicsYio.drawByCircle(batch, mapPassiveTextures.get(icon.passiveType), icon.position);
        }
    }

}
