/*
 * Modal scoreboard shown after a tournament round. setValues fills a list whose first row holds
 * the human team's real battle result and whose other rows hold results from
 * tournamentWorker.generateBattleResults, then raises a win or loss notification. The list height
 * depends on the team count and the title on currentRound. Closing either returns to the main
 * menu, when the team lost or round 4 is over, or hands the list to tournamentWorker.onRoundEnded
 * and opens the buffer scene that leads into the next round. didHumanTeamWon reads row 0, so
 * setValues must run before closing.
 */
package yio.tro.baldeouj.menu.scenes.tournament;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.TourneyResultsItem;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneTourneyRoundEnd extends ModalSceneYio {


    public CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(getWidth(), 0.7)
                .centerHorizontal()
                .alignBottom(0.1)
                .setShadowEnabled(false)
                .setConvexEnabled(false)
                .setBorderEnabled(false)
                .loadBackgroundTexture("menu/tourney/background.png", false)
                .setCornerRadius(0)
                .setAnimation(AnimationYio.scoreboard);
        customizableListYio.setAppearParameters(MovementType.inertia, 0.54);

        createCloseButton();
    }


    public void setValues(ArBattleResults battleResults) {
        // Row count is half the team count plus one: with 16 teams, 16 / 2 + 1 = 9 rows, so the
        // list height is 9 * 0.06 = 0.54.
        int amount = menuControllerYio.tournamentWorker.teams.size() / 2 + 1;
        updateCustomizableList(amount * 0.06f);
        customizableListYio.clearItems();
        // Each row's silence delay grows by 250 (500, 750, 1000...), although row 0 overrides its
        // value with 1.
        long baseDelay = 500;
        boolean lighten = false;

        for (int i = 0; i < amount; i++) {
            TourneyResultsItem resultsItem = new TourneyResultsItem();

            resultsItem.setSilenceDelay(baseDelay);
            baseDelay += 250;

            if (i == 0) {
                // real results
                resultsItem.setBattleResults(battleResults, 1);
                resultsItem.setSilenceDelay(1);
            } else {
                // generated results
                ArBattleResults generatedResults = menuControllerYio.tournamentWorker.generateBattleResults();
                // Generated rows reveal after a random delay from 1500 to 4499, while the real row
                // uses 1.
                long displayDelay = 1500 + YioGdxGame.random.nextInt(3000);
                resultsItem.setBattleResults(generatedResults, displayDelay);
            }

            resultsItem.setLighten(lighten);
            lighten = !lighten;

            customizableListYio.addItem(resultsItem);
        }

        // Both checks run: a loss notifies in any round, while a victory notifies only in round 4
        // or later.
        checkToNotifyAboutLose();
        checkToNotifyAboutVictory();
    }


    private void checkToNotifyAboutVictory() {
        // Round 4 is titled the final, so a win there ends the tournament.
        if (menuControllerYio.tournamentWorker.currentRound < 4) return;
        if (!didHumanTeamWon()) return;

        Scenes.notification.show("your_team_won_the_tournament");
    }


    private void updateCustomizableList(float height) {
        // The title is offset by half its giant-font width, converted to a fraction of the UI
        // frame width, so the text sits centered over the list.
        float titleWidth = GraphicsYio.getTextWidth(Fonts.giantFont, getTitle());
        // The bottom is placed at 0.45 - height / 2, which centers the list around 0.45: with a
        // height of 0.54 the bottom is at 0.18.
        customizableListYio
                .setSize(getWidth(), height)
                .centerHorizontal()
                .alignBottom(0.45 - height / 2)
                .setTitle(getTitle(), getWidth() / 2 - 0.5f * titleWidth / Yio.uiFrame.width);
    }


    private String getTitle() {
        // Rounds 3 and 4 get named titles; any other round shows the localized word for round
        // followed by its number.
        switch (menuControllerYio.tournamentWorker.currentRound) {
            default:
                return LanguagesManager.getInstance().getString("round") + " " + menuControllerYio.tournamentWorker.currentRound;
            case 3:
                return LanguagesManager.getInstance().getString("semi_final");
            case 4:
                return LanguagesManager.getInstance().getString("final");
        }
    }


    private void checkToNotifyAboutLose() {
        if (didHumanTeamWon()) return;

        Scenes.notification.show("your_team_lost");
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onCloseButtonPressed();
            }
        };
    }


    /**
     * The tournament ends when the human team lost, or when it won in round 4.
     */
    boolean shouldFinish() {
        if (!didHumanTeamWon()) return true;

        return menuControllerYio.tournamentWorker.currentRound == 4;
    }


    void onCloseButtonPressed() {
        // The modal is destroyed first on both paths, before either the main menu or the buffer
        // scene is created.
        destroy();

        if (shouldFinish()) {
            Scenes.mainMenu.create();
            return;
        }

        menuControllerYio.tournamentWorker.onRoundEnded(customizableListYio);
        Scenes.tourneyBuffer.create();
    }


    boolean didHumanTeamWon() {
        // Compares by reference against chosenTeam, relying on row 0 being the real result added
        // in setValues.
        return ((TourneyResultsItem) customizableListYio.items.get(0)).getWinnerTeam() == menuControllerYio.tournamentWorker.chosenTeam;
    }


    private double getWidth() {
        return 0.9;
    }
}
