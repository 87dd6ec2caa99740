/*
 * A renderer with no behaviour: loading textures, rendering and hover handling are all empty, so
 * the element draws nothing.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;

public class RenderScrollableArea extends RenderInterfaceElement{


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
