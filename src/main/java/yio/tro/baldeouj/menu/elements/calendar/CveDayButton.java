/*
 * The offset is fixed when the tab is built. move must run after the tab's rectangle has been
 * updated for the frame, because it reads that rectangle to place the circle, the number and the
 * selection.
 */
package yio.tro.baldeouj.menu.elements.calendar;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * One day circle of a calendar tab. Its centre is the tab's corner plus delta.
 */
public class CveDayButton {

    CveTab tab;
    public int day;
    public CircleYio position;
    /**
     * Filled in by CveTab.initDayButtons and left unchanged while the tab scrolls.
     */
    PointYio delta;
    public RenderableTextYio title;
    public CveDayButtonState state;
    public SelectionEngineYio selectionEngineYio;


    public CveDayButton(CveTab tab, int day) {
        this.tab = tab;
        this.day = day;
        position = new CircleYio();
        delta = new PointYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString("" + day);
        title.updateMetrics();
        // The tab overwrites this state right after constructing the button.
        state = CveDayButtonState.locked;
        selectionEngineYio = new SelectionEngineYio();
    }


    void move() {
        position.center.x = tab.position.x + delta.x;
        position.center.y = tab.position.y + delta.y;
        title.position.x = position.center.x - title.width / 2;
        // The text's y is its top edge, so adding half the text height centres the number on the
        // circle.
        title.position.y = position.center.y + title.height / 2;
        title.updateBounds();
        selectionEngineYio.move();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // The comparison is strict, so a point exactly on the rim does not count as a touch.
        return position.center.distanceTo(touchPoint) < position.radius;
    }
}
