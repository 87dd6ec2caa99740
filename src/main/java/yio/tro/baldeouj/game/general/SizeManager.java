/*
 * Turns a LevelSize into level bounds anchored at the origin, measured in multiples of the UI
 * frame width. initLevelSize must run before levelBounds or getArea are read.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class SizeManager {

    public RectangleYio levelBounds;
    public LevelSize levelSize;
    public float boundWidth, boundHeight;


    public SizeManager() {
        levelBounds = new RectangleYio();
    }


    public void initLevelSize(LevelSize levelSize) {
        this.levelSize = levelSize;
        setBounds(levelSize);
    }


    /**
     * Any size not listed falls to the default of 3; e.g. with a UI frame width of 1000, average
     * gives 4500.
     */
    public static double getSizeValue(LevelSize levelSize) {
        switch (levelSize) {
            default:
                return 3;
            case average:
                return 4.5;
            case big:
                return 6.0;
            case huge:
                return 7.0;
        }
    }


    private double getRatio(LevelSize levelSize) {
        switch (levelSize) {
            default:
                return 1d;
            case average:
                break;
            case big:
                break;
            case huge:
                break;
        }

        return 1d;
    }


    /**
     * Width is the size value times the frame width, and height is the ratio times the width, so a
     * ratio of 1 makes the level square; e.g. big on width 1000 gives 6000 by 6000.
     */
    void setBounds(LevelSize levelSize) {
        double size = getSizeValue(levelSize);
        boundWidth = (float) (size * Yio.uiFrame.width);
        double ratio = getRatio(levelSize);
        boundHeight = (float) (ratio * boundWidth);
        levelBounds.set(0, 0, boundWidth, boundHeight);
    }


    public float getArea() {
        return levelBounds.width * levelBounds.height;
    }
}
