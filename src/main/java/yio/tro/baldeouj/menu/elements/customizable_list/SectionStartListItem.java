/*
 * Defines a header row for a customizable list that takes no input. Its title is centred on the
 * row, and incBounds is the title's box grown by a margin, recomputed after the title moves.
 * Clicks and long taps do nothing. The height defaults to 6% of the UI frame until setValues sets
 * it.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * Separator row that opens a section of a list, with its title in a label centred on it.
 */
public class SectionStartListItem extends AbstractCustomListItem {

    public RenderableTextYio title;
    public RectangleYio incBounds;
    public boolean darken;
    public ColorYio accentColor;
    private float height;


    @Override
    protected void initialize() {
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        incBounds = new RectangleYio();
        darken = false;
        accentColor = null;
        height = 0.06f * Yio.uiFrame.height;
    }


    public void setValues(String string, boolean usePrefix, float height) {
        this.height = height;
        // The string is shown as given. Unlike ScrollListItem.setTitle, it is not looked up in
        // LanguagesManager.
        title.setString(string);
        title.updateMetrics();
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public void setAccentColor(ColorYio accentColor) {
        this.accentColor = accentColor;
    }


    @Override
    protected void move() {
        updateTitlePosition();
        // This must follow updateTitlePosition, because incBounds copies the title bounds computed
        // there.
        updateIncBounds();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // The label margin is 1.5% of the UI frame's width, so it scales with the screen rather
        // than with the row.
        incBounds.increase(0.015f * Yio.uiFrame.width);
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return height;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderSectionStartListItem;
    }
}
