/*
 * Code readout at the top of the safe keypad, showing the entered digits right-aligned over a
 * four-slot placeholder. Its red and green factors are set to 1 by blinkRed and blinkGreen and
 * then fade. It reads the code string directly from its SafeUiElement, so updateTitle must be
 * called after every change to that string. move must run each frame to follow the parent and
 * advance both factors.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SafeDisplay {

    SafeUiElement element;
    public RectangleYio position;
    /**
     * Offset from the parent's corner, computed once by SafeUiElement.initDisplay.
     */
    PointYio delta;
    public RenderableTextYio title;
    public FactorYio greenFactor;
    public FactorYio redFactor;


    public SafeDisplay(SafeUiElement element) {
        this.element = element;
        position = new RectangleYio();
        delta = new PointYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        greenFactor = new FactorYio();
        redFactor = new FactorYio();
    }


    void move(RectangleYio parentPosition) {
        updatePosition(parentPosition);
        updateTitlePosition();
        greenFactor.move();
        redFactor.move();
    }


    private void updateTitlePosition() {
        title.centerVertical(position);
        // Right-aligns the text, leaving a margin of 3% of the ui frame width.
        title.position.x = position.x + position.width - Yio.uiFrame.width * 0.03f - title.width;
        title.updateBounds();
    }


    void updateTitle() {
        title.setString(generateTitleString());
        title.updateMetrics();
    }


    void blinkRed() {
        // The factor jumps to full and then fades, so a repeated blink restarts the flash.
        redFactor.setValue(1);
        redFactor.destroy(MovementType.lighty, 0.8);
    }


    void blinkGreen() {
        greenFactor.setValue(1);
        greenFactor.destroy(MovementType.lighty, 0.8);
    }


    void onAppear() {
        // Clears any flash left from the previous showing before the title is rebuilt.
        redFactor.reset();
        greenFactor.reset();
        updateTitle();
    }


    /**
     * Fills the underscores from the right with characters taken from the end of the code. For
     * code 12, the first pass writes 2 into the last slot (_ _ _ 2) and the second writes 1 into
     * the next (_ _ 1 2). The loop stops once no underscore remains, so only the last four
     * characters could ever appear.
     */
    private String generateTitleString() {
        String remainingCode = element.code;
        if (remainingCode.length() == 0) return "_ _ _ _";
        String titleString = "_ _ _ _";
        int amountToShow = ("" + remainingCode).length();
        for (int i = 0; i < amountToShow; i++) {
            String currentChar = remainingCode.substring(remainingCode.length() - 1);
            int lastIndexOf = titleString.lastIndexOf("_");
            if (lastIndexOf == -1) break;
            titleString = titleString.substring(0, lastIndexOf) + currentChar + titleString.substring(lastIndexOf + 1);
            remainingCode = remainingCode.substring(0, remainingCode.length() - 1);
        }
        return titleString;
    }


    private void updatePosition(RectangleYio parentPosition) {
        position.x = parentPosition.x + delta.x;
        position.y = parentPosition.y + delta.y;
    }
}
