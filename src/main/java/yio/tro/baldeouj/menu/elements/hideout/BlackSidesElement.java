/*
 * Passive menu element whose only state is the fadeIn flag, which its renderer reads when drawing
 * black bars beside the UI frame. It ignores all touches and hover, performs no action, and does
 * nothing on move, appear or destroy.
 */
package yio.tro.baldeouj.menu.elements.hideout;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;

public class BlackSidesElement extends InterfaceElement<BlackSidesElement>{

    public boolean fadeIn;


    public BlackSidesElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        fadeIn = true;
    }


    /**
     * Returns this so the call can be chained. False makes the bars show at full opacity while
     * appearing instead of fading in.
     */
    public BlackSidesElement setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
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
    public void onMove() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderBlackSidesElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean isHoverIgnored() {
        return true;
    }


    @Override
    protected BlackSidesElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {

    }
}
