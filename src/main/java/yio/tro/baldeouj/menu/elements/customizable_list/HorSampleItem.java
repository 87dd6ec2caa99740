/*
 * A placeholder item for a horizontal list, with no layout, rendering state or input handling.
 * Items are two thirds of the default width, and the second item's width pulses over time.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;

public class HorSampleItem extends AbstractCustomListItem {
    @Override
    protected void initialize() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected double getWidth() {
        // Only the item at index 1 pulses, by ±10% around its base width. For example, a default
        // width of 300 gives a base of 198 and a range of 178.2 to 217.8. The sine period is 2π ×
        // 200 ≈ 1257 ms, and taking the clock modulo 100000 keeps the float argument small.
        if (customizableListYio.items.indexOf(this) == 1) {
            float width = (float) (0.66 * getDefaultWidth());
            return width + 0.1f * width * (float) Math.sin((System.currentTimeMillis() % 100000) / 200f);
        }
        return 0.66 * getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return getDefaultHeight();
    }


    @Override
    protected void move() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderHorSampleItem;
    }
}
