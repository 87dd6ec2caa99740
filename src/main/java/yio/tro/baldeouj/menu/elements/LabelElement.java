/*
 * Shows a single line of text centred on the element's drawn rectangle, centred again on every
 * move so it follows the appear animation. The text comes either from a language key through
 * setString or as given through setTitle. Both measure it again, so the width used for centring
 * and trimming is current. The label takes no touches.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * One line of text centred on the element, which may be narrower than the text.
 */
public class LabelElement extends InterfaceElement<LabelElement> {

    public RenderableTextYio title;
    public boolean invertedMode;
    public float targetAlpha;


    public LabelElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        // Starts with an empty, measured string so onMove can centre it before any text is set.
        title.setString("");
        title.updateMetrics();
        invertedMode = false;
        targetAlpha = 1;
    }


    @Override
    public void onMove() {
        // Centred on viewPosition, so text wider than the element overflows both sides evenly.
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    /**
     * Takes a language key.
     */
    public LabelElement setString(String key) {
        return setTitle(LanguagesManager.getInstance().getString(key));
    }


    /**
     * Takes the text to show as it is.
     */
    public LabelElement setTitle(String text) {
        title.setString(text);
        title.updateMetrics();
        return this;
    }


    /**
     * Cuts characters off the end until the text fits in 90% of the parent's width.
     */
    public void trimTitleToFitParent() {
        // Uses the parent's target width, not the drawn one; with a 500 pixel parent the limit is
        // 450.
        float maxWidth = 0.9f * getParent().getPosition().width;
        String string = title.string;
        // Each pass drops one character and measures again through setTitle. The length check ends
        // the loop once the string is empty.
        while (title.width > maxWidth && string.length() > 0) {
            string = string.substring(0, string.length() - 1);
            setTitle(string);
        }
    }


    public LabelElement setFont(BitmapFont font) {
        title.setFont(font);
        // Measured again because the width depends on the font.
        title.updateMetrics();
        return this;
    }


    /**
     * In inverted mode the text is white.
     */
    public LabelElement setInvertedMode(boolean invertedMode) {
        this.invertedMode = invertedMode;
        return this;
    }


    /**
     * The text's alpha once the label has fully appeared.
     */
    public LabelElement setTargetAlpha(float targetAlpha) {
        this.targetAlpha = targetAlpha;
        return this;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderLabelElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    protected LabelElement getThis() {
        return this;
    }
}
