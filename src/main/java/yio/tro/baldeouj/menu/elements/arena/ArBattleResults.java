/*
 * Pooled record of a finished battle: the winner team index (-1 until set), parameters, both team
 * colors and the variations for team 0. It never reports itself ready for removal.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArBattleResults implements ReusableYio{

    public int winner;
    public ArParameters parameters;
    public ArrayList<Variation> team0;
    public TeamColor teamColor0;
    public TeamColor teamColor1;


    public ArBattleResults() {
        team0 = new ArrayList<>();
        reset();
    }


    @Override
    public void reset() {
        winner = -1;
        parameters = null;
        teamColor0 = null;
        teamColor1 = null;
        team0.clear();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }

}
