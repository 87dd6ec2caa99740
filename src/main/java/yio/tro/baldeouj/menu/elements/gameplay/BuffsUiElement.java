/*
 * Shows a horizontal row of icons for the buffs that the objects layer's buffs manager currently
 * reports. onMove drives two repeats. One rebuilds the icon list from the pool, and the other
 * fades nyctoFactor in or out depending on whether any visible darkening element is appearing.
 * Icons read this element's view position on every move, so they follow its animation.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class BuffsUiElement extends InterfaceElement<BuffsUiElement> {

    public ArrayList<BueIcon> icons = new ArrayList<>();
    ObjectPoolYio<BueIcon> poolIcons;
    RepeatYio<BuffsUiElement> repeatUpdate;
    /**
     * Fades in while a DarkenElement on screen is in its appear state, and fades out otherwise.
     */
    public FactorYio nyctoFactor = new FactorYio();
    RepeatYio<BuffsUiElement> repeatUpdateNycto;


    public BuffsUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        initPools();
        initRepeats();
    }


    private void initRepeats() {
        repeatUpdate = new RepeatYio<BuffsUiElement>(this, 30) {
            @Override
            public void performAction() {
                parent.update();
            }
        };
        repeatUpdateNycto = new RepeatYio<BuffsUiElement>(this, 30, 1) {
            @Override
            public void performAction() {
                parent.updateNyctoState();
            }
        };
    }


    private void initPools() {
        poolIcons = new ObjectPoolYio<BueIcon>(icons) {
            @Override
            public BueIcon createObject() {
                return new BueIcon(BuffsUiElement.this);
            }
        };
    }


    @Override
    protected BuffsUiElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {
        update();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderBuffsUiElement;
    }


    @Override
    public void onMove() {
        repeatUpdate.move();
        moveIcons();
        moveNycto();
    }


    private void moveNycto() {
        nyctoFactor.move();
        repeatUpdateNycto.move();
    }


    private void updateNyctoState() {
        boolean darknessDetected = isDarknessDetected();
        // Both checks skip the call when the factor is already heading that way, so the transition
        // is not restarted on every repeat.
        if (darknessDetected && !nyctoFactor.isInAppearState()) {
            nyctoFactor.appear(MovementType.inertia, 2);
        }
        if (!darknessDetected && !nyctoFactor.isInDestroyState()) {
            nyctoFactor.destroy(MovementType.inertia, 2);
        }
    }


    /**
     * Returns true as soon as one visible DarkenElement is appearing. Darkening elements that are
     * fading out do not count.
     */
    private boolean isDarknessDetected() {
        boolean detected = false;

        for (int i = 0; i < menuControllerYio.visibleElements.size(); i++) {
            InterfaceElement element = menuControllerYio.visibleElements.get(i);
            if (!(element instanceof DarkenElement)) continue;
            if (!element.getFactor().isInAppearState()) continue;

            detected = true;
            break;
        }

        return detected;
    }


    private void moveIcons() {
        for (int i = 0; i < icons.size(); i++) {
            icons.get(i).move();
        }
    }


    void update() {
        // Starts from an empty list on every call, so icons for buffs that have ended disappear.
        poolIcons.clearExternalList();

        for (BuffType buffType : BuffType.values()) {
            if (!getObjectsLayer().buffsManager.hasBuff(buffType)) continue;

            BueIcon bueIcon = poolIcons.getFreshObject();
            bueIcon.position.radius = viewPosition.height / 2;
            // icons.size() - 1 is the index k of the icon just taken. Its center sits at r(2k+1),
            // so circles of diameter 2r line up edge to edge starting at the left border. Example:
            // a height of 40 gives r 20 and centers at 20, 60 and 100.
            bueIcon.delta = bueIcon.position.radius * (2 * (icons.size() - 1) + 1);
            bueIcon.buffType = buffType;
        }

        // Places the new icons right away rather than waiting for the next onMove.
        moveIcons();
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
    public boolean checkToPerformAction() {
        return false;
    }
}
