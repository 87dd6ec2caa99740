/*
 * Lays out and animates one level cell inside a campaign row. The constructor fixes the cell's
 * number text and its type, and move recomputes the cell's slot, icon circle and text from the
 * parent item's viewPosition on every call. The slot rectangle is the touch area and also the
 * basis for the icon and the text, so it is updated first.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * One level cell of a CampaignCustomItem: the level's state icon with its number on top.
 */
public class CciInnerItem {

    /**
     * Parent row. Its viewPosition gives the cell's geometry, and its list's touch state pauses
     * the selection animation.
     */
    CampaignCustomItem item;
    public int levelIndex;
    public CciType cciType;
    public RenderableTextYio title;
    public CircleYio iconPosition;
    public RectangleYio selectionPosition;
    public SelectionEngineYio selectionEngineYio;


    public CciInnerItem(CampaignCustomItem item, int levelIndex) {
        this.item = item;
        this.levelIndex = levelIndex;
        // The type is read only here, so cciType is never refreshed by this class after
        // construction.
        cciType = CampaignManager.getInstance().getLevelType(levelIndex);
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString("" + levelIndex);
        title.updateMetrics();
        iconPosition = new CircleYio();
        selectionPosition = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    /**
     * The cell is the index-th slot of the row, each slot a sixth of the row's width.
     */
    void move(int index) {
        updateSelectionPosition(index);
        updateIconPosition();
        updateTitlePosition();
        moveSelection();
    }


    private void updateSelectionPosition(int index) {
        RectangleYio viewPosition = item.viewPosition;
        selectionPosition.width = viewPosition.width / 6;
        selectionPosition.height = viewPosition.height;
        // Example: a row 600 wide gives slots 100 wide, and index 2 starts at viewPosition.x +
        // 200.
        selectionPosition.x = viewPosition.x + index * selectionPosition.width;
        selectionPosition.y = viewPosition.y;
    }


    private void updateIconPosition() {
        iconPosition.center.x = selectionPosition.x + selectionPosition.width / 2;
        iconPosition.center.y = selectionPosition.y + selectionPosition.height / 2;
        // With a 100 by 80 slot the radius is 0.35 * 80 = 28, so the icon always fits the smaller
        // side.
        iconPosition.radius = 0.35f * Math.min(selectionPosition.width, selectionPosition.height);
    }


    private void updateTitlePosition() {
        title.centerHorizontal(selectionPosition);
        title.centerVertical(selectionPosition);
        title.updateBounds();
    }


    private void moveSelection() {
        // Selection animation is frozen while the list is being touched.
        if (item.customizableListYio.touchedCurrently) return;
        selectionEngineYio.move();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // The whole slot counts as a hit, not only the icon circle.
        return selectionPosition.isPointInside(touchPoint);
    }
}
