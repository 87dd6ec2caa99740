/*
 * Stores only whether the mini-boss was defeated; Boolean.valueOf reads any text other than "true"
 * as false.
 */
package yio.tro.baldeouj.game.general.graph;

public class SndMiniBoss extends SpecificNodeData{

    public boolean defeated;


    @Override
    public String encode() {
        return "" + defeated;
    }


    @Override
    public void decode(String sData) {
        defeated = Boolean.valueOf(sData);
    }
}
