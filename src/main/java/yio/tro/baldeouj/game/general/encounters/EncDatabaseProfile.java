/*
 * Creates a profile info record through the detective manager and attaches the person whose full
 * name best matches the static buffer string. It then registers the profile and shows its
 * generated text after a quoted localized line. Matching scores every person held by the persons
 * manager and keeps the highest, so buffer must hold the search text before createRootNode runs.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.investigation.DmInfoType;
import yio.tro.baldeouj.game.general.investigation.DmiProfile;
import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDatabaseProfile extends AbstractEncounter {

    /**
     * Static and shared search text; findPerson lowercases it in place, so it must be non-null
     * when the encounter is built.
     */
    public static String buffer;


    @Override
    protected EncounterNode createRootNode() {
        DmiProfile profile = (DmiProfile) objectsLayer.detectiveManager.createInfo(DmInfoType.profile);
        profile.person = findPerson();
        objectsLayer.detectiveManager.addPersonProfile(profile);
        return new EncounterNode(generateMessage(profile),
                new ButtonData("...", getCloseReaction())
        );
    }


    private String generateMessage(DmiProfile dmiProfile) {
        String text = "\"" + LanguagesManager.getInstance().getString("do_not_tell_anyone") + "\"# #";
        text += dmiProfile.generateText();
        return text;
    }


    /**
     * Returns null only when the persons list is empty. The first person is always taken, and only
     * a strictly higher score replaces it, so on a tie the earliest person in the list wins.
     */
    private Person findPerson() {
        buffer = buffer.toLowerCase();
        ArrayList<Person> persons = objectsLayer.personsManager.persons;
        Person result = null;
        float bestScore = 0;

        for (int i = 0; i < persons.size(); i++) {
            Person person = persons.get(i);
            float score = calculateScore(person);

            if (result == null || score > bestScore) {
                result = person;
                bestScore = score;
            }
        }

        return result;
    }


    /**
     * Adds 10 when buffer occurs in the lowercased full name, another 10 when it occurs at the
     * very start, and 1 for each buffer character found anywhere in the name; repeated buffer
     * characters count each time. Example: buffer "an" against "dana ross" matches at index 1,
     * giving 10 + 2 = 12, while buffer "da" matches at index 0, giving 20 + 2 = 22.
     */
    private float calculateScore(Person person) {
        String name = person.getFullName().toLowerCase();
        int result = 0;
        int index = name.indexOf(buffer);
        if (index >= 0) {
            result += 10;
        }
        if (index == 0) {
            result += 10;
        }
        for (int i = 0; i < buffer.length(); i++) {
            if (containsChar(name, buffer.charAt(i))) {
                result++;
            }
        }
        return result;
    }


    private boolean containsChar(String bigString, char smallChar) {
        for (int i = 0; i < bigString.length(); i++) {
            if (bigString.charAt(i) == smallChar) return true;
        }
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
