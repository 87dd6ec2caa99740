/*
 * Shows the match result once the match ends: a large title with victory, defeat or draw and a
 * score line under it, rising into the center of the element. onAppear clears it, onMatchEnded
 * fills it from statusManager scores, and getOthersAlpha lets other parts fade out as it appears.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BuFinishManager {

    BleentUiElement bleentUiElement;
    public FactorYio factorYio;
    public RenderableTextYio title;
    public BleentResultsType results;
    public RenderableTextYio score;


    public BuFinishManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;
        factorYio = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        score = new RenderableTextYio();
        score.setFont(Fonts.mediumFont);
    }


    void onAppear() {
        factorYio.reset();
        results = null;
    }


    void onMatchEnded() {
        factorYio.appear(MovementType.inertia, 1);
        results = detectResults();
        // The result's string form is used as the localization key.
        title.setString(LanguagesManager.getInstance().getString("" + results));
        title.updateMetrics();

        // Team 0's score comes first, as in "3 - 1".
        score.setString(getScore(0) + " - " + getScore(1));
        score.updateMetrics();
    }


    private BleentResultsType detectResults() {
        int score0 = getScore(0);
        int score1 = getScore(1);
        // The result is seen from team 0: equal scores give a draw, a higher team 0 score a
        // victory.
        if (score0 == score1) return BleentResultsType.draw;
        if (score0 > score1) return BleentResultsType.victory;
        return BleentResultsType.defeat;
    }


    private int getScore(int i) {
        return bleentUiElement.statusManager.getScore(i);
    }


    public float getOthersAlpha() {
        return 1 - factorYio.getValue();
    }


    void move() {
        factorYio.move();
        // The title goes first because the score line is placed under it.
        updateTitlePosition();
        updateScorePosition();
    }


    private void updateScorePosition() {
        score.centerHorizontal(bleentUiElement.getViewPosition());
        score.position.y = title.position.y - title.height - Yio.uiFrame.height * 0.02f;
        score.updateBounds();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(bleentUiElement.getViewPosition());
        title.centerVertical(bleentUiElement.getViewPosition());
        // The title starts 10% of frame height below center and rises as factorYio reaches 1.
        title.position.y -= (1 - factorYio.getValue()) * 0.1f * Yio.uiFrame.height;
        title.updateBounds();
    }
}
