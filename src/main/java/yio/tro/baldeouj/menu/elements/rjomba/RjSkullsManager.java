/*
 * Keeps the team markers and lays them out in two rows. addSkull spawns a marker and recomputes
 * every delta, so positions depend on the order markers were added. onAppear empties the list.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import java.util.ArrayList;
import java.util.Arrays;

import yio.tro.baldeouj.Yio;

public class RjSkullsManager {

    RjombaUiElement rjombaUiElement;
    public ArrayList<RjSkull> skulls;
    float radius;
    float[] tempDeltas;


    public RjSkullsManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;
        skulls = new ArrayList<>();
        // Marker radius is 2.5% of the UI frame width.
        radius = 0.025f * Yio.uiFrame.width;
        tempDeltas = new float[2];
    }


    void onAppear() {
        skulls.clear();
    }


    void addSkull(int team) {
        RjSkull skull = new RjSkull(this);
        skull.spawn(team);
        skulls.add(skull);
        updateDeltas();
    }


    /**
     * For each team, x starts at 2r and grows by 2r per marker of that team, in list order; with r
     * = 10, three team-0 markers sit at x 20, 40 and 60. Team 0 sits 2r above the bottom and the
     * other team 2r below the top.
     */
    private void updateDeltas() {
        Arrays.fill(tempDeltas, radius * 2);
        for (RjSkull skull : skulls) {
            skull.delta.x = tempDeltas[skull.team];
            tempDeltas[skull.team] += radius * 2;
            if (skull.team == 0) {
                skull.delta.y = radius * 2;
            } else {
                skull.delta.y = Yio.uiFrame.height - radius * 2;
            }
        }
    }


    void move() {
        moveSkulls();
    }


    private void moveSkulls() {
        for (int i = 0; i < skulls.size(); i++) {
            skulls.get(i).move();
        }
    }

}
