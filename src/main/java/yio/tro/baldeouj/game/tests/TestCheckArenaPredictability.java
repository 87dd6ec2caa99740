/*
 * Checks how consistent arena outcomes are. It builds 15 random matchups in which both sides have
 * the same number of variations (2 to 5). Each matchup is played 100 times with a 60 second cap,
 * and the printed statistics count wins per outcome: index 0 for the human team, 1 for the enemy,
 * and 2 for the draw that performBattle records on time-out.
 */
package yio.tro.baldeouj.game.tests;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.Variation;

public class TestCheckArenaPredictability extends AbstractArenaTest {
    @Override
    public String getName() {
        return "Check arena predictability";
    }


    @Override
    protected void execute() {
        System.out.println();
        System.out.println("TestCheckArenaPredictability.execute");
        System.out.println();
        for (int i = 0; i < 15; i++) {
            ArParameters arParameters = generateParameters();
            System.out.println("Team 0: " + describeList(arParameters.predefinedHumanTeam));
            System.out.println("Team 1: " + describeList(arParameters.enemyTeam));
            int[] statistics = gatherStatistics(arParameters, 100);
            System.out.println("statistics = " + Arrays.toString(statistics));
            System.out.println();
        }
    }


    ArParameters generateParameters() {
        ArParameters arParameters = new ArParameters();
        // nextInt(4) yields 0..3, so quantity is 2 to 5, and both teams share it.
        int quantity = 2 + YioGdxGame.random.nextInt(4);
        arParameters.predefinedHumanTeam = generateRandomTeam(quantity);
        arParameters.enemyTeam = generateRandomTeam(quantity);
        return arParameters;
    }


    int[] gatherStatistics(ArParameters arParameters, int matchesQuantity) {
        // Indexed directly by winner: 0 human, 1 enemy, 2 time-out draw.
        int[] stat = new int[3];
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < matchesQuantity; i++) {
            ArBattleResults arBattleResults = performBattle(arParameters, 60);
            // Percent done after this match, computed in float to avoid truncating early; with 100
            // matches, i = 9 gives 10 and prints "10%", and each multiple of ten appears once.
            int progress = (int) ((float) (i+1)*100/matchesQuantity);
            if (progress%10 == 0) System.out.print(progress + "%  ");
            stat[arBattleResults.winner] += 1;
        }
        long timeDiff = System.currentTimeMillis() - startTime;
        System.out.println(timeDiff/1000 + "s");
        return stat;
    }


    /**
     * Joins the variation types inside brackets with ", " between them, e.g. "[a, b]"; an empty
     * list gives "[]".
     */
    String describeList(ArrayList<Variation> list) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).type);
            if (i != list.size() - 1) builder.append(", ");
        }

        builder.append("]");
        return builder.toString();
    }
}
