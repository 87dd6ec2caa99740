/*
 * Saves only the corruption value, rounded by Yio.roundUp; wmPair is not part of the encoded
 * string, and decoding throws on non-numeric text.
 */
package yio.tro.baldeouj.game.general.graph;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.wars.WmPair;

public class SndCheckpoint extends SpecificNodeData{

    public WmPair wmPair;
    public double corruption;


    @Override
    public String encode() {
        return "" + Yio.roundUp(corruption);
    }


    @Override
    public void decode(String sData) {
        corruption = Double.valueOf(sData);
    }
}
