/*
 * Tracks turns and rounds for a four-round match and lays out the round indicators, score texts
 * and divider line in the top-left corner of the UI frame. onAppear resets everything, picks a
 * random starting team and starts round one. onTurnFinished flips currentTurn, and onRoundFinished
 * records both scores, marks the next indicator finished and either starts a round with the other
 * starter or ends the match. Each round start notifies the flow, decks, damage and AI managers in
 * that order. move drives a repeating check that passes the turn when only the opponent can act.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class BuStatusManager {

    public static final int ROUNDS = 4;
    BleentUiElement bleentUiElement;
    public ArrayList<BuRoundIndicator> indicators;
    public RectangleYio bgPosition;
    public BuScoreView[] scoreViews;
    public LineYio line;
    /**
     * Teams are 0 and 1, the same indices used for scoreViews.
     */
    public int currentTurn;
    /**
     * Team that opened the current round; used to alternate starters.
     */
    public int previousFirstTurn;
    public int currentRound;
    RepeatYio<BuStatusManager> repeatCheckToSkipTurn;


    public BuStatusManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        indicators = new ArrayList<>();
        for (int i = 0; i < ROUNDS; i++) {
            indicators.add(new BuRoundIndicator(this, i));
        }
        bgPosition = new RectangleYio();
        scoreViews = new BuScoreView[2];
        for (int i = 0; i < scoreViews.length; i++) {
            scoreViews[i] = new BuScoreView(this);
        }
        line = new LineYio();
        line.setThickness(GraphicsYio.borderThickness * 2);
        initRepeats();
    }


    private void initRepeats() {
        // The repeat is advanced from move, and its action runs the auto-skip check.
        repeatCheckToSkipTurn = new RepeatYio<BuStatusManager>(this, 6) {
            @Override
            public void performAction() {
                parent.checkToAutoSkipTurn();
            }
        };
    }


    void onAppear() {
        resetRoundIndicators();
        resetScores();
        updatePositions();
        currentRound = 0;
        // Random first starter, either 0 or 1.
        currentTurn = YioGdxGame.random.nextInt(2);
        previousFirstTurn = currentTurn;
        onRoundStarted();
    }


    void onTurnFinished() {
        switchCurrentTurn();
    }


    /**
     * Adds the scores, then marks the first unfinished indicator; when that indicator is the last
     * one, the match ends instead of a new round starting.
     */
    void onRoundFinished(int score0, int score1) {
        scoreViews[0].add(score0);
        scoreViews[1].add(score1);
        updatePositions();

        currentRound++;
        BuRoundIndicator emptyIndicator = findEmptyIndicator();
        emptyIndicator.finished = true;

        if (emptyIndicator.isLast()) {
            onMatchEnded();
        } else {
            startNewRound();
        }
    }


    void onMatchEnded() {
        bleentUiElement.handsManager.onMatchEnded();
        bleentUiElement.finishManager.onMatchEnded();
    }


    private void startNewRound() {
        // Starters alternate, e.g. 0, 1, 0, 1 across the four rounds. As in the first round, the
        // new starter is set before the round listeners run.
        currentTurn = BleentUiElement.getOppositeTeam(previousFirstTurn);
        previousFirstTurn = currentTurn;
        onRoundStarted();
    }


    void onRoundStarted() {
        bleentUiElement.flowManager.onRoundStarted();
        bleentUiElement.decksManager.onRoundStarted();
        bleentUiElement.damageManager.onRoundStarted();
        bleentUiElement.aiManager.onRoundStarted();
    }


    /**
     * Returns null once every indicator is finished.
     */
    BuRoundIndicator findEmptyIndicator() {
        for (BuRoundIndicator indicator : indicators) {
            if (!indicator.finished) return indicator;
        }
        return null;
    }


    public int getScore(int team) {
        return scoreViews[team].targetValue;
    }


    private void switchCurrentTurn() {
        // Any value other than 0 becomes 0.
        if (currentTurn == 0) {
            currentTurn = 1;
        } else {
            currentTurn = 0;
        }
    }


    private void resetScores() {
        for (int i = 0; i < scoreViews.length; i++) {
            scoreViews[i].resetScore();
        }
    }


    /**
     * Radius is 1.5% and gap 1% of the frame width; the line reads indicator positions and the
     * text reads the line, so the order of these calls matters.
     */
    private void updatePositions() {
        float radius = Yio.uiFrame.width * 0.015f;
        float gap = Yio.uiFrame.width * 0.01f;
        updateIndicatorPositions(radius, gap);
        updateBgPosition(radius, gap);
        updateLine();
        updateTextPositions(radius, gap);
    }


    /**
     * Runs from the left edge of the first indicator to the right edge of the last, one indicator
     * diameter below the first center.
     */
    private void updateLine() {
        CircleYio circleYio = indicators.get(0).position;
        line.start.x = circleYio.center.x - circleYio.radius;
        line.start.y = circleYio.center.y - 2 * circleYio.radius;
        line.finish.x = indicators.get(indicators.size() - 1).position.center.x + circleYio.radius;
        line.finish.y = line.start.y;
    }


    private void updateTextPositions(float radius, float gap) {
        BuScoreView friendly = scoreViews[0];
        BuScoreView enemy = scoreViews[1];
        // The enemy score sits two radii below the line, and the friendly score 3% of the frame
        // height below that.
        enemy.hook.x = Yio.uiFrame.x + radius + Yio.uiFrame.height * 0.005f;
        enemy.hook.y = line.start.y - radius * 2;
        friendly.hook.x = enemy.hook.x;
        friendly.hook.y = enemy.hook.y - 0.03f * Yio.uiFrame.height;
    }


    /**
     * Circles run rightward from the top-left corner, one diameter plus a gap apart.
     */
    private void updateIndicatorPositions(float radius, float gap) {
        float x = Yio.uiFrame.x + radius * 2;
        float y = Yio.uiFrame.y + Yio.uiFrame.height - radius * 2;
        for (BuRoundIndicator indicator : indicators) {
            indicator.position.radius = radius;
            indicator.position.center.set(x, y);
            x += 2 * radius + gap;
        }
    }


    private void updateBgPosition(float radius, float gap) {
        // Wraps all circles with a gap on every side; for example, radius 15 and gap 10 give width
        // 4*30 + 5*10 = 170 and height 50.
        bgPosition.width = 2 * radius * indicators.size() + (indicators.size() + 1) * gap;
        bgPosition.height = 2 * (radius + gap);
        bgPosition.x = indicators.get(0).position.center.x - radius - gap;
        bgPosition.y = indicators.get(0).position.center.y - radius - gap;
    }


    private void resetRoundIndicators() {
        for (BuRoundIndicator indicator : indicators) {
            indicator.finished = false;
        }
    }


    void move() {
        repeatCheckToSkipTurn.move();
        moveScoreViews();
    }


    private void moveScoreViews() {
        for (int i = 0; i < scoreViews.length; i++) {
            scoreViews[i].move();
        }
    }


    /**
     * Passes the turn only if the current team cannot act and the opponent can; when neither can
     * act, nothing changes.
     */
    void checkToAutoSkipTurn() {
        if (bleentUiElement.flowManager.canDoSomething(currentTurn)) return;
        int oppositeTeam = BleentUiElement.getOppositeTeam(currentTurn);
        if (!bleentUiElement.flowManager.canDoSomething(oppositeTeam)) return;
        onTurnFinished();
    }
}
