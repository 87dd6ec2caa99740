/*
 * A custom-list row for one tournament team: a title with the team name and, below it, one small
 * line per variation of the team. setTeam must run before the item is measured or moved, because
 * getHeight reads team.variations and the text heights that setTeam measures. move places the
 * title from the top-left corner of viewPosition, then stacks the variation names downward under
 * it. A click hands the team to the tournament worker and closes the team-choice scene.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.tournament.TwTeam;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class TourneyTeamItem extends AbstractCustomListItem{

    public ArrayList<RenderableTextYio> varNames;
    public RenderableTextYio title;
    public TwTeam team;
    public boolean lighten;
    float offset, lineDelta;


    @Override
    protected void initialize() {
        // Vertical gap between stacked lines, scaled from screen height.
        lineDelta = 0.012f * Yio.uiFrame.height;
        lighten = false;
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        // Serves as the left inset of all text and as the padding above and below the content;
        // getHeight counts it twice.
        offset = 0.05f * Yio.uiFrame.width;
        varNames = new ArrayList<>();
    }


    public void setTeam(TwTeam team) {
        this.team = team;
        title.setString(team.name);
        // With the debug flag on, the plain name is replaced by the name plus the rounded
        // strength, e.g. "Reds (12)".
        if (DebugFlags.showTournamentStrength) {
            title.setString(team.name + " (" + Yio.roundUp(team.getStrength()) + ")");
        }
        title.updateMetrics();
        // Clearing first makes a repeated setTeam replace the name lines instead of appending to
        // them.
        varNames.clear();
        for (Variation variation : team.variations) {
            RenderableTextYio varName = new RenderableTextYio();
            varName.setFont(Fonts.microFont);
            varName.setString(variation.name);
            varName.updateMetrics();
            varNames.add(varName);
        }
    }


    @Override
    protected void move() {
        updateTitlePosition();
        updateVarNamesPositions();
    }


    private void updateVarNamesPositions() {
        // Starts one title height plus one gap below the title's y, so y is taken as the text's
        // top; each later name moves down by its own height plus lineDelta.
        float nameY = title.position.y - title.height - lineDelta;
        for (int i = 0; i < varNames.size(); i++) {
            RenderableTextYio varName = varNames.get(i);
            varName.position.x = title.position.x;
            varName.position.y = nameY;
            varName.updateBounds();
            nameY -= varName.height + lineDelta;
        }
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + offset;
        title.position.y = viewPosition.y + viewPosition.height - offset;
        title.updateBounds();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        float namesHeight = 0;
        for (int i = 0; i < varNames.size(); i++) {
            namesHeight += varNames.get(i).height;
        }
        // Padding twice, plus the title, one gap per variation and the summed name heights; with
        // offset 18, title 20, lineDelta 10 and two names 12 high, that is 36 + 20 + 20 + 24 =
        // 100.
        return 2 * offset + title.height + lineDelta * team.variations.size() + namesHeight;
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {
        customizableListYio.menuControllerYio.tournamentWorker.onTeamChosen(team);
        // The team is passed on before the choice scene is destroyed.
        Scenes.tourneyChooseTeam.destroy();
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderTourneyTeamItem;
    }
}
