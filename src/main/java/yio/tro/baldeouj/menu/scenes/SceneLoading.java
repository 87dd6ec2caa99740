/*
 * Wraps a full-screen LoadingViewElement drawn above the game view and exposes its animation
 * factor to callers. setParameters forwards the loading type and parameters to the element.
 * getFactorValue and isInAppearState return neutral values, 0 and false, until initialize has
 * created the element.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.LoadingViewElement;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneLoading extends SceneYio{

    public LoadingViewElement loadingViewElement = null;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.dark;
    }


    @Override
    protected void initialize() {
        loadingViewElement = uiFactory.getLoadingViewElement()
                .setSize(1, 1)
                .centerHorizontal()
                .centerVertical()
                .setAnimation(AnimationYio.meow)
                .setOnTopOfGameView(true);

        // Appearing uses inertia movement and disappearing uses simple movement, each with its own
        // speed value.
        loadingViewElement.setAppearParameters(MovementType.inertia, 1.62);
        loadingViewElement.setDestroyParameters(MovementType.simple, 0.54);
    }


    /**
     * Unlike the two getters below, this has no null check, so it must only be called after
     * initialize.
     */
    public void setParameters(LoadingType type, LoadingParameters param) {
        loadingViewElement.setParameters(type, param);
    }


    public float getFactorValue() {
        if (loadingViewElement == null) return 0;

        return loadingViewElement.getFactor().getValue();
    }


    public boolean isInAppearState() {
        if (loadingViewElement == null) return false;

        return loadingViewElement.getFactor().isInAppearState();
    }
}
