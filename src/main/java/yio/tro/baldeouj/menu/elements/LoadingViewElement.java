/*
 * Loading screen panel with a localized title and a progress bar. It starts the real loading only
 * after its appear animation has finished. onAppear sets a countdown, onMove counts it down once
 * the appear factor is at full value, and checkToPerformAction first starts the loading manager
 * and then forces the game view to appear.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.loading.LoadingManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class LoadingViewElement extends InterfaceElement<LoadingViewElement>{


    public RenderableTextYio title;
    public RectangleYio bounds, progressBackgroundPosition, progressForegroundPosition;
    public boolean darkMode;
    /**
     * Set to 4 by onAppear. At 1 and 0 checkToPerformAction fires its two actions, and while it is
     * positive the bar reads empty.
     */
    int countDown;
    LoadingParameters loadingParameters;
    LoadingType loadingType;


    public LoadingViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        bounds = new RectangleYio();
        progressBackgroundPosition = new RectangleYio();
        progressForegroundPosition = new RectangleYio();

        initTitle();
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        title.setString(LanguagesManager.getInstance().getString("loading"));
        title.updateMetrics();
    }


    @Override
    public void onMove() {
        moveCountDown();
        updateBounds();
        updateTitlePosition();
    }


    /**
     * The bar is 40% of the UI frame wide and 0.4% tall, centred across bounds and placed under
     * the title with a gap of 3% of the frame height, so bounds and the title position must
     * already be updated.
     */
    public void updateProgressBar() {
        progressBackgroundPosition.width = 0.4f * Yio.uiFrame.width;
        progressBackgroundPosition.height = 0.004f * Yio.uiFrame.height;
        progressBackgroundPosition.x = bounds.x + bounds.width / 2 - progressBackgroundPosition.width / 2;
        progressBackgroundPosition.y = title.position.y - title.height - 0.03f * Yio.uiFrame.height - progressBackgroundPosition.height;
        progressForegroundPosition.setBy(progressBackgroundPosition);
        // Only the width is scaled: a 400-wide background at progress 0.5 gives a 200-wide fill.
        progressForegroundPosition.width *= getProgressValue();
    }


    float getProgressValue() {
        // Loading has not begun while the countdown is positive. After that, currentStep over
        // STEPS is clamped to 0..1, so a step equal to half of STEPS gives 0.5.
        if (countDown > 0) return 0;
        return Math.min(1, Math.max(0, getLoadingManager().currentStep / (float) LoadingManager.STEPS));
    }


    private LoadingManager getLoadingManager() {
        return getGameController().yioGdxGame.loadingManager;
    }


    private void updateBounds() {
        if (appearFactor.isInDestroyState()) {
            bounds.setBy(position);
        } else {
            bounds.setBy(viewPosition);
        }

        checkForLandscapeBounds();
    }


    private void checkForLandscapeBounds() { // to make sure that loading rectangle fills whole screen in landscape orientation
        if (!GraphicsYio.landscape) return;

        // Keeps the horizontal centre while widening to the screen. For example, x 100 and width
        // 400 (centre 300) on a 1200-wide screen become x -300.
        float center = bounds.x + bounds.width / 2;

        bounds.width = GraphicsYio.width;

        bounds.x = center - bounds.width / 2;
    }


    private void updateTitlePosition() {
        title.centerVertical(bounds);
        title.centerHorizontal(bounds);
        title.updateBounds();
    }


    public float getTitleAlpha() {
        // The title vanishes as soon as destruction begins. Otherwise it fades in over the second
        // half of the appearance: a factor of 0.75 gives 0.5, and 0.5 or less gives 0.
        if (appearFactor.isInDestroyState() && appearFactor.getValue() < 1) return 0;
        return Math.max(0, appearFactor.getValue() * 2 - 1);
    }


    private void moveCountDown() {
        // Ticking waits for the full appearance, so loading never starts during the animation.
        if (appearFactor.getValue() < 1) return;
        if (countDown == 0) return;
        countDown--;
    }


    @Override
    public void onAppear() {
        countDown = 4;
        updateBounds();
        progressForegroundPosition.reset();
        setDarkMode(false);
    }


    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }


    @Override
    public boolean checkToPerformAction() {
        // Each branch changes the countdown itself, so each action fires once per appearance.
        if (countDown == 1) {
            countDown = 0;
            getLoadingManager().startLoading(loadingType, loadingParameters);
            return true;
        }

        if (countDown == 0) {
            countDown = -1;
            menuControllerYio.yioGdxGame.gameView.forceAppearance();
            return true;
        }

        return false;
    }


    /**
     * Call this before the countdown reaches 1, because both values are passed to startLoading as
     * they are.
     */
    public void setParameters(LoadingType loadingType, LoadingParameters loadingParameters) {
        this.loadingType = loadingType;
        this.loadingParameters = loadingParameters;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderLoadingViewElement;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected LoadingViewElement getThis() {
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
