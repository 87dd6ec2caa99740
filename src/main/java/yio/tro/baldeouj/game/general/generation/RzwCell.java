/*
 * One square of the grid: its rectangle and whether a green circle covers its center.
 */
package yio.tro.baldeouj.game.general.generation;

import yio.tro.baldeouj.stuff.RectangleYio;

public class RzwCell {

    public RectangleYio position;
    public boolean allowed;


    public RzwCell() {
        position = new RectangleYio();
        allowed = false;
    }
}
