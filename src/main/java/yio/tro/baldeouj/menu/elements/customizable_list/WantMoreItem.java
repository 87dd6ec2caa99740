/*
 * A fixed-height list row with one centered, localized prompt; a click opens the pro-version info
 * scene. move centers the title first, because incBounds and the selection rectangle are both
 * built from the title's freshly updated bounds.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class WantMoreItem extends AbstractCustomListItem{

    public RenderableTextYio title;
    public RectangleYio selectionPosition, incBounds;


    @Override
    protected void initialize() {
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString(LanguagesManager.getInstance().getString("want_more"));
        title.updateMetrics();
        incBounds = new RectangleYio();
        selectionPosition = new RectangleYio();
    }


    @Override
    protected void move() {
        updateTitlePosition();
        updateIncBounds();
        updateSelectionPosition();
    }


    private void updateSelectionPosition() {
        selectionPosition.setBy(title.bounds);
        // Grows by half the height left over, so the selection rectangle becomes as tall as the
        // row; a title 30 high in a 60-high row grows by 15 on each side.
        selectionPosition.increase((viewPosition.height - title.bounds.height) / 2);
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // incBounds is the title box padded by 0.035 of screen width on each side.
        incBounds.increase(0.035f * Yio.uiFrame.width);
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // The row height is tied to screen width, not height.
        return 0.15f * Yio.uiFrame.width;
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {
        Scenes.aboutProVersion.create();
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderWantMoreItem;
    }
}
