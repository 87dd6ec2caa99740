/*
 * Stores whether the residential node is completed, starting false. Any text other than "true"
 * decodes as false.
 */
package yio.tro.baldeouj.game.general.graph;

public class SndResidential extends SpecificNodeData{

    public boolean completed;


    public SndResidential() {
        completed = false;
    }


    @Override
    public String encode() {
        return "" + completed;
    }


    @Override
    public void decode(String sData) {
        completed = Boolean.valueOf(sData);
    }
}
