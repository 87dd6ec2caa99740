/*
 * Draws one HueIcon per point of the protagonist's maximum HP and lays the icons out each move,
 * while a factor fades toward appear whenever a visible DarkenElement is shown. The icon list is
 * built from getMaxHp at construction and rebuilt from scratch by onMaxHpChanged. Callers must
 * invoke onMaxHpChanged when the maximum changes, since nothing else here resizes the list.
 * FuelUiElement reads the first entry of icons to align itself, so a maximum of zero leaves it
 * nothing to read.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class HealthUiElement extends InterfaceElement<HealthUiElement> {

    /**
     * Ordered by index; icon i stands for one HP point, and its fill state is read live from
     * current HP.
     */
    public ArrayList<HueIcon> icons;
    public FactorYio nyctoFactor;
    RepeatYio<HealthUiElement> repeatUpdateNycto;


    public HealthUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        nyctoFactor = new FactorYio();
        initIcons();
        initRepeats();
    }


    private void initRepeats() {
        repeatUpdateNycto = new RepeatYio<HealthUiElement>(this, 30, 1) {
            @Override
            public void performAction() {
                parent.updateNyctoState();
            }
        };
    }


    private void initIcons() {
        // A fresh list replaces the old one rather than being added to, so a lowered maximum drops
        // the surplus icons.
        icons = new ArrayList<>();
        for (int i = 0; i < getObjectsLayer().protagonistManager.getMaxHp(); i++) {
            icons.add(new HueIcon(this, i));
        }
    }


    public void onMaxHpChanged() {
        initIcons();
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        moveIcons();
        moveNycto();
    }


    private void moveNycto() {
        nyctoFactor.move();
        repeatUpdateNycto.move();
    }


    private void updateNyctoState() {
        boolean hasDarkness = isDarknessDetected();

        // The state checks keep a running appear or destroy from being restarted on every periodic
        // check.
        if (hasDarkness && !nyctoFactor.isInAppearState()) nyctoFactor.appear(MovementType.inertia, 2);
        if (!hasDarkness && !nyctoFactor.isInDestroyState()) nyctoFactor.destroy(MovementType.inertia, 2);
    }


    private boolean isDarknessDetected() {
        // True as soon as one DarkenElement among the visible elements is in its appear state; an
        // empty list gives false.
        boolean darknessFound = false;
        for (int i = 0; i < menuControllerYio.visibleElements.size(); i++) {
            InterfaceElement element = menuControllerYio.visibleElements.get(i);
            if (!(element instanceof DarkenElement)) continue;
            if (!element.getFactor().isInAppearState()) continue;
            darknessFound = true;
            break;
        }
        return darknessFound;
    }


    private void moveIcons() {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).move();
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderHealthUiElement;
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
    protected HealthUiElement getThis() {
        return this;
    }
}
