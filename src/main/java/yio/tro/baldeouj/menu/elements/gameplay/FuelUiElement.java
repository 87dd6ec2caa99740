/*
 * Shows the protagonist's current fuel as a number beside a round icon whose left edge lines up
 * with the first icon of a linked HealthUiElement. Each move, the element advances its periodic
 * title refresh and places the icon, then places the text relative to the icon, then advances the
 * darkness-tracking factor. The title is rebuilt only when the fuel value differs from the one
 * last shown. setHealthUiElement must be called before the first move, and that element needs at
 * least one icon, because the icon position is read from its first entry.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class FuelUiElement extends InterfaceElement<FuelUiElement> {

    /**
     * Supplies the horizontal anchor: its first icon decides where this icon's left edge goes.
     */
    HealthUiElement healthUiElement;
    RepeatYio<FuelUiElement> repeatUpdate;
    public CircleYio iconPosition;
    public RenderableTextYio title;
    /**
     * Last fuel value written into the title; it starts at -1, so the first refresh rewrites the
     * empty string unless fuel itself is -1.
     */
    int shownValue;
    /**
     * Moves toward appear while a visible DarkenElement is shown and toward destroy otherwise; it
     * is public so the renderer can read it.
     */
    public FactorYio nyctoFactor;
    RepeatYio<FuelUiElement> repeatUpdateNycto;


    public FuelUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        iconPosition = new CircleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.scoreFont);
        title.setString("");
        shownValue = -1;
        nyctoFactor = new FactorYio();
        initRepeats();
    }


    private void initRepeats() {
        repeatUpdate = new RepeatYio<FuelUiElement>(this, 6) {
            @Override
            public void performAction() {
                parent.updateTitleString();
            }
        };
        repeatUpdateNycto = new RepeatYio<FuelUiElement>(this, 30, 1) {
            @Override
            public void performAction() {
                parent.updateNyctoState();
            }
        };
    }


    @Override
    public void onAppear() {
        // Icon size follows the element height, e.g. a height of 50 gives a radius of 15.
        iconPosition.radius = position.height * 0.3f;
    }


    public FuelUiElement setHealthUiElement(HealthUiElement healthUiElement) {
        this.healthUiElement = healthUiElement;
        return this;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        repeatUpdate.move();
        updateIconPosition();
        updateTitlePosition();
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
        boolean darknessFound = false;
        // Stops at the first visible DarkenElement in its appear state; an empty list gives false.
        for (int i = 0; i < menuControllerYio.visibleElements.size(); i++) {
            InterfaceElement element = menuControllerYio.visibleElements.get(i);
            if (!(element instanceof DarkenElement)) continue;
            if (!element.getFactor().isInAppearState()) continue;
            darknessFound = true;
            break;
        }
        return darknessFound;
    }


    private void updateTitleString() {
        int currentFuelValue = getObjectsLayer().protagonistManager.getCurrentFuelValue();
        if (currentFuelValue == shownValue) return;
        shownValue = currentFuelValue;
        title.setString("" + shownValue);
        title.updateMetrics();
    }


    private void updateTitlePosition() {
        // Text starts 0.4 radii past the icon's right edge: center 100 and radius 15 give x = 121.
        title.position.x = iconPosition.center.x + 1.4f * iconPosition.radius;
        // Offsets by half the text height so the text straddles the icon's center line.
        title.position.y = iconPosition.center.y + title.height / 2;
        title.updateBounds();
    }


    private void updateIconPosition() {
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        CircleYio firstIcon = healthUiElement.icons.get(0).position;
        // Subtracting the first health icon's radius gives that icon's left edge; adding this
        // icon's radius puts this icon's left edge at the same x.
        iconPosition.center.x = firstIcon.center.x - firstIcon.radius + iconPosition.radius;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderFuelUiElement;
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
    protected FuelUiElement getThis() {
        return this;
    }
}
