/*
 * Each onMove advances the cover factor and switches it to appear once the target engine's slider
 * start is more than 1% of the frame height, or back to destroy below that. It then places the
 * title at a left inset, centred vertically in the view. Without a target engine the factor only
 * keeps moving in its current state. While the factor is above zero, touch down reports touches on
 * the cover as taken. The background comes from the owning scene.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.scroll_engine.ScrollEngineYio;

/**
 * A strip with a title over the top of a scrolling screen. It fades in once the content has
 * scrolled away from its start, so the screen keeps its title, and fades out when the content is
 * back.
 */
public class TopCoverElement extends InterfaceElement<TopCoverElement> {

    /**
     * Starts as an empty string with computed metrics, so it can be laid out before setTitle.
     */
    public RenderableTextYio title;
    /**
     * Fade of the cover; reset on every appearance and then driven by the scroll of the target
     * engine.
     */
    public FactorYio coverFactor;
    ScrollEngineYio targetScrollEngine;


    public TopCoverElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        title.setString("");
        title.updateMetrics();
        coverFactor = new FactorYio();
        targetScrollEngine = null;
    }


    public TopCoverElement setTargetScrollEngine(ScrollEngineYio targetScrollEngine) {
        this.targetScrollEngine = targetScrollEngine;
        return this;
    }


    /**
     * Takes a language key.
     */
    public TopCoverElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    @Override
    public void onMove() {
        coverFactor.move();
        updateCoverState();
        updateTitlePosition();
    }


    private void updateCoverState() {
        if (targetScrollEngine == null) return;
        // For example, with a frame height of 1 the threshold is 0.01: a slider start of 0.005
        // counts as not scrolled.
        boolean scrolled = targetScrollEngine.getSlider().a > 0.01f * Yio.uiFrame.height;
        // Appear and destroy are called only on a change of state, so the fade runs to the end
        // instead of restarting every frame.
        if (scrolled && !coverFactor.isInAppearState()) coverFactor.appear(MovementType.approach, 3);
        if (!scrolled && !coverFactor.isInDestroyState()) coverFactor.destroy(MovementType.lighty, 3);
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + 0.04f * Yio.uiFrame.width;
        // Recomputed every frame so the title follows the view position while the element
        // animates.
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    /**
     * The cover takes the background of its scene, or white where the scene has none.
     */
    public BackgroundYio getBackground() {
        if (sceneOwner == null) return BackgroundYio.white;
        BackgroundYio background = sceneOwner.getBackgroundValue();
        if (background == null) return BackgroundYio.white;
        return background;
    }


    @Override
    public void onAppear() {
        // Every appearance starts with the cover hidden, whatever the scroll position.
        coverFactor.reset();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTopCoverElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    /**
     * While shown, the cover takes the touches on it, so the content under it isn't pressed.
     */
    @Override
    public boolean touchDown() {
        // Only a value of exactly zero lets touches through; during a fade-out any remaining value
        // still takes them.
        if (coverFactor.getValue() == 0) return false;
        return isTouchedBy(currentTouch);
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
    protected TopCoverElement getThis() {
        return this;
    }
}
