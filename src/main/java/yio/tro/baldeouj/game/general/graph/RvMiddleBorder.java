/*
 * Border visualization with two gates, one for each flag value, both placed at position 0.5 along
 * the link; its visual index is 2.
 */
package yio.tro.baldeouj.game.general.graph;

public class RvMiddleBorder extends AbstractRvBorders{


    public RvMiddleBorder(Link link) {
        super(link);
    }


    @Override
    protected void initGates() {
        addGate(true, 0.5);
        addGate(false, 0.5);
    }


    @Override
    public int getVisualIndex() {
        return 2;
    }
}
