/*
 * Covers the screen while the protagonist sleeps: it fades in slowly, and once fully opaque it
 * starts fading out, closes the sleepProcess scene and fast-forwards the game. setTurns must be
 * called first, since turns defaults to 0 and then no turns pass.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SleepElement extends InterfaceElement<SleepElement> {

    public FactorYio fadeFactor;
    int turns;


    public SleepElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        fadeFactor = new FactorYio();
    }


    @Override
    public void onAppear() {
        fadeFactor.appear(MovementType.simple, 0.1);
    }


    public void setTurns(int turns) {
        this.turns = turns;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        fadeFactor.move();
        checkToFadeOut();
    }


    private void checkToFadeOut() {
        if (fadeFactor.getValue() < 1) return;
        // Prevents a second run in frames where the value is still 1 after destroy has begun.
        if (fadeFactor.isInDestroyState()) return;
        fadeFactor.destroy(MovementType.simple, 1);
        Scenes.sleepProcess.destroy();
        doSleep();
    }


    private void doSleep() {
        // Each turn is one onTimePassed call on the protagonist manager.
        for (int i = 0; i < turns; i++) {
            getObjectsLayer().protagonistManager.onTimePassed();
        }

        // Caravans and transitions then advance refreshRate × 10 times, which is 600 steps at a
        // rate of 60, all within this single call.
        for (int i = RefreshRateDetector.getInstance().refreshRate * 10; i > 0; i--) {
            getObjectsLayer().caravansManager.moveActually();
            getObjectsLayer().transitionsManager.moveActually();
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSleepElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean touchDown() {
        // Unlike the other gameplay elements here, all three touch handlers report the touch as
        // handled.
        return true;
    }


    @Override
    public boolean touchDrag() {
        return true;
    }


    @Override
    public boolean touchUp() {
        return true;
    }


    @Override
    protected SleepElement getThis() {
        return this;
    }
}
