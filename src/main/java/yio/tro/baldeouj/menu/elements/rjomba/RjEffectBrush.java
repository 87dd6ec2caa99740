/*
 * Plays a short animation in a small fixed rectangle just above the frame centre, in which two
 * slot-sized circles trade places: one drops below the rectangle's bottom edge while the other
 * rises into it from below. spawn lays out the rectangle and starts it appearing. Once it is fully
 * shown a swap animation runs, once the swap completes an 800 ms delay runs, and once the delay
 * ends the effect fades out. move must be called each frame so the three factors advance before
 * the positions are updated and those checks run.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjEffectBrush {

    RjombaUiElement rjombaUiElement;
    public RectangleYio maskPosition;
    public RectangleYio bottomLine;
    public FactorYio appearFactor;
    public CircleYio livePosition;
    public CircleYio blankPosition;
    FactorYio swapFactor;
    FactorYio delayFactor;


    public RjEffectBrush(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;

        maskPosition = new RectangleYio();
        bottomLine = new RectangleYio();
        appearFactor = new FactorYio();
        livePosition = new CircleYio();
        blankPosition = new CircleYio();
        swapFactor = new FactorYio();
        delayFactor = new FactorYio();
    }


    void onAppear() {
        appearFactor.reset();
        swapFactor.reset();
        delayFactor.reset();
    }


    void spawn() {
        onAppear();
        updateMaskPosition();
        // The bottom line is a little over twice the border thickness tall.
        bottomLine.height = 2.1f * GraphicsYio.borderThickness;
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 2);
        swapFactor.reset();

        // Both circle radii are taken from the magazine's slot radius at spawn time.
        livePosition.radius = rjombaUiElement.magazine.slotRadius;
        blankPosition.radius = rjombaUiElement.magazine.slotRadius;
        updateLivePosition();
        updateBlankPosition();
    }


    private void updateMaskPosition() {
        // The rectangle is 10% of the frame width wide and 1.5 times that tall, centred
        // horizontally, with its bottom at 52.2% of the frame height.
        maskPosition.width = Yio.uiFrame.width * 0.1f;
        maskPosition.height = maskPosition.width * 1.5f;
        maskPosition.x = Yio.uiFrame.x + Yio.uiFrame.width / 2 - maskPosition.width / 2;
        maskPosition.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.522f;
    }


    void move() {
        appearFactor.move();
        swapFactor.move();
        delayFactor.move();

        updateBottomLine();
        updateLivePosition();
        updateBlankPosition();
        checkForDelay();
        checkToDie();
        checkToSwap();
    }


    private void checkForDelay() {
        // Starts the delay once, when the swap value reaches 1; the appear-state check keeps later
        // frames from restarting it.
        if (delayFactor.isInAppearState()) return;
        if (swapFactor.getValue() < 1) return;

        delayFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(800));
    }


    private void checkToSwap() {
        // Starts the swap once the effect is fully shown; the state check prevents a restart on
        // later frames.
        if (swapFactor.isInAppearState()) return;
        if (appearFactor.getValue() < 1) return;

        swapFactor.appear(MovementType.inertia, 1.5);
    }


    private void updateBlankPosition() {
        float marginTop = 1.3f * rjombaUiElement.magazine.slotRadius;
        blankPosition.center.x = maskPosition.x + maskPosition.width * 0.75f;
        blankPosition.center.y = maskPosition.y + marginTop;
        // The right-hand circle begins just under the rectangle's bottom edge (y = mask.y -
        // radius) at swap 0 and ends 1.3 slot radii above that edge at swap 1.
        blankPosition.center.y -= (1 - swapFactor.getValue()) * (marginTop + blankPosition.radius);
    }


    private void updateLivePosition() {
        float marginTop = 1.3f * rjombaUiElement.magazine.slotRadius;
        livePosition.center.x = maskPosition.x + maskPosition.width * 0.25f;
        livePosition.center.y = maskPosition.y + marginTop;
        // The left-hand circle moves the opposite way; with a slot radius of 10 it goes from y =
        // mask.y + 13 down to y = mask.y - 10.
        livePosition.center.y -= swapFactor.getValue() * (marginTop + livePosition.radius);
    }


    private void updateBottomLine() {
        // The line widens from 80% to 100% of the rectangle width as the appear value goes from 0
        // to 1, staying centred.
        bottomLine.width = maskPosition.width * (1 - (1 - appearFactor.getValue()) * 0.2f);
        bottomLine.x = maskPosition.x + maskPosition.width / 2 - bottomLine.width / 2;
        bottomLine.y = maskPosition.y;
    }


    private void checkToDie() {
        // The fade starts once, after the delay has completed.
        if (appearFactor.isInDestroyState()) return;
        if (delayFactor.getValue() < 1) return;
        appearFactor.destroy(MovementType.lighty, 3);
    }

}
