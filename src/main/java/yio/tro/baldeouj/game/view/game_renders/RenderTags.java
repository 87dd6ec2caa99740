/*
 * Draws graph tags with one texture per tag type, all tags sharing the single alpha supplied by
 * the tags manager. At load a texture is built for every TagType value, named after the enum
 * constant's string form, so render can look up the type of any tag. Drawing uses each tag's view
 * position and the current zoom quality.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.graph.STag;
import yio.tro.baldeouj.game.general.graph.TagType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderTags extends GameRender{


    HashMap<TagType, Storage3xTexture> map3xTextures;


    @Override
    protected void loadTextures() {
        map3xTextures = new HashMap<>();
        for (TagType tagType : TagType.values()) {
            map3xTextures.put(
                    tagType,
                    new Storage3xTexture(smoothAtlas, "tag_" + tagType + ".png")
            );
        }
    }


    @Override
    public void render() {
        float alpha = getObjectsLayer().tagsManager.getAlpha();
        // A zero alpha means tags are hidden, so the loop is skipped and batch alpha is left
        // untouched.
        if (alpha == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, alpha);
        ArrayList<STag> tags = getObjectsLayer().tagsManager.tags;

        for (int i = 0; i < tags.size(); i++) {
            STag tag = tags.get(i);
            if (tag.isCurrentlyVisible()) {
                GraphicsYio.drawByCircle(
                        batchMovable,
                        map3xTextures.get(tag.type).getTexture(getCurrentZoomQuality()),
                        tag.viewPosition
                );
            }
        }
        // Restore full alpha so the renders that follow are not faded by the tag alpha.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
