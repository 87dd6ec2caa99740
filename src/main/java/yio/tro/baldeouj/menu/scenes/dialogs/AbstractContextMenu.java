/*
 * Modal scene base that shows one full-screen context menu element over a darkened background,
 * with a close button. Subclasses fill the menu in loadItems. Callers call it after create, once
 * contextMenuElement exists.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.elements.gameplay.ContextMenuElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public abstract class AbstractContextMenu extends ModalSceneYio{

    public ContextMenuElement contextMenuElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createContextMenu();
    }


    private void createContextMenu() {
        contextMenuElement = uiFactory.getContextMenuElement()
                .setSize(1, 1)
                .setAppearParameters(MovementType.inertia, 3)
                .centerHorizontal()
                .centerVertical();
    }


    public abstract void loadItems();
}
