/*
 * A passive divider element that draws through the separator render, ignores every touch and never
 * performs an action. Its size is fixed whenever a parent is attached.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SeparatorUiElement extends InterfaceElement<SeparatorUiElement>{

    public SeparatorUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    @Override
    public SeparatorUiElement setParent(InterfaceElement parent) {
        // The fixed size is applied after the superclass records the parent, so each call
        // re-applies a width of 0.4 and a thin height converted through
        // GraphicsYio.convertToHeight, overriding any earlier setSize.
        super.setParent(parent);
        setSize(0.4, GraphicsYio.convertToHeight(0.002));
        return this;
    }


    @Override
    public void onMove() {

    }


    @Override
    public void onAppear() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSeparatorUiElement;
    }


    @Override
    public boolean touchDown() {
        // Returning false reports the touch as not handled by this element; touchDrag and touchUp
        // do the same.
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
    public void onDestroy() {

    }


    @Override
    protected SeparatorUiElement getThis() {
        return this;
    }
}
