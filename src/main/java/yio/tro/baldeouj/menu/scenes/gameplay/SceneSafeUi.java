/*
 * Darkened modal with a close button around a safe element that displays an inventory item;
 * callers pass the item through setItem, which needs initialize to have run first.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.SafeUiElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneSafeUi extends ModalSceneYio {

    private SafeUiElement safeUiElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createSafeElement();
    }


    private void createSafeElement() {
        // The bottom is set to 0.33 minus half the height, so the element's centre sits at 0.33 of
        // the screen; a height of 0.4 would give a bottom of 0.13.
        double height = GraphicsYio.convertToHeight(0.5) * 1.6;
        safeUiElement = uiFactory.getSafeUiElement()
                .setSize(0.5, height)
                .centerHorizontal()
                .alignBottom(0.33 - height/2)
                .setAnimation(AnimationYio.down);
    }


    public void setItem(InventoryItem item) {
        safeUiElement.setItem(item);
    }
}
