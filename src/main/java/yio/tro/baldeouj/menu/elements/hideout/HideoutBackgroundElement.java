/*
 * A menu element that does nothing except hand the hideout background renderer to the menu. Every
 * lifecycle hook is empty, every touch handler reports the touch as not handled, and it never asks
 * to perform an action.
 */
package yio.tro.baldeouj.menu.elements.hideout;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;

public class HideoutBackgroundElement extends InterfaceElement {

    public HideoutBackgroundElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    @Override
    public void onAppear() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onMove() {

    }

    /**
     * The renderer is the only behaviour this element adds.
     */
    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderHideoutBackgroundElement;
    }

    /**
     * Returns false for each touch phase, so this element never claims a touch.
     */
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

    @Override
    public boolean checkToPerformAction() {
        return false;
    }

    @Override
    protected InterfaceElement getThis() {
        return this;
    }
}
