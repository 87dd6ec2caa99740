/*
 * Element that only records a click: a tap sets readyToExport, and each appearance clears it
 * again. It ignores touch down and drag, never reports an action, and renders through
 * renderRocksGenerationElement. Nothing here reads the flag.
 */
package yio.tro.baldeouj.menu.elements.rocks_generation;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;

public class TestRocksGenerationElement extends InterfaceElement<TestRocksGenerationElement> {

    public boolean readyToExport;

    public TestRocksGenerationElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
    }


    @Override
    public void onAppear() {
        readyToExport = false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {

    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    public void tagAsReadyToExport() {
        readyToExport = true;
    }


    @Override
    public boolean touchUp() {
        // Returns false even after a click.
        if (isClicked()) onClick();
        return false;
    }


    private void onClick() {
        tagAsReadyToExport();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderRocksGenerationElement;
    }


    @Override
    protected TestRocksGenerationElement getThis() {
        return this;
    }
}
