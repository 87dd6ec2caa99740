/*
 * Small indicator rectangle placed at fractions rx, ry of a SwitchUiElement's view position and
 * scaled by the element's appearance factor. setTargetState drives its own factor toward appear or
 * destroy. move recomputes the geometry before advancing that factor. While the mask delta factor
 * is positive, the lamp shifts toward centering the lamp row within the mask.
 */
package yio.tro.baldeouj.menu.elements.switch_element;

import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SuLamp {

    SwitchUiElement switchUiElement;
    public RectangleYio position;
    PointYio tempPoint;
    public FactorYio factorYio;
    float defWidth;
    float defHeight;
    public float rx, ry;

    boolean targetState;


    public SuLamp(SwitchUiElement switchUiElement) {
        this.switchUiElement = switchUiElement;
        position = new RectangleYio();
        tempPoint = new PointYio();
        defWidth = switchUiElement.defLampWidth;
        // Lamps keep a fixed 3:1 width-to-height ratio.
        defHeight = defWidth / 3;
        factorYio = new FactorYio();
        targetState = false;
    }


    void move() {
        updatePosition();
        factorYio.move();
    }


    void syncFactorWithState() {
        // Each guard skips restarting an animation already heading the requested way.
        if (targetState && !factorYio.isInAppearState())
            factorYio.appear(MovementType.approach, 3);
        if (!targetState && !factorYio.isInDestroyState())
            factorYio.destroy(MovementType.approach, 2);
    }


    public void setTargetState(boolean targetState) {
        this.targetState = targetState;
        syncFactorWithState();
    }


    private void updatePosition() {
        float factorValue = switchUiElement.getFactor().getValue();
        // For example, rx 0.5 on a view 200 wide starting at x 40 places the lamp center at 140.
        tempPoint.x = switchUiElement.getViewPosition().x + rx * switchUiElement.getViewPosition().width;
        tempPoint.y = switchUiElement.getViewPosition().y + ry * switchUiElement.getViewPosition().height;
        position.width = defWidth * factorValue;
        position.height = factorValue * defHeight;
        position.x = tempPoint.x - position.width / 2;
        position.y = tempPoint.y - position.height / 2;
        float maskDelta = switchUiElement.maskDeltaFactor.getValue();
        if (maskDelta > 0) {
            // shift the lamp row towards the center of the mask as it widens
            float centerShift = switchUiElement.maskWidth / 2 - (switchUiElement.lengthOfLampsRow + position.width) / 2;
            position.x += maskDelta * centerShift;
        }
    }

}
