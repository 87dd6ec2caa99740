/*
 * Clue stating that a person's age lies in an inclusive range; suits lets through exactly the
 * persons inside it. Saved as "<person id> <minimum> <maximum>".
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentityAge extends AbstractDmInfo {

    public int minimum;
    public int maximum;
    Person person;


    @Override
    protected String encodeSpecificData() {
        return person.id + " " + minimum + " " + maximum;
    }

    @Override
    protected void decodeSpecificData(String data) {
        String[] split = data.split(" ");
        int i = Integer.valueOf(split[0]);
        person = manager.getPerson(i);
        minimum = Integer.valueOf(split[1]);
        maximum = Integer.valueOf(split[2]);
    }


    @Override
    protected void randomize() {
        person = Yio.getRandomItem(getObjectsLayer().personsManager.persons);
        // Random range: minimum is 18 to 67, and maximum is up to 9 above it, possibly equal to
        // it.
        minimum = 18 + YioGdxGame.random.nextInt(50);
        maximum = minimum + YioGdxGame.random.nextInt(10);
    }


    @Override
    protected boolean suits(Person person) {
        // Both bounds are inclusive: with a range of 27 to 30, ages 27 and 30 pass and 31 fails.
        if (person.age < minimum) return false;
        if (person.age > maximum) return false;

        return true;
    }


    @Override
    public String generateText() {
        LanguagesManager lm = LanguagesManager.getInstance();
        // Fills [person], [min] and [max] in the localized template.
        return lm.getString("identity_age").replace("[person]", getNickname(person)).replace("[min]", "" + minimum).replace("[max]", "" + maximum);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo similarInfo) {
        DmiIdentityAge other = (DmiIdentityAge) similarInfo;
        return person == other.person;
    }

    @Override
    public ArrayList<Person> getPersonsMentioned() {
        // Returns null rather than a list, so callers must check before iterating.
        return null;
    }
}
