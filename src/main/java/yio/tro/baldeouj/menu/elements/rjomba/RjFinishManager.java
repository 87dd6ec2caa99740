package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjFinishManager {

    RjombaUiElement rjombaUiElement;
    public FactorYio factorYio;
    public RjResultsType results;
    public RenderableTextYio title;
    public RenderableTextYio score;

    /**
     * Number of deaths of one team that ends the match; RjFlowManager compares each team's count
     * against it.
     */
    public static final int DEATH_LIMIT = 5;

    public RjFinishManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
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
        // The result's enum name is used as the key for the localized string.
        title.setString(LanguagesManager.getInstance().getString("" + results));
        title.updateMetrics();

        score.setString(getDeaths(0) + " - " + getDeaths(1));
        score.updateMetrics();
    }


    private RjResultsType detectResults() {
        // Only more deaths for team 0, whose turn is the human one, give defeat; a tie counts as
        // victory, so 5 - 3 is defeat and 5 - 5 is victory.
        if (getDeaths(0) > getDeaths(1)) return RjResultsType.defeat;

        return RjResultsType.victory;
    }


    private int getDeaths(int index) {
        return rjombaUiElement.flowManager.deaths[index];
    }


    public float getOthersAlpha() {
        // Inverse of the finish factor, so other drawn content fades as the result screen comes
        // in.
        return 1 - factorYio.getValue();
    }

    void move() {
        factorYio.move();

        updateTitlePosition();
        updateScorePosition();
    }


    private void updateScorePosition() {
        score.centerHorizontal(rjombaUiElement.getViewPosition());
        // The score sits below the bottom of the title with a gap of 2% of the frame height.
        score.position.y = title.position.y - title.height - Yio.uiFrame.height*0.02f;
        score.updateBounds();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(rjombaUiElement.getViewPosition());
        title.centerVertical(rjombaUiElement.getViewPosition());
        // The title slides into the view center; at factor 0 it is 10% of the frame height lower,
        // and at 1 it is centered.
        title.position.y -= (1 - factorYio.getValue()) * 0.1f * Yio.uiFrame.height;
        title.updateBounds();
    }
}
