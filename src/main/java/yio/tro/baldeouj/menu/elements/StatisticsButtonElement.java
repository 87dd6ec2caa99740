/*
 * A tappable button that shows an icon centred in its bounds and runs a Reaction after a click. A
 * touchDown inside viewPosition claims the touch and applies the selection highlight. The matching
 * touchUp plays the button sound and sets ready when isClicked agrees, and a later
 * checkToPerformAction call consumes ready and performs the reaction. onMove recomputes the icon
 * circle each time and advances the selection engine only while no touch is held. setReaction must
 * be called before a click is acted on, since reaction starts as null and is dereferenced.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class StatisticsButtonElement extends InterfaceElement<StatisticsButtonElement> {


    /**
     * True from a touchDown inside the bounds until the next touchUp; it gates drag and release
     * handling and pauses the selection engine.
     */
    boolean touchedCurrently;
    public CircleYio iconPosition;
    public float cornerRadius;
    /**
     * Set by a click, then cleared either when the action is performed or when the element appears
     * again.
     */
    boolean ready;
    public SelectionEngineYio selectionEngineYio;
    Reaction reaction;


    public StatisticsButtonElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        iconPosition = new CircleYio();
        cornerRadius = GraphicsYio.defCornerRadius;
        selectionEngineYio = new SelectionEngineYio();
        reaction = null;
    }


    @Override
    public void onMove() {
        updateIconPosition();
        moveSelection();
    }


    private void moveSelection() {
        // While the button is pressed the selection engine is not advanced, so the highlight
        // applied in touchDown holds until release.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateIconPosition() {
        iconPosition.center.x = viewPosition.x + viewPosition.width / 2;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        // The radius scales with width only, e.g. a width of 0.2 gives a radius of 0.07, an icon
        // diameter of 70% of the button width.
        iconPosition.radius = 0.35f * viewPosition.width;
    }


    @Override
    public void onAppear() {
        // Resetting both flags keeps a pending click or held touch from an earlier showing from
        // firing after the element reappears.
        touchedCurrently = false;
        ready = false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderStatisticsButtonElement;
    }


    @Override
    public boolean checkToPerformAction() {
        if (ready) {
            // Cleared before the reaction runs so that one click performs it exactly once.
            ready = false;
            reaction.perform(menuControllerYio);
            return true;
        }

        return false;
    }


    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch, 0);
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();

        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        // Releasing a touch that began on the button always consumes the event, but only a release
        // that isClicked accepts queues the action.
        if (isClicked()) onClick();

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        ready = true;
    }


    public StatisticsButtonElement setReaction(Reaction reaction) {
        this.reaction = reaction;
        return this;
    }


    public StatisticsButtonElement setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected StatisticsButtonElement getThis() {
        return this;
    }
}
