/*
 * Defines a list spacer of full default width and a fixed height that uses the dark item render
 * and does nothing on movement, click or long tap.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;

public class DarkListItem extends AbstractCustomListItem {

    float height;


    public DarkListItem(float height) {
        this.height = height;
    }


    @Override
    protected void initialize() {
        // Gives the spacer a default of 4% of the UI height; setHeight can change it after
        // construction.
        height = 0.04f * Yio.uiFrame.height;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // This value is what the list adds to its content length and layout cursor for this row.
        return height;
    }


    public void setHeight(float height) {
        this.height = height;
    }


    @Override
    protected void move() {

    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderDarkListItem;
    }
}
