/*
 * applyText wraps the text to a width and fixes the container's height. getHeight returns that
 * height, so the row's size in the list follows the last applyText. Each move copies the row
 * rectangle, shifts the copy by the internal offset and hands it to the container. The
 * internalShadow, optimizedRenderMode and textColorInverted flags are only stored here, and
 * nothing in this class reads them.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

/**
 * A long text wrapped into lines; the row is as tall as the text. The font, set before applyText,
 * decides the wrapping, and incDelta the padding added to the height; the internal offset only
 * shifts the lines to the right.
 */
public class BigTextItem extends AbstractCustomListItem {

    public VisualTextContainer visualTextContainer;
    public boolean internalShadow;
    public boolean optimizedRenderMode;
    public boolean textColorInverted;
    /**
     * Extra height added when the height is matched to the text: 7% of the UI frame's height.
     */
    protected float incDelta;
    private BitmapFont font;
    private float internalOffset;
    private RectangleYio tempRectangle;


    @Override
    protected void initialize() {
        visualTextContainer = new VisualTextContainer();
        internalShadow = false;
        optimizedRenderMode = false;
        textColorInverted = false;
        incDelta = 0.07f * Yio.uiFrame.height;
        // The font is read only by applyText, so setFont has to come before applyText to change
        // the wrapping.
        font = Fonts.mediumFont;
        internalOffset = 0;
        tempRectangle = new RectangleYio();
    }


    public void applyText(CustomizableListYio customizableListYio, String text) {
        applyText(customizableListYio, text, 0.9);
    }


    /**
     * The text may be a language key. The lines wrap at widthFactor of the list's width.
     */
    public void applyText(CustomizableListYio customizableListYio, String text, double widthFactor) {
        // The list is set here as well, so the width can be read even before the item is added.
        this.customizableListYio = customizableListYio;
        String string = LanguagesManager.getInstance().getString(text);
        // The height starts at 0 and is replaced below. With a list width of 1000 and the default
        // factor of 0.9, the lines wrap at 900.
        visualTextContainer.setSize(widthFactor * customizableListYio.getPosition().width, 0);
        visualTextContainer.applyManyTextLines(font, string);
        visualTextContainer.updateHeightToMatchText(incDelta);
    }


    public void setFont(BitmapFont font) {
        this.font = font;
    }


    public void setInternalOffset(float internalOffset) {
        this.internalOffset = internalOffset;
    }


    public void setOptimizedRenderMode(boolean optimizedRenderMode) {
        this.optimizedRenderMode = optimizedRenderMode;
    }


    public void setTextColorInverted(boolean textColorInverted) {
        this.textColorInverted = textColorInverted;
    }


    @Override
    protected void move() {
        // A copy is used, so viewPosition itself stays unshifted; the copy keeps its width and so
        // extends past the row's right edge by the offset.
        tempRectangle.setBy(viewPosition);
        tempRectangle.x += internalOffset;
        visualTextContainer.move(tempRectangle);
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return visualTextContainer.position.height;
    }


    @Override
    protected void onPositionChanged() {

    }


    /**
     * Taps, long taps and position changes do nothing for this row.
     */
    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderBigTextItem;
    }
}
