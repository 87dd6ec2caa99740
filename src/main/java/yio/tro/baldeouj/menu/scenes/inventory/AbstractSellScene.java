/*
 * Builds a screen where the player puts items into a trader's panel to sell them for the current
 * country's money. The top inventory runs in trade mode, with a price worker that reports the
 * protagonist as selling. A money sum element on the left of the panel is tied to that inventory
 * and to the country. Because getTopButtonData returns a "sell" button, the base class places it
 * on the right; pressing it calls sell with the current node's country id, and subclasses decide
 * through accepts which items count.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.menu.elements.inventory.DpMoneySumElement;
import yio.tro.baldeouj.menu.elements.inventory.IPriceWorker;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.GraphicsYio;

public abstract class AbstractSellScene extends AbstractInventoryScene{


    public AbstractSellScene() {
    }


    @Override
    protected void createInternals() {
        super.createInternals();
        topPanel.setTitle(getTitleKey());
        topInventory.enableTradeMode(getPriceWorker());
        topInventory.setTradeListener(getTradeListener());
        // Sits at the same bottom offset as the sell button, on the opposite side of the panel.
        DpMoneySumElement moneySumElement = uiFactory.getDpMoneySumElement()
                .setParent(topPanel)
                .setSize(0.1, 0.04)
                .alignLeft(0.03)
                .alignBottom(GraphicsYio.convertToHeight(0.03));
        moneySumElement.setCountryId(getCurrentNode().countryId);
        moneySumElement.setInventoryUiElement(topInventory);
    }


    private Reaction getSellReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onSellButtonPressed();
            }
        };
    }


    /**
     * Package-private so that subclasses in this package can override it.
     */
    void onSellButtonPressed() {
        topInventory.sell(getCurrentNode().countryId);
    }


    private IPriceWorker getPriceWorker() {
        return new IPriceWorker() {
            @Override
            public int getPrice(InventoryItem inventoryItem) {
                return AbstractSellScene.this.getPrice(inventoryItem);
            }


            @Override
            public int getCountryId() {
                return getCurrentNode().countryId;
            }


            @Override
            public boolean isProtagonistSelling() {
                return true;
            }
        };
    }


    protected int getPrice(InventoryItem inventoryItem) {
        // Items the trader does not accept are priced at 0; accepted ones take their sell price
        // from Economics.
        if (accepts(inventoryItem)) {
            return Economics.getSellPrice(inventoryItem.data);
        }
        return 0;
    }


    protected abstract String getTitleKey();


    protected abstract boolean accepts(InventoryItem inventoryItem);


    @Override
    protected LayoutType getTopLayout() {
        return getTraderLayout();
    }


    @Override
    protected ButtonData getTopButtonData() {
        // A non-null value makes the base class add the button and enlarge the top panel to fit
        // it.
        return new ButtonData("sell", getSellReaction());
    }


    @Override
    protected boolean isInCompactMode() {
        return false;
    }


    protected abstract LayoutType getTraderLayout();


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }


    protected ITradeListener getTradeListener() {
        return null;
    }
}
