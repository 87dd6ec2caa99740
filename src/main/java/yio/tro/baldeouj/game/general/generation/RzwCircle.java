/*
 * A circle used in grid generation, ordered by radius with the largest first; compareTo scales the
 * radius difference by 1000 and truncates, so radii closer than 0.001 compare equal.
 */
package yio.tro.baldeouj.game.general.generation;

import yio.tro.baldeouj.stuff.CircleYio;

public class RzwCircle implements Comparable<RzwCircle> {

    public CircleYio position;
    RzwCircle parent;


    public RzwCircle() {
        position = new CircleYio();
        parent = null;
    }


    @Override
    public int compareTo(RzwCircle another) {
        return (int) ((another.position.radius - position.radius) * 1000);
    }
}
