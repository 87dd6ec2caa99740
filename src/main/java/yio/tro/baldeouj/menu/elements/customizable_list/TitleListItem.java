/*
 * Shows a single-line title row, centered horizontally. Its height, font, alpha and optional
 * accent color can be set after construction. When an accent color is set, each move refreshes
 * incBounds as the title bounds enlarged by 2% of the frame width. Text placement is overridden so
 * the title is pulled toward, or pushed away from, the screen center while the list's size
 * animation runs.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public class TitleListItem extends AbstractSingleLineItem{


    private float height;
    public float alpha;
    public ColorYio accentColor;
    public RectangleYio incBounds;


    public TitleListItem() {
        // The 6% height stays until setHeight changes it.
        height = 0.06f * Yio.uiFrame.height; // default value
        alpha = 1;
        accentColor = null;
        incBounds = new RectangleYio();
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected BitmapFont getTitleFont() {
        return Fonts.mediumFont;
    }


    @Override
    protected double getHeight() {
        return height;
    }


    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderTitleListItem;
    }


    public void setFont(BitmapFont font) {
        title.setFont(font);
    }


    public void setHeight(float height) {
        this.height = height;
    }


    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    public void setAccentColor(ColorYio accentColor) {
        this.accentColor = accentColor;
    }


    @Override
    protected void move() {
        super.move();
        updateIncBounds();
    }


    private void updateIncBounds() {
        // Without an accent color, incBounds is not refreshed.
        if (accentColor == null) return;

        incBounds.setBy(title.bounds);
        incBounds.increase(0.02f * Yio.uiFrame.width);
    }


    @Override
    protected void moveRenderableTextByDefault(RenderableTextYio renderableText) {
        // The text is centered using the title's width, and raised from the row's bottom by the
        // text's delta.y.
        renderableText.position.x = viewPosition.x + viewPosition.width / 2 - title.width / 2;
        renderableText.position.y = viewPosition.y + renderableText.delta.y;

        FactorYio factor = customizableListYio.getFactor();
        // Only while the list factor is below 1 and its animation affects size. While appearing,
        // the text is pulled toward a screen-centered spot by (1 - f) of the remaining gap: with f
        // = 0.25, a target x of 500 and a natural x of 300, x becomes 450. While disappearing, the
        // same amount is applied the other way, giving 150.
        if (factor.getValue() < 1 && customizableListYio.doesAnimationAffectSize()) {
            if (factor.isInAppearState()) {
                renderableText.position.x += (1 - factor.getValue()) * (Yio.uiFrame.width * 0.5f - renderableText.width / 2 - renderableText.position.x);
                renderableText.position.y += (1 - factor.getValue()) * (Yio.uiFrame.height * 0.5f + renderableText.height / 2 - renderableText.position.y);
            } else {
                renderableText.position.x -= (1 - factor.getValue()) * (Yio.uiFrame.width * 0.5f - renderableText.width / 2 - renderableText.position.x);
                renderableText.position.y -= (1 - factor.getValue()) * (Yio.uiFrame.height * 0.5f + renderableText.height / 2 - renderableText.position.y);
            }
        }

        renderableText.updateBounds();
    }
}
