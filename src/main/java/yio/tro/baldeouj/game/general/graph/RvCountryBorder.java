package yio.tro.baldeouj.game.general.graph;

/**
 * Border road visualization that registers four gates: addGate is called with true and with false,
 * each at 0.45 and at 0.55.
 */
public class RvCountryBorder extends AbstractRvBorders {
    public RvCountryBorder(Link link) {
        super(link);
    }


    @Override
    protected void initGates() {
        addGate(true, 0.45);
        addGate(true, 0.55);
        addGate(false, 0.45);
        addGate(false, 0.55);
    }


    @Override
    public int getVisualIndex() {
        return 3;
    }
}
