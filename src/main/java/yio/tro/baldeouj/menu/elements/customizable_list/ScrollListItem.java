/*
 * Defines a single-line text row for a customizable list that calls a caller-supplied SliReaction
 * with itself when clicked. initialize sets the defaults: big font, a height of 7% of the UI
 * frame, left alignment and touchable. The setters override these defaults, and move places the
 * title inside the viewPosition that the list gives the row. The darken, darkValue and
 * textColorInverted values are only stored by this class.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * Plain text row that runs its SliReaction when tapped. The key is free for the caller's use.
 */
public class ScrollListItem extends AbstractCustomListItem {

    public RenderableTextYio title;
    public String key;
    public boolean darken;
    public float darkValue;
    public boolean centered;
    public boolean textColorInverted;
    public boolean touchable;
    private float height;
    private SliReaction clickReaction;


    @Override
    protected void initialize() {
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        key = null;
        darken = false;
        darkValue = 0.04f;
        centered = false;
        textColorInverted = false;
        touchable = true;
        // Default row height is 7% of the UI frame's height, kept until setHeight is called.
        height = 0.07f * Yio.uiFrame.height;
        clickReaction = null;
    }


    /**
     * The title may be a language key.
     */
    public void setTitle(String title) {
        // The argument goes through LanguagesManager first, so a language key is shown as its
        // translation. The metrics are refreshed so that later centring uses the new width.
        this.title.setString(LanguagesManager.getInstance().getString(title));
        this.title.updateMetrics();
    }


    public void setFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
    }


    public void setKey(String key) {
        this.key = key;
    }


    public void setClickReaction(SliReaction clickReaction) {
        this.clickReaction = clickReaction;
    }


    public void setHeight(float height) {
        this.height = height;
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public void setDarkValue(float darkValue) {
        this.darkValue = darkValue;
    }


    public void setCentered(boolean centered) {
        this.centered = centered;
    }


    public void setTextColorInverted(boolean textColorInverted) {
        this.textColorInverted = textColorInverted;
    }


    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }


    @Override
    public boolean isTouchedBy(PointYio touchPoint) {
        // A row marked untouchable never reports a hit, whatever the point.
        if (!touchable) return false;
        return super.isTouchedBy(touchPoint);
    }


    @Override
    protected void move() {
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        if (centered) {
            title.centerHorizontal(viewPosition);
        } else {
            // A left-aligned title starts 4% of the UI frame's width in from the row's left edge.
            // Vertical centring applies in both cases.
            title.position.x = viewPosition.x + 0.04f * Yio.uiFrame.width;
        }
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    protected void onClicked() {
        // The reaction receives this row, so it can read key or title to tell rows apart.
        clickReaction.apply(this);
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
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderScrollListItem;
    }
}
