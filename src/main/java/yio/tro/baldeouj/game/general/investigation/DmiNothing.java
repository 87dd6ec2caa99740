/*
 * An empty placeholder fact: it encodes and displays as "-", suits no person, never equals another
 * fact and mentions no one.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

public class DmiNothing extends AbstractDmInfo{

    @Override
    protected String encodeSpecificData() {
        return "-";
    }


    @Override
    public String generateText() {
        return "-";
    }


    @Override
    protected void decodeSpecificData(String encodedString) {

    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        return false;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    protected void randomize() {

    }
}
