/*
 * A renderer that draws nothing, loads no textures and ignores hover, so elements using it have no
 * visible output.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;

public class RenderEdgeScrollingElement extends RenderInterfaceElement{

    @Override
    public void loadTextures() {

    }

    @Override
    public void render(InterfaceElement element) {

    }

    @Override
    public void onHover(InterfaceElement buttonInside) {

    }
}
