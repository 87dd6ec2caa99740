/*
 * Shows the hideout market tab. It is a borderless list placed just above the tabs panel and
 * rebuilt from the HideoutWorker assortment each time the scene appears. Entries past the worker's
 * assortment limit are still listed but are flagged out of stock. Empty spacer rows and thin dark
 * rows pad the top and bottom of the list, with a centered title near the top.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.DarkListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.MarketListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;

public class SceneHideoutMarket extends AbstractHideoutScene {

    private CustomizableListYio customizableListYio;


    @Override
    protected void createInternals() {
        createList();
    }


    private void createList() {
        double width = 0.9;
        double height = 0.84;
        // Aligning the list's bottom to the tabs panel height keeps it from covering the tab bar.
        double bottomOffset = getTabsPanelHeight();
        customizableListYio = uiFactory.getCustomizableListYio()
                .setParent(backgroundElement)
                .setSize(width, height)
                .alignBottom(bottomOffset)
                .centerHorizontal()
                .setCornerRadius(0)
                .setBackgroundEnabled(false)
                .setShadowEnabled(false)
                .setBorderEnabled(false)
                .setConvexEnabled(false);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The list is refilled on every appearance, so assortment changes made elsewhere show up
        // when the tab reopens.
        loadValues();
    }


    @Override
    protected String getTutorialKey() {
        return "tut_market";
    }


    private void loadValues() {
        // Clearing first keeps repeated appearances from stacking duplicate rows.
        customizableListYio.clearItems();
        addEmptyListItem(0.05);
        addTitle();
        ItemType[] assortment = HideoutWorker.getInstance().assortment;
        int assortmentLimit = HideoutWorker.getInstance().getAssortmentLimit();
        addDarkListItem(0.01);
        for (int i = 0; i < assortment.length; i++) {
            MarketListItem marketListItem = new MarketListItem();
            marketListItem.setItemType(assortment[i]);
            // Only the first assortmentLimit entries are in stock. For example, with 6 types and a
            // limit of 4, indices 4 and 5 show as out of stock. A limit at or above the array
            // length marks none of them out of stock.
            marketListItem.setOutOfStock(i >= assortmentLimit);
            customizableListYio.addItem(marketListItem);
        }
        addDarkListItem(0.01);
        addEmptyListItem(0.05);
    }


    private void addDarkListItem(double relativeHeight) {
        // Heights are fractions of the UI frame height, so 0.01 on a 1000-pixel-tall frame gives a
        // 10-pixel row.
        customizableListYio.addItem(new DarkListItem((float) (relativeHeight * Yio.uiFrame.height)));
    }


    private void addEmptyListItem(double relativeHeight) {
        customizableListYio.addItem(new EmptyListItem((float) (relativeHeight * Yio.uiFrame.height)));
    }


    private void addTitle() {
        ScrollListItem scrollListItem = new ScrollListItem();
        scrollListItem.setTextColorInverted(true);
        scrollListItem.setCentered(true);
        scrollListItem.setTitle("market");
        float height = 0.08f * Yio.uiFrame.height;
        scrollListItem.setHeight(height);
        // The title row is not touchable, so taps on it do nothing.
        scrollListItem.setTouchable(false);
        customizableListYio.addItem(scrollListItem);
    }


    @Override
    protected HideoutTabType getTabType() {
        return HideoutTabType.market;
    }
}
