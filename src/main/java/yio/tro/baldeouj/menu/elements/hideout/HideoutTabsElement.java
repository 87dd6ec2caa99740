/*
 * A tab bar across the hideout screens, with one icon per HideoutTabType laid out in equal slots
 * and a short highlight bar under the current tab. On every move it repositions the icons and then
 * recomputes the highlight from the current tab's icon. A press flashes the touched icon's
 * selection. A click on a different tab destroys the junkyard scene if it is showing and creates
 * the scene for that tab. currentTab must be set before the first move or forceAppearance, because
 * both look up the icon by its ordinal.
 */
package yio.tro.baldeouj.menu.elements.hideout;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class HideoutTabsElement extends InterfaceElement<HideoutTabsElement>{

    /**
     * Must not be null once the element moves, since getCurrentIcon uses its ordinal.
     */
    public HideoutTabType currentTab;
    /**
     * Holds one icon per tab, in ordinal order, so icons.get(tab.ordinal()) is that tab's icon.
     */
    public ArrayList<HtIcon> icons;
    /**
     * The small bar drawn under the current tab, recomputed on each move.
     */
    public RectangleYio highlightPosition;


    public HideoutTabsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        highlightPosition = new RectangleYio();
        initIcons();
    }


    private void initIcons() {
        icons = new ArrayList<>();

        for (HideoutTabType type : HideoutTabType.values()) {
            icons.add(new HtIcon(this, type));
        }
    }


    /**
     * Returns this so calls can be chained.
     */
    public HideoutTabsElement setCurrentTab(HideoutTabType hideoutTabType) {
        currentTab = hideoutTabType;
        return this;
    }


    @Override
    public void onAppear() {

    }


    /**
     * Icons move first so the highlight reads their fresh positions and radius.
     */
    @Override
    public void onMove() {
        moveIcons();
        updateHighlightPosition();
    }


    @Override
    public void onDestroy() {

    }


    /**
     * Height is three border thicknesses, and the bar sits two of its heights below the top edge.
     * With a thickness of 2, height is 6 and y is the top minus 12. Width is 2.5 icon radii,
     * centred on the icon's slot.
     */
    private void updateHighlightPosition() {
        highlightPosition.height = 3 * GraphicsYio.borderThickness;
        highlightPosition.y = viewPosition.y + viewPosition.height - 2 * highlightPosition.height;

        HtIcon icon = getCurrentIcon();
        highlightPosition.width = 2.5f * icon.iconPosition.radius;
        highlightPosition.x = icon.position.x + icon.position.width / 2 - highlightPosition.width / 2;
    }


    private HtIcon getCurrentIcon() {
        return icons.get(currentTab.ordinal());
    }


    private void moveIcons() {
        for (int i = 0; i < icons.size(); i++) {
            HtIcon icon = icons.get(i);
            icon.move();
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderHideoutTabsElement;
    }


    /**
     * Skips the appear animation by setting the factor straight to 1. It also selects the current
     * icon at once, so the current tab shows as selected on the first frame.
     */
    public void forceAppearance() {
        appearFactor.setValue(1);

        getCurrentIcon().selectionEngineYio.applySelection();
    }


    public HtIcon getIconTouchedBy(PointYio touchPoint) {
        for (HtIcon icon : icons) {
            if (icon.isTouchedBy(touchPoint)) return icon;
        }
        return null;
    }


    /**
     * Consumes the press only when it lands on an icon, and starts that icon's selection effect.
     */
    @Override
    public boolean touchDown() {
        HtIcon touchedIcon = getIconTouchedBy(currentTouch);

        if (touchedIcon != null) {
            touchedIcon.selectionEngineYio.applySelection();
            return true;
        }

        return false;
    }


    /**
     * Keeps consuming drags for as long as this element holds the touch.
     */
    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        return true;
    }


    /**
     * Acts only on a completed click, but still consumes any release of a touch it owns.
     */
    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        if (isClicked()) onClick();

        return true;
    }


    /**
     * Plays the sound before any check, so a click on the current tab or between icons still makes
     * the sound. The junkyard scene is destroyed when visible before the new scene is created.
     */
    private void onClick() {
        SoundManager.playSound(SoundType.magnet);
        HtIcon touchedIcon = getIconTouchedBy(currentTouch);

        if (touchedIcon == null) return;
        if (touchedIcon == getCurrentIcon()) return;

        if (Scenes.hideoutJunkyard.isCurrentlyVisible()) {
            Scenes.hideoutJunkyard.destroy();
        }

        getScene(touchedIcon).create();
    }


    /**
     * The default branch also covers junkyard, so every tab maps to a scene.
     */
    SceneYio getScene(HtIcon touchedIcon) {
        switch (touchedIcon.tabType) {
            default:
                return Scenes.hideoutJunkyard;
            case market:
                return Scenes.hideoutMarket;
            case goals:
                return Scenes.hideoutGoals;
            case raid:
                return Scenes.hideoutRaid;
        }
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }

    @Override
    protected HideoutTabsElement getThis() {
        return this;
    }
}
