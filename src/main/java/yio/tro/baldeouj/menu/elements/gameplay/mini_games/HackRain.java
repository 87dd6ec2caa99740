/*
 * A decorative rain of digit droplets on a SIZE by SIZE grid, all created up front and reused. Two
 * RepeatYio timers launch droplets: scattered single droplets at random cells, and droplets at
 * random columns of the last row. Launched droplets join dynamicDroplets, which move advances
 * until each droplet reports it can be removed. A droplet can also launch a neighbour through
 * launchDroplet, passing itself as parent so the neighbour inherits its digit and breed value. The
 * constructor runs 15 seconds' worth of frames, counted from the refresh rate, so the rain is
 * already under way on first display.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.RepeatYio;

public class HackRain {

    public static final int SIZE = 37;
    MgeOldHackingElement element;
    HackDroplet[][] array; // all droplets
    public ArrayList<HackDroplet> dynamicDroplets; // falling
    float dSize;
    /**
     * The digits that newly started droplets may show.
     */
    int[] allowedNumbers;
    RepeatYio<HackRain> repeatLaunchStatic;
    RepeatYio<HackRain> repeatLaunchRandom;


    public HackRain(MgeOldHackingElement element) {
        this.element = element;

        // Each droplet's cell size; one grid row spans the element's width.
        dSize = element.localPosition.width / SIZE;
        initArray();
        dynamicDroplets = new ArrayList<>();
        allowedNumbers = new int[]{0, 2, 3, 5, 6, 7, 9};
        initRepeats();
        int animCount = 15 * RefreshRateDetector.getInstance().refreshRate;
        for (int i = animCount; i > 0; i--) {
            move();
        }
    }


    private void initRepeats() {
        repeatLaunchStatic = new RepeatYio<HackRain>(this, 5) {
            @Override
            public void performAction() {
                parent.launchStaticDroplet();
            }
        };
        repeatLaunchRandom = new RepeatYio<HackRain>(this, 45) {
            @Override
            public void performAction() {
                parent.launchRandomDroplet();
            }
        };
    }


    private void initArray() {
        array = new HackDroplet[SIZE][SIZE];
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                array[i][j] = new HackDroplet(this, i, j);
                array[i][j].updatePosition();
            }
        }
    }


    void move() {
        repeatLaunchRandom.move();
        repeatLaunchStatic.move();
        moveDynamicDroplets();
    }


    /**
     * A static droplet overrides what launch set. It gets any digit from 0 to 9, not only
     * allowedNumbers, and is marked single and not ready to breed.
     */
    void launchStaticDroplet() {
        int i = YioGdxGame.random.nextInt(SIZE);
        int j = YioGdxGame.random.nextInt(SIZE);
        launchDroplet(null, i, j);
        array[i][j].readyToBreed = false;
        array[i][j].single = true;
        array[i][j].viewIndex = YioGdxGame.random.nextInt(10);
    }


    void launchRandomDroplet() {
        launchDroplet(null, YioGdxGame.random.nextInt(SIZE), SIZE - 1);
    }


    /**
     * Coordinates off the grid are ignored. A parent breeding toward an edge simply produces
     * nothing past it.
     */
    void launchDroplet(HackDroplet parent, int i, int j) {
        if (i < 0) return;
        if (i >= SIZE) return;
        if (j < 0) return;
        if (j >= SIZE) return;

        int viewIndex = YioGdxGame.random.nextInt(allowedNumbers.length);
        viewIndex = allowedNumbers[viewIndex];
        // breedValue is 0.7 plus a quarter of Yio.getRTSV(). A child keeps its parent's values
        // instead.
        double breedValue = 0.7 + Yio.getRTSV() * 0.25;

        if (parent != null) {
            viewIndex = parent.viewIndex;
            breedValue = parent.breedValue;
        }

        array[i][j].launch(viewIndex, breedValue);

        // A droplet relaunched while it is still falling is listed only once, so it is not moved
        // twice per frame.
        if (!dynamicDroplets.contains(array[i][j])) {
            dynamicDroplets.add(array[i][j]);
        }
    }


    private void moveDynamicDroplets() {
        HackDroplet hackDroplet;
        // The loop goes backwards so a removal does not skip the next droplet.
        for (int i = dynamicDroplets.size() - 1; i >= 0; i--) {
            hackDroplet = dynamicDroplets.get(i);
            hackDroplet.move();
            if (hackDroplet.isReadyToBeRemoved()) {
                dynamicDroplets.remove(hackDroplet);
            }
        }
    }
}
