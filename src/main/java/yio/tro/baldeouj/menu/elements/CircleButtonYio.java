/*
 * Draws a round icon inside the element's rectangle and runs a Reaction when it is tapped or when
 * its hotkey is pressed. A tap works in two stages: touchUp only marks the button ready after a
 * click, and the reaction runs later, when checkToPerformAction is called. The highlight is lit on
 * touch down and fades in moveSelection once the finger is lifted. The icon's circle is rebuilt
 * from viewPosition on every move, so it follows the appear animation.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * Round button that shows one icon, like the back and help buttons in the screen corners.
 */
public class CircleButtonYio extends InterfaceElement<CircleButtonYio> {

    /**
     * Rebuilt on each move from viewPosition. The radius is half the smaller side, so a 100 by 60
     * rectangle gives a radius of 30 around its centre.
     */
    public CircleYio iconPosition;
    public TextureRegion texture;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Kept so that onAppResume can fetch the icon again; it stays null until loadTexture is
     * called.
     */
    String texturePath;
    Reaction reaction;
    float touchOffset;
    /**
     * Set by a click and cleared when the reaction runs or the button appears again, so each click
     * fires the reaction at most once.
     */
    boolean ready;


    public CircleButtonYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        iconPosition = new CircleYio();
        texture = null;
        selectionEngineYio = new SelectionEngineYio();
        texturePath = null;
        reaction = null;
        touchOffset = 0;
        ready = false;
    }


    @Override
    public void onMove() {
        updateIconPosition();
        moveSelection();
    }


    private void updateIconPosition() {
        iconPosition.center.x = viewPosition.x + viewPosition.width / 2;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        iconPosition.radius = Math.min(viewPosition.width, viewPosition.height) / 2;
    }


    private void moveSelection() {
        // The highlight stays lit while the finger is down.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // A click that was still waiting when the button left is dropped here.
        ready = false;
        selectionEngineYio.reset();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    /**
     * The icon is taken again from the texture cache, which has just restored it.
     */
    @Override
    public void onAppResume() {
        if (texturePath == null) return;
        texture = menuControllerYio.cacheTexturesManager.getTexture(texturePath);
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCircleButtonYio;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!ready) return false;
        ready = false;
        reaction.perform(menuControllerYio);
        return true;
    }


    @Override
    public boolean touchDown() {
        // The test uses the drawn rectangle together with the touchOffset margin, not the target
        // one, so a button that is still sliding in answers where it is seen.
        touchedCurrently = viewPosition.isPointInside(currentTouch, touchOffset);
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        // Only a touch that began on this button can click it. The base class clears
        // touchedCurrently again after this returns.
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }
        return true;
    }


    private void onClick() {
        // Without a reaction a tap is swallowed silently: no sound is played and the ready flag is
        // not set.
        if (reaction == null) return;
        SoundManager.playSound(SoundType.button);
        ready = true;
    }


    /**
     * A hotkey runs the reaction at once, as if the button was tapped.
     */
    @Override
    public void pressArtificially(int keycode) {
        if (reaction == null) return;
        // Unlike a tap, this does not wait for checkToPerformAction and leaves the ready flag
        // alone.
        selectionEngineYio.applySelection();
        SoundManager.playSound(SoundType.button);
        reaction.perform(menuControllerYio);
    }


    public CircleButtonYio loadTexture(String path) {
        texturePath = path;
        texture = menuControllerYio.cacheTexturesManager.getTexture(path);
        return this;
    }


    public CircleButtonYio setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    /**
     * The offset is a fraction of the UI frame width, by which the touch area exceeds the button.
     */
    public CircleButtonYio setTouchOffset(double touchOffset) {
        // With 0.05 and a UI frame 1000 pixels wide, the touch area reaches 50 pixels past the
        // button.
        this.touchOffset = (float) (touchOffset * Yio.uiFrame.width);
        return this;
    }


    @Override
    protected CircleButtonYio getThis() {
        return this;
    }
}
