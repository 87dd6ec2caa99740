/*
 * Carries the settings shared by the generation workers: a random source, an average link distance
 * and the number of countries.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.CountriesManager;

public class GenParameters {

    public Random random;
    public float averageLinkDistance;
    public int countriesQuantity;


    public GenParameters() {
        // random stays null until setRandom is called, and the workers here that use
        // genParameters.random read it directly.
        random = null;
        averageLinkDistance = Yio.uiFrame.width * 0.22f;
        countriesQuantity = CountriesManager.DEF_COUNTRIES_QUANTITY;
    }


    public void setRandom(Random random) {
        this.random = random;
    }


    public void setAverageLinkDistance(float averageLinkDistance) {
        this.averageLinkDistance = averageLinkDistance;
    }


    public void setCountriesQuantity(int countriesQuantity) {
        this.countriesQuantity = countriesQuantity;
    }
}
