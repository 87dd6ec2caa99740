/*
 * Road visualization that draws nothing: move does no work, and its visual index is 0.
 */
package yio.tro.baldeouj.game.general.graph;

public class RvNone extends AbstractRoadVisualization{
    public RvNone(Link link) {
        super(link);
    }


    @Override
    public void move() {

    }


    @Override
    public int getVisualIndex() {
        return 0;
    }
}
