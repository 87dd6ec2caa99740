/*
 * A blank spacer row that starts at full height and shrinks away: the constructor sets the appear
 * factor to 1 and starts destroying it at once, each move() advances it, and getHeight() scales
 * the stored height by it. height defaults to 0, so setHeight() is needed for the row to take any
 * space.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class CollapsingItem extends AbstractCustomListItem{

    public float height;
    public FactorYio appearFactor;

    public CollapsingItem() {
        appearFactor = new FactorYio();
        appearFactor.setValue(1);
        appearFactor.destroy(MovementType.approach, 3);
    }


    public void setHeight(float height) {
        this.height = height;
    }


    @Override
    protected void move() {
        appearFactor.move();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Example: height 0.1 with the factor at 0.4 gives 0.04, reaching 0 once the factor
        // finishes.
        return height * appearFactor.getValue();
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderCollapsingItem;
    }


    @Override
    protected void initialize() {

    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {

    }
}
