/*
 * Shows one tournament match in a customizable list and reveals its result on a timer.
 * setBattleResults fills both TriName sides from an ArBattleResults and marks the winner.
 * onAddedToList stamps the start time and resets both factors. Each move compares the clock with
 * that time to start the loading fade and then the results fade. Both delays are milliseconds
 * measured with System.currentTimeMillis, so the reveal does not depend on frame rate.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.tournament.TwTeam;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * One match of a tournament round. After being added the row stays empty for the silence delay,
 * then shows a loading icon for the display delay, then reveals both team names with the winner
 * marked.
 */
public class TourneyResultsItem extends AbstractCustomListItem {

    public TriName name0;
    public TriName name1;
    public FactorYio resultsFactor;
    public FactorYio loadingAlphaFactor;
    public CircleYio loadingIconPosition;
    public boolean lighten;
    ArBattleResults battleResults;
    long silenceDelay;
    long displayDelay;
    long startTime;


    @Override
    protected void initialize() {
        name0 = new TriName(this);
        // name0 gets right = false and name1 gets right = true. setBattleResults fills them from
        // team0 and team1 in that order.
        name0.right = false;
        name1 = new TriName(this);
        name1.right = true;
        resultsFactor = new FactorYio();
        loadingAlphaFactor = new FactorYio();
        loadingIconPosition = new CircleYio();
        lighten = false;
        battleResults = null;
        silenceDelay = 0;
        displayDelay = 0;
        startTime = 0;
    }


    public void setBattleResults(ArBattleResults battleResults, long displayDelay) {
        this.battleResults = battleResults;
        this.displayDelay = displayDelay;
        applyTeam(name0, battleResults.parameters.team0, battleResults.teamColor0, 0);
        applyTeam(name1, battleResults.parameters.team1, battleResults.teamColor1, 1);
    }


    private void applyTeam(TriName triName, TwTeam team, TeamColor color, int index) {
        triName.setString(team.name);
        triName.color = color;
        // winner is compared with the side's index, so exactly one side is marked when winner is 0
        // or 1.
        triName.winner = battleResults.winner == index;
    }


    public void setSilenceDelay(long silenceDelay) {
        this.silenceDelay = silenceDelay;
    }


    public void setLighten(boolean lighten) {
        this.lighten = lighten;
    }


    public TwTeam getWinnerTeam() {
        // Any winner value other than 0 yields team1. battleResults stays null until
        // setBattleResults is called.
        if (battleResults.winner == 0) return battleResults.parameters.team0;
        return battleResults.parameters.team1;
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();
        // The delays count from this moment, so adding the item again restarts the whole sequence.
        startTime = System.currentTimeMillis();
        resultsFactor.reset();
        loadingAlphaFactor.reset();
    }


    @Override
    protected void move() {
        resultsFactor.move();
        loadingAlphaFactor.move();
        // Both checks run after the factors move. With a display delay of zero, both fire in the
        // same frame, and the loading icon is destroyed right after it starts appearing.
        checkToShowLoadingIcon();
        checkToShowResults();
        updateLoadingIconPosition();
        name0.move();
        name1.move();
    }


    private void checkToShowLoadingIcon() {
        if (loadingAlphaFactor.isInAppearState()) return;
        // Once the results have started appearing, the loading icon is never brought back.
        if (resultsFactor.isInAppearState()) return;
        if (System.currentTimeMillis() < startTime + silenceDelay) return;
        loadingAlphaFactor.appear(MovementType.approach, 2);
    }


    private void checkToShowResults() {
        if (resultsFactor.isInAppearState()) return;
        // Example: a silence delay of 500 and a display delay of 1000 leave the row empty until
        // 500 ms, show the loading icon until 1500 ms, and then reveal the names.
        if (System.currentTimeMillis() < startTime + silenceDelay + displayDelay) return;
        resultsFactor.appear(MovementType.approach, 1.5);
        loadingAlphaFactor.destroy(MovementType.approach, 3);
    }


    private void updateLoadingIconPosition() {
        loadingIconPosition.center.x = viewPosition.x + viewPosition.width / 2;
        loadingIconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        // The icon sits in the middle of the row, and its radius is 30% of the row height.
        loadingIconPosition.radius = viewPosition.height * 0.3f;
        // Keeps spinning while it shows.
        loadingIconPosition.angle -= 0.1;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return 0.06f * Yio.uiFrame.height;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderTourneyResultsItem;
    }
}
