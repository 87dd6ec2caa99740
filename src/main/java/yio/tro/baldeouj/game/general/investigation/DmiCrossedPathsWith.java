/*
 * Clue naming four or five people who crossed paths with a given person, drawn from that person's
 * housemates or coworkers. suits accepts a candidate only if every listed person visits the
 * candidate's home, workplace or a regularly visited node. This lets DmCaseGenerator use the clue
 * to narrow suspects.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiCrossedPathsWith extends AbstractDmInfo{

    public Person person;
    public ArrayList<Person> persons;


    public DmiCrossedPathsWith() {
        persons = new ArrayList<>();
    }


    @Override
    protected String encodeSpecificData() {
        return person.id + " " + encodeList(persons);
    }


    @Override
    protected void decodeSpecificData(String data) {
        String[] split = data.split(" ");

        int i = Integer.valueOf(split[0]);
        person = manager.getPerson(i);
        persons = decodeList(split[1], persons);
    }


    @Override
    protected void randomize() {
        person = Yio.getRandomItem(getObjectsLayer().personsManager.persons);
        updatePersons();
    }


    @Override
    protected boolean suits(Person person) {
        // An empty list accepts every candidate.
        for (Person person1 : persons) {
            if (werePathsCrossed(person, person1)) continue;
            return false;
        }

        return true;
    }


    public void updatePersons() {
        persons.clear();

        // amount is 4 or 5; he picks housemates when true and coworkers otherwise.
        int amount = YioGdxGame.random.nextInt(2) + 4;
        boolean he = YioGdxGame.random.nextBoolean();

        for (Person person : getObjectsLayer().personsManager.persons) {
            if (he) {
                if (person.homeNode != this.person.homeNode) continue;
            } else {
                if (person.workNode != this.person.workNode) continue;
            }

            persons.add(person);
        }

        // Outside the loop, person refers to the field again, so this removes the clue's own
        // subject from the list.
        persons.remove(person);

        // Removes random entries until at most amount remain. Seven coworkers with amount 4 lose
        // three random entries; a list already at or below amount is kept whole.
        while (persons.size() > amount) {
            persons.remove(Yio.getRandomItem(persons));
        }

        Collections.sort(persons);
    }


    /**
     * Direction matters: checks whether person2 visits any place of person1 (home, work, then each
     * regularly visited node) and returns on the first hit.
     */
    private boolean werePathsCrossed(Person person1, Person person2) {
        if (person2.visits(person1.homeNode)) {
            return true;
        }

        if (person2.visits(person1.workNode)) {
            return true;
        }

        for (Node node : person1.regularlyVisitedNodes) {
            if (person2.visits(node)) return true;
        }

        return false;
    }


    @Override
    public String generateText() {
        StringBuilder builder = new StringBuilder();
        builder.append(LanguagesManager.getInstance().getString("crossed_path_with").replace("[person]", getNickname(person)));
        builder.append(": #");

        for (Person n : persons) {
            builder.append("- ");
            builder.append(n.getFullName());
            builder.append("#");
        }

        builder.setLength(builder.length() - 1);
        return builder.toString();
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo similarInfo) {
        DmiCrossedPathsWith other = (DmiCrossedPathsWith) similarInfo;
        return person == other.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return persons;
    }
}
