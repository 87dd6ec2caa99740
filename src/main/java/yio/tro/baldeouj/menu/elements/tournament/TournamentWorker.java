/*
 * Runs a tournament between randomly generated teams, one of which the player picks.
 * onTournamentButtonPressed fills the shared teams pool and opens team choice. onTeamChosen and
 * onNextRoundRequested each pull the player's team and one opponent out of the pool and open the
 * arena. generateBattleResults draws the remaining teams out in pairs and settles each pair by
 * strength, and onRoundEnded refills the pool with the winners listed in a results list. tempList
 * is scratch storage reused by getRandomTeam.
 */
package yio.tro.baldeouj.menu.elements.tournament;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.TourneyResultsItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;

public class TournamentWorker {

    YioGdxGame yioGdxGame;
    public boolean active;
    /**
     * Teams still waiting to be drawn in the current round; startRound and generateBattleResults
     * remove from it and onRoundEnded refills it.
     */
    public ArrayList<TwTeam> teams;
    /**
     * Scratch copy used by getRandomTeam, so excluding a team while drawing does not touch the
     * pool itself.
     */
    public ArrayList<TwTeam> tempList;
    public int currentRound;
    public TwTeam chosenTeam;
    /**
     * Opponent in the round being played; TrsElement shows it as the top title.
     */
    public TwTeam currentTeamOne;
    /**
     * The player's team in that round, shown by TrsElement as the bottom title.
     */
    public TwTeam currentTeamTwo;


    public TournamentWorker(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        active = false;
        teams = new ArrayList<>();
        tempList = new ArrayList<>();
    }


    public void onTournamentButtonPressed() {
        generateTeams();
        currentRound = 1;
        Scenes.tourneyChooseTeam.create();
    }


    public void onTeamChosen(TwTeam team) {
        chosenTeam = team;
        active = true;
        MusicManager.getInstance().onTournament();
        // The opponent is drawn with the chosen team excluded, so the player is never matched
        // against itself.
        startRound(chosenTeam, getRandomTeam(chosenTeam));
    }


    void startRound(TwTeam humanTeam, TwTeam enemyTeam) {
        // Both teams leave the pool here, so later draws for the other pairings of this round
        // cannot pick them again.
        teams.remove(humanTeam);
        teams.remove(enemyTeam);
        currentTeamOne = enemyTeam;
        currentTeamTwo = humanTeam;
        ArParameters arParameters = new ArParameters();
        arParameters.predefinedHumanTeam.addAll(humanTeam.variations);
        arParameters.enemyTeam.addAll(enemyTeam.variations);
        arParameters.tournament = true;
        arParameters.team0 = humanTeam;
        arParameters.team1 = enemyTeam;
        Scenes.arena.create();
        Scenes.arena.init(arParameters);
    }


    public void onRoundEnded(CustomizableListYio customizableListYio) {
        // By this point the round's draws are expected to have emptied the pool; leftover teams
        // are only reported, not cleared, and the winners are added after them.
        if (teams.size() > 0) {
            System.out.println("TournamentWorker.onRoundEnded: problem detected");
        }
        for (AbstractCustomListItem item : customizableListYio.items) {
            TourneyResultsItem tourneyResultsItem = (TourneyResultsItem) item;
            // Every list item must be a TourneyResultsItem, or the cast throws.
            teams.add(tourneyResultsItem.getWinnerTeam());
        }
    }


    public void onNextRoundRequested() {
        currentRound++;
        startRound(chosenTeam, getRandomTeam(chosenTeam));
    }


    /**
     * Each call takes two more teams out of the pool; with 16 teams, startRound leaves 14, so
     * seven calls empty it.
     */
    public ArBattleResults generateBattleResults() {
        TwTeam teamA = getRandomTeam(null);
        teams.remove(teamA);
        TwTeam teamB = getRandomTeam(teamA);
        teams.remove(teamB);

        ArParameters arParameters = new ArParameters();
        arParameters.team0 = teamA;
        arParameters.team1 = teamB;

        ArBattleResults results = new ArBattleResults();
        results.parameters = arParameters;
        results.teamColor0 = TeamColor.values()[YioGdxGame.random.nextInt(TeamColor.values().length)];
        results.teamColor1 = TeamColor.values()[YioGdxGame.random.nextInt(TeamColor.values().length)];
        results.winner = decideWinner(teamA, teamB);

        return results;
    }


    private int decideWinner(TwTeam teamA, TwTeam teamB) {
        // The comparison is strict, so a tie also goes to index 1: strengths 10 vs 12 give 1, and
        // 12 vs 12 give 1 as well.
        if (teamA.getStrength() > teamB.getStrength()) return 0;
        return 1;
    }


    public TwTeam getRandomTeam(TwTeam excluded) {
        tempList.clear();
        tempList.addAll(teams);
        // generateBattleResults passes null for its first pick, so no team is excluded then.
        tempList.remove(excluded);
        // Returns null when nothing is left once the excluded team is removed.
        if (tempList.size() == 0) return null;
        return tempList.get(YioGdxGame.random.nextInt(tempList.size()));
    }


    private void showTeamsInConsole() {
        System.out.println();
        System.out.println("TournamentWorker.showTeamsInConsole");
        for (TwTeam team : teams) {
            System.out.println("- " + team);
        }
    }


    private void generateTeams() {
        teams.clear();
        // Sixteen teams, each randomized with four variations.
        int teamsAmount = 16;
        for (int i = 0; i < teamsAmount; i++) {
            TwTeam twTeam = new TwTeam();
            twTeam.randomize(YioGdxGame.random, 4);
            teams.add(twTeam);
        }
    }


    public void move() {
    }
}
