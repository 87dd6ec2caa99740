/*
 * Full-screen menu element that fades to black and then runs a queued reaction. onAppear starts
 * the fade and clears any previous reaction, so setReaction and setFadeOut must be called after
 * the element appears or their values are overwritten. Each move advances the fade. Once it
 * reaches 1, the element optionally starts fading back out, destroys its scene and performs the
 * reaction.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DelayedActionElement extends InterfaceElement<DelayedActionElement>{

    public FactorYio fadeFactor;
    Reaction reaction;
    boolean fadeOut;


    public DelayedActionElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        fadeFactor = new FactorYio();
    }


    @Override
    public void onAppear() {
        fadeFactor.appear(MovementType.simple, 0.1);
        reaction = null;
        fadeOut = true;
    }


    @Override
    public void onDestroy() {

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
    public void onMove() {
        fadeFactor.move();

        checkForAction();
    }


    private void checkForAction() {
        if (fadeFactor.getValue() < 1) return;
        // The destroy-state check keeps the reaction from firing again while the fade-out starts
        // from full value.
        if (fadeFactor.isInDestroyState()) return;
        if (fadeOut) fadeFactor.destroy(MovementType.simple, 1);
        Scenes.delayedAction.destroy();
        // The reaction is used without a null check, so it must have been set since the last
        // onAppear.
        reaction.perform(menuControllerYio);
    }


    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }


    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDelayedActionElement;
    }


    @Override
    protected DelayedActionElement getThis() {
        return this;
    }
}
