/*
 * Puts a fixed "PDA" heading, in the giant font, just above the element's top-left corner, inset
 * by the default corner radius, and slides it into place as the element appears.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class PdaViewElement extends InterfaceElement<PdaViewElement> {

    public RenderableTextYio title;


    public PdaViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        title.setString("PDA");
        title.updateMetrics();
    }


    @Override
    public void onMove() {
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        if (title == null) return;

        title.position.x = viewPosition.x + GraphicsYio.defCornerRadius;
        // Once fully appeared, the text sits 1.6 text heights above the top edge.
        title.position.y = viewPosition.y + viewPosition.height + 1.6f * title.height;
        if (appearFactor.getValue() < 1) {
            // While appearing, the text is lowered by up to two text heights, so at appearFactor
            // 0.5 it sits at the top edge plus 0.6 heights and rises from there.
            title.position.y -= (1 - appearFactor.getValue()) * 2 * title.height;
        }
        title.updateBounds();
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderPdaViewElement;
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


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    protected PdaViewElement getThis() {
        return this;
    }
}
