/*
 * Sell scene that accepts only money items into a 6x2 trader grid. When it is destroyed it
 * re-creates the parent scene, if one was set.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.SceneYio;

public class SceneCurrencyExchange extends AbstractSellScene {

    SceneYio parentScene;


    public void setParentScene(SceneYio parentScene) {
        this.parentScene = parentScene;
    }


    @Override
    protected String getTitleKey() {
        return "currency_exchange";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x2;
    }


    @Override
    void onSellButtonPressed() {
        super.onSellButtonPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // parentScene is cleared after it is re-created, so a later destroy does not open it a
        // second time.
        if (parentScene != null) {
            parentScene.create();
            parentScene = null;
        }
    }


    @Override
    protected boolean accepts(InventoryItem item) {
        // Accepts only money items, the reverse of the capital's sell filter.
        return ItemSpecs.isMoney(item.getType());
    }
}
