/*
 * Scatters 5 to 7 fractures over a drone at creation, and shows more of them as its hit points
 * fall.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;

public class DrFracturesComponent {

    ArDrone drone;
    public ArrayList<DrFracture> fractures;


    public DrFracturesComponent(ArDrone drone) {
        this.drone = drone;
        fractures = new ArrayList<>();

        init();
    }


    private void init() {
        int number = 5 + YioGdxGame.random.nextInt(3);
        for (int i = 0; i < number; i++) {
            DrFracture fracture = new DrFracture(this);
            fractures.add(fracture);
            fracture.da = Yio.getRandomAngle();
            fracture.relativeAngle = Yio.getRandomAngle();
            // Taking the square root of a uniform number spreads the marks evenly by area over a
            // disc of 0.9 drone radii, instead of crowding the centre.
            fracture.relativeDistance = 0.9 * Math.sqrt(YioGdxGame.random.nextDouble());
        }

        updateVisibility();
    }


    void updateVisibility() {
        // The visible count is the missing share of health times the number of fractures,
        // truncated. With a completeness of 0.4 and 6 fractures, 3.6 becomes 3.
        float completeness = drone.hpComponent.hp / drone.hpComponent.maxHp;
        int visibleOnes = (int) ((1 - completeness) * fractures.size());

        for (int i = 0; i < fractures.size(); i++) {
            DrFracture fracture = fractures.get(i);
            // The lowest indices show first, so marks already visible stay visible as health keeps
            // dropping.
            fracture.visible = i < visibleOnes;
        }
    }


    void move() {
        moveFractures();
    }


    private void moveFractures() {
        for (DrFracture fracture : fractures) {
            fracture.move();
        }
    }

}
