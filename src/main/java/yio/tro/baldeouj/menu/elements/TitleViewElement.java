/*
 * A large localized title that places itself above an anchor element and takes no touches. Each
 * onMove puts the text at the anchor's x plus a horizontal offset and above the anchor's top edge,
 * shifted lower while the element is still appearing. setAnchor must be called before the element
 * moves, because the position update dereferences anchor. onAppear refreshes the text metrics that
 * the positioning reads through title.height.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class TitleViewElement extends InterfaceElement<TitleViewElement> {

    public RenderableTextYio title;
    private float offset;
    private InterfaceElement anchor;
    /**
     * Public flag stored for outside readers; nothing in this class reads it.
     */
    public boolean inverted;


    public TitleViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        setSize(0.01);
        anchor = null;
        // The default offset is 4% of the UI frame width, the same unit that setOffset converts
        // from.
        offset = 0.04f * Yio.uiFrame.width;
        inverted = false;
    }


    public TitleViewElement setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }


    /**
     * The argument is a language key, not display text; the stored string is the one
     * LanguagesManager returns for it.
     */
    public TitleViewElement setString(String key) {
        String string = LanguagesManager.getInstance().getString(key);
        title.setString(string);

        return this;
    }


    public TitleViewElement setFont(BitmapFont font) {
        title.setFont(font);
        return this;
    }


    public TitleViewElement setAnchor(InterfaceElement anchor) {
        this.anchor = anchor;
        return this;
    }


    public TitleViewElement setOffset(double offset) {
        // The offset is a fraction of the UI frame width, e.g. 0.04 on a frame 1000 wide gives 40.
        this.offset = (float) (offset * Yio.uiFrame.width);
        return this;
    }


    @Override
    public void onMove() {
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        title.position.x = anchor.viewPosition.x + offset;
        title.position.y = anchor.viewPosition.y + anchor.viewPosition.height + 1.6f * title.height;

        // With appearFactor at 0 the title sits two title heights lower, at 0.5 one height lower,
        // and at 1 or above no shift is applied.
        if (appearFactor.getValue() < 1) {
            // slide up into place while appearing
            title.position.y -= 2 * title.height * (1 - appearFactor.getValue());
        }

        // Bounds are refreshed only after both coordinates are final, so they match the drawn
        // position.
        title.updateBounds();
    }


    @Override
    public void onAppear() {
        // Metrics are recomputed on every appearance so that title.height, used in positioning,
        // reflects the current string and font.
        title.updateMetrics();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTitleViewElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected TitleViewElement getThis() {
        return this;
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
}
