/*
 * Shows a team score that counts up toward its target instead of jumping. add() only raises
 * targetValue; every pass of repeatUpdate moves currentValue 30% of the remaining gap (at least 1)
 * and rebuilds the text, placing it at hook.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class BuScoreView {

    BuStatusManager statusManager;
    int currentValue, targetValue;
    public RenderableTextYio title;
    PointYio hook;
    RepeatYio<BuScoreView> repeatUpdate;


    public BuScoreView(BuStatusManager statusManager) {
        this.statusManager = statusManager;
        currentValue = 0;
        targetValue = 0;
        title = new RenderableTextYio();
        title.setFont(Fonts.scoreFont);
        updateString();
        hook = new PointYio();

        initRepeats();
    }


    private void initRepeats() {
        repeatUpdate = new RepeatYio<BuScoreView>(this, 4) {
            @Override
            public void performAction() {
                parent.checkToUpdateString();
            }
        };
    }


    void resetScore() {
        currentValue = 0;
        targetValue = 0;
        updateString();
    }


    void add(int delta) {
        targetValue += delta;
    }


    private void checkToUpdateString() {
        // With a zero target the text keeps its value and is only moved to the hook.
        if (targetValue == 0) {
            updateTitlePosition();
            return;
        }

        if (currentValue == targetValue) return;

        // Example: from 0 to target 10 the value goes 3, 5, 6, 7, 8, 9, 10, because (int)
        // truncates 30% of small gaps to 0 and the minimum step is 1.
        int delta = Math.max(1, (int) ((targetValue - currentValue) * 0.3));
        currentValue += delta;
        updateString();
        updateTitlePosition();
    }


    private void updateString() {
        title.setString("" + currentValue);
        title.updateMetrics();
    }


    void move() {
        repeatUpdate.move();
    }


    private void updateTitlePosition() {
        title.position.x = hook.x;
        title.position.y = hook.y;
        title.updateBounds();
    }
}
