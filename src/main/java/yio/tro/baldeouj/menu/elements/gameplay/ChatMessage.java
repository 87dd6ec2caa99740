/*
 * One line of chat with two factors. appearFactor gives the fade-in and fade-out alpha, and
 * lifeFactor runs from 0 to 1 over a lifetime that depends on the text length. Once the life is
 * used up the message fades out, and when that fade ends the pool may remove it. Each move, the
 * vertical offset eases toward the slot set by the message's index.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ChatMessage implements ReusableYio {

    ChatElement chatElement;
    public RenderableTextYio title;
    public RectangleYio incBounds;
    public FactorYio lifeFactor;
    public FactorYio appearFactor;
    float rowHeight;
    float deltaY;


    public ChatMessage(ChatElement chatElement) {
        this.chatElement = chatElement;
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        incBounds = new RectangleYio();
        appearFactor = new FactorYio();
        // The vertical distance between consecutive messages, set as a share of the UI frame
        // height.
        rowHeight = 0.034f * Yio.uiFrame.height;
        lifeFactor = new FactorYio();
    }


    @Override
    public void reset() {
        incBounds.reset();
        appearFactor.reset();
        deltaY = 0;
        lifeFactor.reset();
    }


    void spawn(String message) {
        appearFactor.appear(MovementType.approach, 1);
        title.setString(message);
        title.updateMetrics();
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(calculateLifeTime(message)));
        int index = chatElement.messages.indexOf(this);
        // Starts exactly in its target row, so a new message does not slide in from the bottom
        // edge.
        deltaY = chatElement.getPosition().height - index * rowHeight;
    }


    long calculateLifeTime(String message) {
        // Example: a 16-character text gives sqrt 4, so 2500 + 2400 = 4900 ms, plus 300 times
        // Yio.getRTSV().
        return (long) (2500 + 600 * Math.sqrt(message.length()) + 300 * Yio.getRTSV());
    }


    public float getAlpha() {
        return appearFactor.getValue();
    }


    void move(int index) {
        appearFactor.move();
        lifeFactor.move();
        updateTitlePosition(index);
        updateIncBounds();
        checkToDie();
    }


    private void checkToDie() {
        // Skips messages that are already fading, so the fade-out is started only once.
        if (appearFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return;

        appearFactor.destroy(MovementType.lighty, 3);
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(Yio.uiFrame.width * 0.015f);
    }


    private void updateTitlePosition(int order) {
        float idealDeltaY = chatElement.getViewPosition().height - order * rowHeight;
        // Closes a quarter of the gap per frame, scaled by the refresh-rate multiplier. Example:
        // an ideal of 100, a current value of 60 and a multiplier of 1 give 70, then 77.5.
        deltaY += 0.25f * RefreshRateDetector.getInstance().multiplier * (idealDeltaY - deltaY);
        title.position.x = chatElement.getViewPosition().x;
        title.position.y = chatElement.getViewPosition().y + deltaY;
        title.updateBounds();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Removable only once the fade-out has fully reached zero.
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }
}
