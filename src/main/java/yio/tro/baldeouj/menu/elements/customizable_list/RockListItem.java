/*
 * Shows one RockScheme as a row: a square preview on the left, then a large "Rock" title with the
 * scheme id and a "size x size" line beside it. setRockScheme fills both texts, and move places
 * the preview first, then the title and description from it. A tap opens the rock editor for the
 * scheme, and a long tap opens its context menu.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RockListItem extends AbstractCustomListItem{

    public RockScheme rockScheme;
    public RectangleYio previewPosition;
    public RenderableTextYio title, description;
    float iOffset;

    @Override
    protected void initialize() {
        previewPosition = new RectangleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        description = new RenderableTextYio();
        description.setFont(Fonts.mediumFont);
        // 1% of the screen width, used to separate the title and the description around the row's
        // horizontal middle.
        iOffset = GraphicsYio.width * 0.01f;
    }


    @Override
    protected void move() {
        updatePreviewPosition();
        updateTitlePosition();
        updateDescriptionPosition();
    }


    private void updateDescriptionPosition() {
        description.position.x = title.position.x;
        // Sits iOffset below the row's middle, while the title is raised by iOffset plus its own
        // height above it.
        description.position.y = viewPosition.y + viewPosition.height/2 - iOffset;
        description.updateBounds();
    }


    private void updateTitlePosition() {
        // The title starts 3% of the screen width to the right of the preview.
        title.position.x = previewPosition.x + previewPosition.width + 0.03f * GraphicsYio.width;
        title.position.y = viewPosition.y + viewPosition.height/2 + iOffset + title.height;
        title.updateBounds();
    }


    private void updatePreviewPosition() {
        // A square 90% of the row height, centered vertically and inset 3% of the screen width
        // from the left.
        previewPosition.height = viewPosition.height * 0.9f;
        previewPosition.width = previewPosition.height;
        previewPosition.y = viewPosition.y + viewPosition.height/2 - previewPosition.height/2;
        previewPosition.x = viewPosition.x + 0.03f * GraphicsYio.width;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // 10% of the screen height from GraphicsYio, not the UI frame.
        return 0.1f * GraphicsYio.height;
    }


    @Override
    protected void onClicked() {
        // A tap opens the edit scene and hands it this row's scheme.
        Scenes.editRock.create();
        Scenes.editRock.setRockScheme(rockScheme);
    }


    @Override
    protected void onLongTapped() {
        Scenes.rockContextMenu.setRockScheme(rockScheme);
        Scenes.rockContextMenu.create();
    }


    public void setRockScheme(RockScheme rockScheme) {
        this.rockScheme = rockScheme;
        // For id 3 and size 5 the texts are "Rock3" and "5x5".
        title.setString("Rock" + rockScheme.id);
        title.updateMetrics();

        description.setString(rockScheme.size + "x" + rockScheme.size);
        description.updateMetrics();
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderRockListItem;
    }
}
