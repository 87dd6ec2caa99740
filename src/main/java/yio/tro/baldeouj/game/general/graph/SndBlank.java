/*
 * Node data with no state: it encodes as "-", and decoding ignores its input.
 */
package yio.tro.baldeouj.game.general.graph;

public class SndBlank extends SpecificNodeData {

    @Override
    public String encode() {
        return "-";
    }


    @Override
    public void decode(String sData) {

    }
}
