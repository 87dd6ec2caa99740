/*
 * A hideout market row for a customizable list. It shows an item's name, an icon sized by the
 * item's size in cells, and a description that ends with the buy price; a tap asks the junkyard
 * scene to purchase the item. setItemType fills the title and icon size, and onAddedToList builds
 * the description whose height getHeight uses. An out-of-stock row is shorter, shows a centered
 * marker instead of the name, and ignores taps. move places the title first because the icon and
 * description are anchored to it.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

public class MarketListItem extends AbstractCustomListItem {

    public ItemType itemType;
    public RenderableTextYio title;
    public RectangleYio iconPosition;
    private float tOffset;
    float offset;
    public VisualTextContainer description;
    RectangleYio tempRectangle;
    public boolean outOfStock;


    @Override
    protected void initialize() {
        itemType = null;
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        // offset is a small vertical gap, while tOffset is the width of the left column that holds
        // the icon; the title starts where that column ends.
        offset = Yio.uiFrame.height * 0.02f;
        tOffset = Yio.uiFrame.width * 0.12f;
        description = new VisualTextContainer();
        description.setLeftOffset(0);
        tempRectangle = new RectangleYio();
        iconPosition = new RectangleYio();
    }


    public void setItemType(ItemType itemType) {
        this.itemType = itemType;

        // A fresh item data object is made from the type only to generate the displayed name.
        AbstractItemData itemData = ItemDataFactory.create(itemType);
        title.setString(ItemNamesWorker.getInstance().generateName(itemData));
        title.updateMetrics();

        // Must follow the itemType assignment, because the icon size is read from ItemSpecs for
        // that type.
        updateIconSize();
    }


    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;

        // Passing false leaves the current title as it is, and only true replaces it with the
        // bracketed localized marker.
        if (!outOfStock) return;

        title.setString("< " + LanguagesManager.getInstance().getString("out_of_stock") + " >");
        title.updateMetrics();
    }


    private void updateIconSize() {
        iconPosition.width = Yio.uiFrame.width * 0.05f;
        iconPosition.height = iconPosition.width;

        IndexYio size = ItemSpecs.getSize(itemType);
        // The base icon cell is a square 5% of the frame width, scaled by the item's size in
        // cells. For example, with a frame width of 400 and a size of 2×1, the icon is 40×20.
        iconPosition.width *= size.x;
        iconPosition.height *= size.y;
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();

        updateDescriptionText();
    }


    private void updateDescriptionText() {
        // 18% of the frame width is held back: the 12% left column plus a margin on the right.
        description.setSize(getWidth() - 0.18f * Yio.uiFrame.width, 0);
        description.applyManyTextLines(Fonts.microFont, generateDescriptionString());
        description.updateHeightToMatchText(0);
    }


    private String generateDescriptionString() {
        AbstractItemData itemData = ItemDataFactory.create(itemType);
        String basicDescription = ItemNamesWorker.getInstance().generateDescription(itemData);
        // Removes every " #" from the generated text before the price line is appended after its
        // own "#".
        basicDescription = basicDescription.replace(" #", "");

        String priceString = LanguagesManager.getInstance().getString("price");

        int cost = Economics.getHideoutBuyPrice(itemType);

        return basicDescription + "#" + priceString + ": " + cost;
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
        // Out-of-stock rows have a fixed 7% height and ignore the description.
        if (outOfStock) return 0.07f * Yio.uiFrame.height;

        // 9% of the frame height covers the title and gaps, and the description height measured in
        // onAddedToList is added to it.
        return 0.09f * Yio.uiFrame.height + description.position.height;
    }


    @Override
    protected void move() {
        updateTitlePosition();
        updateIconPosition();
        updateDescriptionPosition();
    }


    private void updateIconPosition() {
        // The icon is centered horizontally in the left column, and its top is aligned with the
        // title's top.
        iconPosition.x = viewPosition.x + tOffset / 2 - iconPosition.width / 2;
        iconPosition.y = title.position.y - iconPosition.height;
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = title.position.x;
        // The description's top sits half an offset below the title's bottom.
        tempRectangle.y = title.position.y - title.height - offset / 2 - description.position.height;
        description.move(tempRectangle);
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + tOffset;
        title.position.y = viewPosition.y + viewPosition.height - Yio.uiFrame.height * 0.025f;

        if (outOfStock) {
            title.centerVertical(viewPosition);
            // Out of stock, the title is centered vertically and moved left to offset, overriding
            // the x set above.
            title.position.x = viewPosition.x + offset;
        }

        title.updateBounds();
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {
        if (outOfStock) return;

        // Passes the item type and the displayed title as the purchase name.
        Scenes.hideoutJunkyard.onItemPurchaseRequested(itemType, title.string);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderMarketListItem;
    }
}
