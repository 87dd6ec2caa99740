/*
 * Shows a hit-point number inside a small circle just above the vertical middle of the UI frame.
 * spawn restarts both factors, sets the text from hp and places it. After that, move has to run
 * each frame to advance the factors, reposition the circle and text, and start the fade-out once
 * lifeFactor reaches 1. onAppear only resets the factors, and isValueVisible lets drawing code
 * hide the number outside the human's turn.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjEffectHeart {

    RjombaUiElement rjombaUiElement;
    public CircleYio position;
    public FactorYio appearFactor;
    public FactorYio lifeFactor;
    public RenderableTextYio title;


    public RjEffectHeart(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        position = new CircleYio();
        appearFactor = new FactorYio();
        lifeFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.scoreFont);
    }


    void onAppear() {
        appearFactor.reset();
        lifeFactor.reset();
    }


    void spawn(int hp) {
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 2);

        lifeFactor.reset();
        // lifeFactor serves as a timer of about 1500 ms; checkToDie waits for its value to reach
        // 1.
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1500));

        // Concatenating with an empty string turns hp into text, e.g. 3 becomes "3"; updateMetrics
        // has to run before updateTitlePosition because centering uses the new width and height.
        title.setString("" + hp);
        title.updateMetrics();

        updatePosition();
        updateTitlePosition();
    }


    void move() {
        appearFactor.move();
        lifeFactor.move();

        updatePosition();
        updateTitlePosition();

        checkToDie();
    }


    /**
     * Centers the text on the circle by shifting x left by half the text width and y up by half
     * its height.
     */
    private void updateTitlePosition() {
        title.position.x = position.center.x - title.width/2;
        title.position.y = position.center.y + title.height/2;
        title.updateBounds();
    }


    public boolean isValueVisible() {
        return rjombaUiElement.flowManager.isHumanTurn();
    }


    private void checkToDie() {
        // Once destroy has started it is not triggered again on later frames.
        if (appearFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return; // wait

        appearFactor.destroy(MovementType.lighty, 3);
    }


    private void updatePosition() {
        // Radius and center are recomputed every frame from the UI frame, so they follow any
        // change in its size.
        position.radius = Yio.uiFrame.height *0.025f;

        position.center.x = Yio.uiFrame.x + Yio.uiFrame.width/2;
        position.center.y = Yio.uiFrame.y + Yio.uiFrame.height*0.55f;

        // While appearing, the circle rises from one radius below its rest spot; at factor 0.25 it
        // sits 0.75 radius lower.
        if (appearFactor.isInAppearState()) {
            position.center.y -= (1 - appearFactor.getValue()) * position.radius;
        }
    }
}
