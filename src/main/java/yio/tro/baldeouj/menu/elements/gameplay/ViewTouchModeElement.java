/*
 * Shows the name of the active touch mode as centred text, fading it in and out with textFactor,
 * which is separate from the element's own appearance. onTouchModeSet is the entry point: it
 * either swaps the text and fades it in, or fades it out. onMove keeps the text and its padded box
 * centred in viewPosition. The element takes no input: isTouchable and every touch method return
 * false.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * Banner on the simulation overlay naming the current touch mode. Modes without a name key hide
 * it.
 */
public class ViewTouchModeElement extends InterfaceElement<ViewTouchModeElement> {

    public RenderableTextYio title;
    public RectangleYio incBounds;
    public FactorYio textFactor;


    public ViewTouchModeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        // This placeholder keeps the metrics valid before the first mode is set.
        title.setString("-");
        title.updateMetrics();
        incBounds = new RectangleYio();
        textFactor = new FactorYio();
    }


    public void onTouchModeSet(TouchMode touchMode) {
        String nameKey = touchMode.getNameKey();
        if (nameKey == null) {
            // The state check stops repeated calls with unnamed modes from restarting the fade-out
            // each time.
            if (!textFactor.isInDestroyState()) {
                textFactor.destroy(MovementType.lighty, 3);
            }
            return;
        }

        // The text changes at once, even if the previous text is still fading out, and then fades
        // in.
        title.setString(LanguagesManager.getInstance().getString(nameKey));
        title.updateMetrics();
        textFactor.appear(MovementType.approach, 2);
    }


    @Override
    public void onMove() {
        textFactor.move();
        updateTitlePosition();
        updateIncBounds();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // The padded box is the text bounds grown by 1% of the UI frame's height.
        incBounds.increase(0.01f * Yio.uiFrame.height);
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean isTouchable() {
        return false;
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
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderViewTouchModeElement;
    }


    @Override
    protected ViewTouchModeElement getThis() {
        return this;
    }
}
