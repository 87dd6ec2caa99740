/*
 * Base for drawing a link's road: subclasses supply a visual index and a per-frame move step.
 */
package yio.tro.baldeouj.game.general.graph;

public abstract class AbstractRoadVisualization {

    Link link;


    public AbstractRoadVisualization(Link link) {
        this.link = link;
    }


    public abstract int getVisualIndex();

    public abstract void move();

}
