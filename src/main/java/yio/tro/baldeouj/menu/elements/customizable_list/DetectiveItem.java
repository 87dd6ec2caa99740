/*
 * Implements a list row that shows the capitalised text generated from an investigation info
 * object as wrapped lines in a small font. The text is measured once, when the item is added to a
 * list, and the row height is derived from it, so setInfo must be called before adding. Every move
 * places the text block offset from the row's top-left corner and computes a padded background
 * rectangle. A click hands the item to the info actions scene and creates it.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.investigation.AbstractDmInfo;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

public class DetectiveItem extends AbstractCustomListItem {

    public AbstractDmInfo info;
    public VisualTextContainer text;
    public RectangleYio backgroundPosition;
    float offset;
    RectangleYio tempRectangle;


    @Override
    protected void initialize() {
        info = null;
        // Base spacing of 5% of the UI width, used for text margins and background padding.
        offset = 0.05f * Yio.uiFrame.width;
        text = new VisualTextContainer();
        text.setLeftOffset(0);
        tempRectangle = new RectangleYio();
        backgroundPosition = new RectangleYio();
    }


    public void setInfo(AbstractDmInfo info) {
        this.info = info;
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();

        // Text width leaves four offsets of margin and the height is then fitted to the wrapped
        // lines; info must already be set, since the text is built from it here.
        text.setSize(getWidth()- 4 * offset, 0);
        text.applyManyTextLines(Fonts.miniFont, generateArticle());
        text.updateHeightToMatchText(0);
    }


    private String generateArticle() {
        return Yio.getCapitalizedString(info.generateText());
    }


    @Override
    protected void move() {
        updateDescriptionPosition();
        updateBackgroundPosition();
    }


    private void updateBackgroundPosition() {
        backgroundPosition.setBy(viewPosition);
        // With a UI width of 1000 the offset is 50 and the padding 25: the background shrinks by
        // 25, then grows back 12.5 at the top and at the bottom.
        float padding = 0.5f * offset;
        backgroundPosition.increase(-padding);
        backgroundPosition.increase(padding/2, Direction.up);
        backgroundPosition.increase(padding/2, Direction.down);
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = viewPosition.x + offset;
        // Places the text's top edge one offset below the row's top edge.
        tempRectangle.y = viewPosition.y + viewPosition.height - offset - text.position.height;
        text.move(tempRectangle);
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {

        // Row height is a fixed 6% of the UI height plus the measured text height, so longer text
        // makes a taller row.
        return Yio.uiFrame.height * 0.06f + text.position.height;
    }


    @Override
    protected void onClicked() {
        Scenes.dmInfoActions.setDetectiveItem(this);
        Scenes.dmInfoActions.create();
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderDetectiveItem;
    }
}
