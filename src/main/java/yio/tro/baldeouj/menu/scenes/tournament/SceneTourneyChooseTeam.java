/*
 * Shows the tournament's teams as a list on a green background, with a back button to the main
 * menu. initialize builds the list widget once, and each onAppear rebuilds its rows from
 * tournamentWorker.teams, so the list reflects the current set of teams.
 */
package yio.tro.baldeouj.menu.scenes.tournament;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.TourneyTeamItem;
import yio.tro.baldeouj.menu.elements.tournament.TwTeam;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneTourneyChooseTeam extends SceneYio{


    private CustomizableListYio customizableListYio;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void initialize() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.78)
                .centerHorizontal()
                .alignBottom(0.06)
                .setShadowEnabled(false)
                .setConvexEnabled(false)
                .setBorderEnabled(false)
                .loadBackgroundTexture("menu/tourney/background.png", false)
                .setTitle("tournament");

        spawnBackButton(getOpenSceneReaction(Scenes.mainMenu));
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // Cleared first so that repeated appearances don't append a second copy of every row.
        customizableListYio.clearItems();

        // Rows alternate shading: the first team gets lighten = true, the second false, the third
        // true again.
        boolean lighten = true;
        for (TwTeam team : menuControllerYio.tournamentWorker.teams) {
            TourneyTeamItem item = new TourneyTeamItem();
            item.setTeam(team);
            item.lighten = lighten;
            customizableListYio.addItem(item);
            lighten = !lighten;
        }
    }
}
