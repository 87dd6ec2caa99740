/*
 * The view keeps a float scroll measured in tab widths, and each frame onMove places every tab
 * from it. While no drag is active, the scroll eases toward targetTabIndex. A touch down records
 * the starting scroll and highlights the day under the finger. A drag wider than 3% of the width
 * then takes direct control of the scroll. On release, a drag is settled by onSwiped, while a
 * click stores the tapped day as pending. checkToPerformAction later launches that day's level and
 * clears it, so the launch happens outside the touch handling.
 */
package yio.tro.baldeouj.menu.elements.calendar;

import java.util.ArrayList;
import java.util.Calendar;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.calendar.CalendarManager;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * Calendar of the current year, one tab per month. A horizontal swipe turns the tabs, a tap on a
 * day that is not locked launches its level. It opens on the current month.
 */
public class CalendarViewElement extends InterfaceElement<CalendarViewElement> {

    /**
     * Rebuilt by initTabs on every appearance; index i holds month i + 1 of the current year.
     */
    public ArrayList<CveTab> tabsList;
    public FactorYio slowFactor;
    /**
     * How far the tabs are turned, in tab widths: 2 shows the third tab.
     */
    private float scroll;
    /**
     * The scroll at touch down; the drag offset is measured from it, so the tabs follow the
     * finger.
     */
    private float dragStartScroll;
    /**
     * Where the scroll eases to while not dragging; onSwiped keeps it within 0 .. tabsList.size()
     * - 1.
     */
    private int targetTabIndex;
    private boolean dragging;
    /**
     * Set by onClick on release and consumed by checkToPerformAction, which makes the actual
     * launch.
     */
    private CveDayButton pendingButton;


    public CalendarViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        tabsList = new ArrayList<>();
        slowFactor = new FactorYio();
        scroll = 0;
        dragStartScroll = 0;
        targetTabIndex = 0;
        dragging = false;
        pendingButton = null;
    }


    @Override
    protected CalendarViewElement getThis() {
        return this;
    }


    /**
     * Tabs are rebuilt on every appearance, so the days show the progress at that moment.
     */
    @Override
    public void onAppear() {
        touchedCurrently = false;
        dragging = false;
        pendingButton = null;
        initTabs();
        // Calendar.MONTH is 0-based, so it equals the index of the current month's tab; setting
        // the scroll to it directly makes the view open without sliding.
        targetTabIndex = Calendar.getInstance().get(Calendar.MONTH);
        scroll = targetTabIndex;
        slowFactor.reset();
        slowFactor.appear(MovementType.simple, 0.8);
    }


    private void initTabs() {
        tabsList.clear();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int month = 1; month <= 12; month++) {
            tabsList.add(new CveTab(this, month - 1, year, month));
        }
    }


    @Override
    public void onMove() {
        slowFactor.move();
        moveScroll();
        moveTabs();
    }


    private void moveScroll() {
        if (dragging) return;
        // Each frame closes a fifth of the remaining gap: going from 0 toward 3, the scroll
        // becomes 0.6, then 1.08, then 1.464.
        scroll += 0.2f * (targetTabIndex - scroll);
        // The easing only shrinks the gap and never closes it exactly, so the scroll snaps to the
        // target once it is close enough.
        if (Math.abs(targetTabIndex - scroll) < 0.002f) {
            scroll = targetTabIndex;
        }
    }


    private void moveTabs() {
        for (CveTab tab : tabsList) {
            tab.move(scroll);
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
        dragging = false;
    }


    public CveDayButton getButtonTouchedBy(PointYio touchPoint) {
        for (CveTab tab : tabsList) {
            // Only tabs that overlap the view are searched, and a tab whose days are all completed
            // yields no button at all.
            if (!tab.isCurrentlyVisible()) continue;
            if (tab.completed) continue;
            for (CveDayButton dayButton : tab.dayButtons) {
                if (dayButton.isTouchedBy(touchPoint)) return dayButton;
            }
        }
        return null;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        dragging = false;
        dragStartScroll = scroll;
        CveDayButton dayButton = getButtonTouchedBy(currentTouch);
        // Locked days get no highlight, but the touch is still claimed by the element.
        if (dayButton != null && dayButton.state != CveDayButtonState.locked) {
            dayButton.selectionEngineYio.applySelection();
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        float dx = currentTouch.x - initialTouch.x;
        // Until the horizontal move exceeds 3% of the view width, the scroll stays where it was.
        if (!dragging && Math.abs(dx) > 0.03f * viewPosition.width) {
            dragging = true;
        }
        if (dragging) {
            // A leftward drag (negative dx) raises the scroll, and a drag of one full view width
            // moves it by exactly one tab; the clamp stops it at the first and last tab.
            scroll = dragStartScroll - dx / viewPosition.width;
            scroll = Math.max(0, Math.min(tabsList.size() - 1, scroll));
        }
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        // A release that ends a drag never goes on to the click check.
        if (dragging) {
            dragging = false;
            onSwiped(currentTouch.x - initialTouch.x);
            return true;
        }
        if (isClicked()) {
            onClick();
        }
        return true;
    }


    /**
     * A swipe longer than a sixth of the width turns one tab; a shorter one falls back.
     */
    private void onSwiped(float dx) {
        // The target moves by at most one from its value before the drag, even if the drag
        // scrolled past several tabs. With a width of 600 the threshold is 100: dx = -150 moves to
        // the next tab, while dx = 50 keeps the target and the scroll eases back.
        if (dx < -viewPosition.width / 6) targetTabIndex++;
        if (dx > viewPosition.width / 6) targetTabIndex--;
        targetTabIndex = Math.max(0, Math.min(tabsList.size() - 1, targetTabIndex));
    }


    private void onClick() {
        CveDayButton dayButton = getButtonTouchedBy(currentTouch);
        if (dayButton == null) return;
        // Taps on locked days make no sound and leave nothing pending.
        if (dayButton.state == CveDayButtonState.locked) return;
        SoundManager.playSound(SoundType.button);
        pendingButton = dayButton;
    }


    @Override
    public boolean checkToPerformAction() {
        // Returns true only on the frame that launches a level.
        if (pendingButton == null) return false;
        CveTab tab = pendingButton.tab;
        // tab.month is 1-based, the same as the month passed to CveTab.
        CalendarManager.getInstance().launch(menuControllerYio.yioGdxGame, tab.year, tab.month, pendingButton.day);
        pendingButton = null;
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCalendarViewElement;
    }
}
