/*
 * Shows an undo-drop strip near the top of the screen with no animation; callers hand it the
 * inventory UI and the dropped item's data through the two setters. Both setters forward straight
 * to the element, so they need initialize to have run first.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.UndoDropElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneUndoDrop extends ModalSceneYio {

    private UndoDropElement undoDropElement;


    @Override
    protected void initialize() {
        undoDropElement = uiFactory.getUndoDropElement()
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .alignTop(0.08)
                .setAnimation(AnimationYio.none);
    }


    public void setInventory (InventoryUiElement ui) {
        undoDropElement.setInventory(ui);
    }


    public void setItemData(AbstractItemData itemData) {
        undoDropElement.setItemData(itemData);
    }
}
