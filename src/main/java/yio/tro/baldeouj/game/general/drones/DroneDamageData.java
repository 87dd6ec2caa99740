/*
 * Snapshot of which of a drone's paws and eyes are severed, held as four and two flags. loadFrom
 * clears the flags and copies them from a drone's paw and eye components; copyTo writes them back,
 * so calling loadFrom on one drone and copyTo on another moves the damage state between them.
 */
package yio.tro.baldeouj.game.general.drones;

import java.util.Arrays;

import yio.tro.baldeouj.menu.elements.arena.ArDrone;
import yio.tro.baldeouj.menu.elements.arena.DrEye;
import yio.tro.baldeouj.menu.elements.arena.DrPaw;

public class DroneDamageData {

    public boolean[] severedPaws;
    public boolean[] severedEyes;


    public DroneDamageData() {
        severedPaws = new boolean[4];
        severedEyes = new boolean[2];
        reset();
    }


    public void reset() {
        Arrays.fill(severedPaws, false);
        Arrays.fill(severedEyes, false);
    }


    /**
     * Indexes by the drone's own paw and eye counts, so it assumes at most four paws and two eyes
     * to fit the arrays.
     */
    public void loadFrom(ArDrone drone) {
        reset();

        DrPaw[] paws = drone.pawsComponent.paws;
        for (int i = 0; i < paws.length; i++) {
            DrPaw paw = paws[i];
            severedPaws[i] = paw.severed;
        }

        DrEye[] eyes = drone.eyesComponent.eyes;
        for (int i = 0; i < eyes.length; i++) {
            DrEye eye = eyes[i];
            severedEyes[i] = eye.severed;
        }
    }


    /**
     * No reset is needed here because every paw and eye the drone has gets overwritten from the
     * flags.
     */
    public void copyTo(ArDrone drone) {
        DrPaw[] paws = drone.pawsComponent.paws;
        for (int i = 0; i < paws.length; i++) {
            DrPaw paw = paws[i];
            paw.severed = severedPaws[i];
        }

        DrEye[] eyes = drone.eyesComponent.eyes;
        for (int i = 0; i < eyes.length; i++) {
            DrEye eye = eyes[i];
            eye.severed = severedEyes[i];
        }
    }
}
