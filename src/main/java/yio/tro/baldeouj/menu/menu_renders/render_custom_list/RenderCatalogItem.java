/*
 * Draws a catalog list item in layers: description lines, title, circular icon, add button and
 * selection highlight, then resets the batch alpha to 1. The description and button are scaled by
 * the item's activeFactor and skipped while it is zero, while the title uses only the list alpha.
 * The icon is chosen from the item's catData: a person texture first, then a texture for the
 * node's type, and a search texture as the fallback. loadTextures fills the texture fields and
 * must run before renderItem.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.investigation.CatData;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CatButton;
import yio.tro.baldeouj.menu.elements.customizable_list.CatalogItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderCatalogItem extends AbstractRenderCustomListItem{

    private TextureRegion whitePixel;
    CatalogItem cItem;
    private TextureRegion lineTexture;
    HashMap<NodeType, TextureRegion> mapNodeTextures;
    private TextureRegion searchTexture;
    TextureRegion personTexture;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        lineTexture = GraphicsYio.loadTextureRegion("menu/inventory/line.png", true);

        personTexture = loadLocalTexture("person.png");

        // Holds icons for only the five node types listed below, each keyed by its enum constant.
        mapNodeTextures = new HashMap<>();
        NodeType[] values = {
                NodeType.residential,
                NodeType.commercial,
                NodeType.logistics,
                NodeType.gas_station,
                NodeType.police_station,
        };
        for (NodeType nodeType : values) {
            // The file name is built from the enum constant's string form.
            mapNodeTextures.put(nodeType, loadLocalTexture("node_icon_" + nodeType + ".png"));
        }

        searchTexture = loadLocalTexture("search.png");
    }


    private TextureRegion loadLocalTexture(String name) {
        // Every local texture comes from the game/atlas_smooth folder and is loaded with the flag
        // set to true.
        return GraphicsYio.loadTextureRegion("game/atlas_smooth/" + name, true);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        cItem = (CatalogItem) item;
        renderDescription();
        renderTitle();
        renderIcon();
        renderButtons();
        renderSelection();
        // The helpers leave the batch alpha at scaled values, so it is reset for whatever draws
        // next.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderButtons() {
        if (cItem.activeFactor.getValue() == 0) return;

        // While inCase is set, the add button shows only while it is itself selected.
        if (cItem.inCase && !cItem.addButton.selectionEngineYio.isSelected()) return;

        renderSingleButton(cItem.addButton);
    }


    private void renderSingleButton(CatButton button) {
        GraphicsYio.setBatchAlpha(batch, alpha * cItem.activeFactor.getValue());
        // Border drawn at twice the standard thickness around the button's bounds.
        GraphicsYio.renderBorder(batch, lineTexture, button.incBounds, GraphicsYio.borderThickness * 2);
        renderWhiteText(button.title, whitePixel, alpha * cItem.activeFactor.getValue());
        if (button.selectionEngineYio.isSelected()) {
            // Selection overlay follows the button's selection animation and is capped at 70% of
            // the combined alpha.
            GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.factorYio.getValue() * 0.7f);
            GraphicsYio.drawByRectangle(batch, whitePixel, button.incBounds);
        }
    }


    private void renderDescription() {
        if (cItem.activeFactor.getValue() == 0) return;

        ArrayList<RenderableTextYio> lines = cItem.description.viewList;
        for (int i = 0; i < lines.size(); i++) {
            renderWhiteText(lines.get(i), cItem.activeFactor.getValue());
        }
    }


    private void renderIcon() {
        GraphicsYio.drawByCircle(batch, getIconTexture(cItem.catData), cItem.iconPosition);
    }


    private TextureRegion getIconTexture(CatData catData) {
        // Person takes precedence over node, and the search texture is used when both are null.
        if (catData.person != null) return personTexture;
        if (catData.node != null) return mapNodeTextures.get(catData.node.type);

        return searchTexture;
    }


    private void renderTitle() {
        renderWhiteText(cItem.title, alpha);
    }


    private void renderSelection() {
        // The whole-item highlight is skipped while a button is selected, so only the button's own
        // overlay shows.
        if (cItem.isSomeButtonSelected()) return;
        if (!cItem.selectionEngineYio.isSelected()) return;
        // For example, selection factor 1 and alpha 1 give a 0.6 white overlay.
        GraphicsYio.setBatchAlpha(batch, (double) cItem.selectionEngineYio.factorYio.getValue() * 0.6 * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, cItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
