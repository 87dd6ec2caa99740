/*
 * Animated arrow drawn over a SwitchUiElement. spawn restarts both factors so the arrow slides out
 * and fades in. Each move advances the factors, then starts fading once the element is untouched
 * and 300 ms have passed since touch down, then rebuilds the position from the view position plus
 * the hook offset.
 */
package yio.tro.baldeouj.menu.elements.switch_element;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SuArrow {

    SwitchUiElement switchUiElement;
    public CircleYio position;
    public CircleYio hook;
    public FactorYio relocationFactor;
    public FactorYio alphaFactor;


    public SuArrow(SwitchUiElement switchUiElement) {
        this.switchUiElement = switchUiElement;
        position = new CircleYio();
        hook = new CircleYio();
        relocationFactor = new FactorYio();
        alphaFactor = new FactorYio();
    }


    void move() {
        relocationFactor.move();
        alphaFactor.move();
        checkToDisappear();
        updatePosition();
    }


    void spawn() {
        relocationFactor.reset();
        relocationFactor.appear(MovementType.approach, 2);
        alphaFactor.reset();
        alphaFactor.appear(MovementType.approach, 2);
    }


    public float getAlpha() {
        // Multiplying by the element's alpha makes the arrow fade together with the whole element.
        return alphaFactor.getValue() * switchUiElement.getAlpha();
    }


    private void checkToDisappear() {
        if (switchUiElement.touchedCurrently) return;
        if (System.currentTimeMillis() - switchUiElement.getTouchDownTime() < 300) return;
        // Without this guard, destroy would restart every frame and the fade would never finish.
        if (alphaFactor.isInDestroyState()) return;
        alphaFactor.destroy(MovementType.lighty, 1.6d);
    }


    private void updatePosition() {
        position.center.x = switchUiElement.getViewPosition().x;
        position.center.y = switchUiElement.getViewPosition().y;
        position.center.add(hook.center);
        position.radius = hook.radius;
        position.angle = hook.angle;
        // The center slides along hook.angle by up to three radii; for example, a factor value of
        // 0.5 with radius 10 moves it 15 units.
        position.center.relocateRadial(relocationFactor.getValue() * 3 * position.radius, position.angle);
    }

}
