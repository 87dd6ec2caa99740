/*
 * Bundles the setup for one arena battle: the drone variations for each side, optional tournament
 * teams, and a reaction for each outcome. All reference fields start null except the two variation
 * lists.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.tournament.TwTeam;
import yio.tro.baldeouj.menu.reactions.Reaction;

public class ArParameters {
    public ArrayList<Variation> predefinedHumanTeam;
    public ArrayList<Variation> enemyTeam;
    /**
     * Left null by the constructor, so callers must check it before use.
     */
    public ArrayList<Variation> availableDronesLink;
    public boolean tournament;
    public TwTeam team0;
    public TwTeam team1;
    public Reaction victoryReaction;
    public Reaction defeatReaction;
    public Reaction drawReaction;
    /**
     * Off by default.
     */
    public boolean slightlyDamageEnemy;


    public ArParameters() {
        predefinedHumanTeam = new ArrayList<>();
        enemyTeam = new ArrayList<>();
        availableDronesLink = null;
        tournament = false;
        team0 = null;
        team1 = null;
        victoryReaction = null;
        defeatReaction = null;
        drawReaction = null;
        slightlyDamageEnemy = false;
    }


    /**
     * Team 0 maps to the human list and team 1 to the enemy list; any other number gives null.
     */
    public ArrayList<Variation> getVariations(int team) {
        if (team == 0) {
            return predefinedHumanTeam;
        }

        if (team == 1) {
            return enemyTeam;
        }

        return null;
    }


    @Override
    public String toString() {
        // For example, two human variations and an empty enemy side print as "[a b] - empty".
        return makeString(predefinedHumanTeam) + " - " + makeString(enemyTeam);
    }


    private String makeString(ArrayList<Variation> list) {
        // An empty list prints "empty", not "[]".
        if (list.size() == 0) return "empty";
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).type);
            if (i < list.size() - 1) builder.append(" ");
        }
        builder.append("]");
        return builder.toString();
    }
}
