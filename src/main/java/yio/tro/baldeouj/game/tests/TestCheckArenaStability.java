/*
 * Plays 100 battles between random teams of equal size (2 to 5 variations), each capped at 60
 * seconds. It prints every winner index (2 marks a time-out) on two rows of 50, then "Test
 * finished".
 */
package yio.tro.baldeouj.game.tests;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;

public class TestCheckArenaStability extends AbstractArenaTest {
    @Override
    public String getName() {
        return "Check arena stability";
    }


    @Override
    protected void execute() {
        System.out.println();
        System.out.println("TestCheckArenaStability.execute");
        for (int i = 0; i < 100; i++) {
            ArParameters arParameters = new ArParameters();
            int teamSize = 2 + YioGdxGame.random.nextInt(4);
            arParameters.predefinedHumanTeam = generateRandomTeam(teamSize);
            arParameters.enemyTeam = generateRandomTeam(teamSize);

            ArBattleResults battleResults = performBattle(arParameters, 60);
            // True for i = 0 and i = 50, which starts each of the two rows.
            if (i%50 == 0) System.out.println();
            System.out.print(battleResults.winner + " ");
        }
        System.out.println();
        System.out.println("Test finished");
    }
}
