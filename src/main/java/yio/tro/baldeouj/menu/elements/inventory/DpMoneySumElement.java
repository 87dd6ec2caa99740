/*
 * Shows the summed price of every item in the linked inventory element as a money string beside an
 * icon. onMove ticks a repeater that recomputes the sum about six times a second and rebuilds the
 * text only when the sum changes, then lays out the icon, the title and an enlarged touch
 * rectangle from the view position. setInventoryUiElement must be called before the element first
 * moves, because the sum reads that element's items and price worker. onAppear clears the text and
 * resets the cached sum, so the first update after appearing rewrites the text.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class DpMoneySumElement extends InterfaceElement<DpMoneySumElement> {

    public InventoryUiElement inventoryUiElement;
    public CircleYio iconPosition;
    public RenderableTextYio title;
    RepeatYio<DpMoneySumElement> repeatUpdate;
    /**
     * Last sum turned into text; onAppear sets it to -1 so a fresh sum normally differs and forces
     * a rebuild.
     */
    int currentValue;
    public int countryId;
    /**
     * Copy of the title bounds grown by 0.011 of the UI frame width, refreshed on every move.
     */
    public RectangleYio incBounds;


    public DpMoneySumElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        iconPosition = new CircleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString("");
        incBounds = new RectangleYio();
        initRepeats();
    }


    private void initRepeats() {
        // The sum is recomputed on this schedule instead of on every frame; each call still loops
        // over all items.
        int updatesPerSecond = 6;
        repeatUpdate = new RepeatYio<DpMoneySumElement>(this, updatesPerSecond) {
            @Override
            public void performAction() {
                parent.updateTitleString();
            }
        };
    }


    public DpMoneySumElement setInventoryUiElement(InventoryUiElement element) {
        this.inventoryUiElement = element;
        return this;
    }


    public DpMoneySumElement setCountryId(int countryId) {
        this.countryId = countryId;
        return this;
    }


    @Override
    public void onAppear() {
        title.setString("");
        currentValue = -1;
    }


    @Override
    protected DpMoneySumElement getThis() {
        return this;
    }


    @Override
    public void onMove() {
        // The repeater runs before layout, so a changed string is measured before the title is
        // positioned.
        repeatUpdate.move();

        updateIconPosition();
        updateTitlePosition();
        // Must follow updateTitlePosition, because it copies title.bounds, which that method has
        // just refreshed.
        updateIncBounds();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(Yio.uiFrame.width * 0.011f);
    }


    private void updateTitlePosition() {
        // Text sits to the right of the icon, with position.y half a text height above the icon
        // centre; the gap is 0.02 of the UI frame width.
        title.position.y = iconPosition.center.y + title.height / 2;
        title.position.x = iconPosition.center.x + iconPosition.radius + Yio.uiFrame.width * 0.02f;
        title.updateBounds();
    }


    private void updateTitleString() {
        int sumPrice = countSumPrice();
        // An unchanged sum skips building the string and measuring it again.
        if (sumPrice == currentValue) return;
        currentValue = sumPrice;
        // The currency comes from the protagonist's current node, not from the countryId field.
        int currentCountryId = getObjectsLayer().protagonistManager.currentNode.countryId;
        title.setString(getObjectsLayer().countriesManager.generateMoneyString(currentCountryId, sumPrice));
        title.updateMetrics();
    }


    private int countSumPrice() {
        int k = 0;
        for (InventoryItem item : inventoryUiElement.items) {
            // Prices of 5 and 12 give 17; an empty item list gives 0.
            k += inventoryUiElement.priceWorker.getPrice(item);
        }
        return k;
    }


    private void updateIconPosition() {
        // The icon sits at the left end of the view, centred half a view height in from the left
        // edge; a height of 60 gives a centre 30 in and a radius of 19.8.
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        iconPosition.center.x = viewPosition.x + viewPosition.height / 2;
        iconPosition.radius = viewPosition.height * 0.33f;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDpMoneySumElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


}
