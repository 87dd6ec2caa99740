/*
 * Menu element that holds only a darkening alpha, starting at 0.15, for its render system. It
 * turns off its appear animation, has empty move, appear and destroy hooks, returns false from
 * every touch handler and never performs an action.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;

public class DarkenElement extends InterfaceElement<DarkenElement> {

    public double darkenAlpha;


    public DarkenElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        darkenAlpha = 0.15;

        setAnimation(AnimationYio.none);
    }


    /**
     * Returns the element itself, so the alpha can be changed in the same expression that builds
     * it.
     */
    public DarkenElement setDarkenAlpha(double darkenAlpha) {
        this.darkenAlpha = darkenAlpha;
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
        return MenuRenders.renderDarkenElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected DarkenElement getThis() {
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
}
