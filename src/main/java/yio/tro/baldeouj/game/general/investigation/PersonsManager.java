/*
 * Builds a reproducible population of persons from one seed and saves it as that seed plus the ids
 * of deactivated persons. generate reseeds the shared Random and, for each country, picks a
 * majority species and creates 20 persons per residential node. Each person gets a species, names,
 * an age, a home room, a work node and desk, regularly visited nodes and a current node, and then
 * random acquaintances within the country. All of this draws from one Random in a fixed order, so
 * the call order inside addPerson decides the result. decode sets the seed, calls generate, then
 * restores the deactivated flags.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

/**
 * A gameplay manager whose move hooks only print a message; its work happens in generate and
 * decode.
 */
public class PersonsManager extends AbstractGameplayManager{

    /**
     * Drawn from YioGdxGame.random at construction and written by encode, so it is the only part
     * of the population that is saved.
     */
    public long seed;
    /**
     * Reseeded in generate and also handed to nameGenerator, so every draw, names included, comes
     * from one sequence.
     */
    Random random;
    public ArrayList<Person> persons;
    NameGenerator nameGenerator;
    /**
     * Last room index handed out per home node; getNextFreeRoom adds one to it.
     */
    HashMap<Node, Integer> mapRoomsOccupied;
    /**
     * Last desk index handed out per work node; getNextFreeDesk adds one to it.
     */
    HashMap<Node, Integer> mapDesksOccupied;
    /**
     * Ids start at 0 and go up in creation order, which matches each person's index in persons
     * after generate; getPerson's fast path relies on this.
     */
    public int nextPersonId;
    /**
     * Scratch list: decideWorkNode fills it with the country's work nodes,
     * decideRegularlyVisitedNodes reads them, and decideCurrentNode then overwrites it.
     */
    ArrayList<Node> tempList;
    /**
     * Persons grouped by country id; addPerson and updateAcquaintances expect an entry for the
     * person's country, which prepareMap creates.
     */
    HashMap<Integer, ArrayList<Person>> mapPersons;
    HashMap<Integer, SpeciesType> mapMajoritySpecies;


    public PersonsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        seed = YioGdxGame.random.nextLong();
        random = new Random(seed);
        persons = new ArrayList<>();
        nameGenerator = new NameGenerator();
        mapRoomsOccupied = new HashMap<>();
        mapDesksOccupied = new HashMap<>();
        nextPersonId = 0;
        tempList = new ArrayList<>();
        mapPersons = new HashMap<>();
        mapMajoritySpecies = new HashMap<>();
    }


    public void generate() {
        persons.clear();
        nextPersonId = 0;

        // Must run before the per-country loop, because addPerson appends to
        // mapPersons.get(countryId).
        prepareMap();

        // Restarting the Random here makes the same seed replay the same draws, which decode
        // relies on to rebuild the persons whose ids it restores.
        random = new Random(seed);

        for (CountryData countryData : objectsLayer.countriesManager.dataList) {
            generate(countryData.countryId);
        }

        // Runs after every country is populated, so the catalog sees the full list.
        objectsLayer.catalogManager.update();

        if (DebugFlags.debugNames) showNamesInConsole();
    }


    private void showNamesInConsole() {
        System.out.println();

        for (SpeciesType speciesType : SpeciesType.values()) {
            System.out.println(speciesType + ": ");
            for (Person person : persons) {
                if (person.species != speciesType) continue;

                System.out.println(person.getFullName());
            }
            System.out.println();
        }
    }


    private void prepareMap() {
        mapPersons.clear();

        for (CountryData countryData : objectsLayer.countriesManager.dataList) {
            mapPersons.put(countryData.countryId, new ArrayList<Person>());
        }
    }


    /**
     * Continues from the current Random state and does not clear earlier persons; it expects
     * mapPersons to already hold this country.
     */
    public void generate(int countryId) {
        SpeciesType majoritySpecies = decideMajoritySpeciesType(random);
        mapMajoritySpecies.put(countryId, majoritySpecies);

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;
            if (node.type != NodeType.residential) continue;

            // A country with 3 residential nodes gets 60 persons.
            for (int j = 0; j < 20; j++) {
                addPerson(node, majoritySpecies);
            }
        }

        // Runs after all of this country's persons exist, so links only join persons of the same
        // country.
        updateAcquaintances(countryId);
    }


    private void showInConsole() {
        System.out.println();
        System.out.println("PersonsManager.showInConsole");
        System.out.println("persons.size() = " + persons.size());

        for (SpeciesType speciesType : SpeciesType.values()) {
            System.out.println();
            System.out.println(speciesType + ": ");

            for (Person person : persons) {
                if (person.species != speciesType) continue;

                System.out.println(person.getFullName());
            }
        }

        System.out.println();
    }


    private void showInConsole(Person person) {
        System.out.println(person.name + " " + person.surname + ", age " + person.age + ", " + person.species);
        System.out.println("Home: " + person.homeNode.getFullName() + ", room " + person.homeRoom);
        System.out.println("Work: " + person.workNode.getFullName() + ", desk " + person.workDesk);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < person.regularlyVisitedNodes.size(); i++) {
            Node node = person.regularlyVisitedNodes.get(i);
            sb.append(node.name);
            if (i < person.regularlyVisitedNodes.size() - 1) sb.append(", ");
        }

        System.out.println("Regularly visited places: " + sb);

        System.out.println("Acquaintances:");
        for (Person acquaintance : person.acquaintances) {
            System.out.println("- " + acquaintance.name + " " + acquaintance.surname);
        }

        System.out.println();
    }


    /**
     * Makes five attempts per person, so 60 persons give 300 attempts. Each attempt picks two
     * persons at random and skips the pair if it is the same person, if either already has 5
     * acquaintances, or if they are already linked. Links are added both ways, so checking one
     * side is enough, and a person ends with 0 to 5 acquaintances.
     */
    private void updateAcquaintances(int countryId) {
        ArrayList<Person> peopleList = mapPersons.get(countryId);

        int attemptsCount = peopleList.size() * 5;
        for (int j = 0; j < attemptsCount; j++) {
            Person person_1 = peopleList.get(random.nextInt(peopleList.size()));
            Person person_2 = peopleList.get(random.nextInt(peopleList.size()));

            if (person_1 == person_2 || person_1.acquaintances.size() == 5 || person_2.acquaintances.size() == 5 || person_1.acquaintances.contains(person_2)) continue;

            person_1.acquaintances.add(person_2);
            person_2.acquaintances.add(person_1);
        }
    }


    private void addPerson(Node node, SpeciesType majoritySpecies) {
        Person person = new Person();

        person.species = decideSpecies(majoritySpecies);
        person.name = generateName(person);
        person.surname = generateSurname(person);
        person.homeNode = node;
        // Cubing a uniform value in [0, 1) favours young ages and keeps the result between 18 and
        // 87: u = 0.5 gives 18 + 8.75, truncated to 26, while u = 0.9 gives 69.
        person.age = (int)(18 + Math.pow(random.nextDouble(), 3) * 70);

        // The room is recorded right away, so the next person at this node gets the next number;
        // 20 persons in a fresh node get rooms 0 to 19.
        person.homeRoom = getNextFreeRoom(person.homeNode);
        mapRoomsOccupied.put(person.homeNode, person.homeRoom);

        person.id = nextPersonId++;
        person.countryId = node.countryId;

        // Must come before decideRegularlyVisitedNodes, which reads the work nodes this call
        // leaves in tempList.
        person.workNode = decideWorkNode(person);
        person.workDesk = getNextFreeDesk(person.workNode);
        mapDesksOccupied.put(person.workNode, person.workDesk);

        decideRegularlyVisitedNodes(person);

        // Comes after the visited nodes are set, because it may pick one of them.
        person.currentNode = decideCurrentNode(person);

        persons.add(person);
        mapPersons.get(node.countryId).add(person);
    }


    /**
     * Under 0.33 it returns home and under 0.66 it returns work. Otherwise it picks uniformly
     * among home, work and the visited nodes, so home or work can still come up in this branch.
     */
    private Node decideCurrentNode(Person person) {
        double v = random.nextDouble();

        if (v < 0.33) {
            return person.homeNode;
        }

        if (v < 0.66) {
            return person.workNode;
        }

        tempList.clear();
        
        tempList.add(person.homeNode);
        tempList.add(person.workNode);
        tempList.addAll(person.regularlyVisitedNodes);

        return tempList.get(random.nextInt(tempList.size()));
    }


    private void decideRegularlyVisitedNodes(Person person) {
        person.regularlyVisitedNodes.clear();

        // tempList still holds the country's work nodes from decideWorkNode
        int desiredNodes = random.nextInt(3) + 2;
        // Makes 2 to 4 draws. Repeated nodes are skipped, so the list holds between 1 and 4
        // distinct work nodes, and it may include the person's own work node.
        for (int i = 0; i < desiredNodes; i++) {
            Node node = tempList.get(random.nextInt(tempList.size()));
            if (!person.regularlyVisitedNodes.contains(node)) {
                person.regularlyVisitedNodes.add(node);
            }
        }
    }


    private Node decideWorkNode(Person person) {
        updateTempListAsWorkNodes(person.countryId);

        // Only prints a message; with an empty list, Random.nextInt(0) on the next line throws
        // IllegalArgumentException.
        if (tempList.size() == 0) {
            System.out.println("PersonsManager.decideWorkNode: no work nodes detected for country " + person.countryId);
        }

        return tempList.get(random.nextInt(tempList.size()));
    }


    private void updateTempListAsWorkNodes(int countryId) {
        tempList.clear();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;

            if (isWorkNode(node)) {
                tempList.add(node);
            }
        }
    }


    /**
     * Only commercial, logistics, gas_station and police_station nodes count as workplaces; every
     * other type returns false.
     */
    public boolean isWorkNode(Node node) {
        switch (node.type) {
            default:
                return false;
            case commercial:
            case logistics:
            case gas_station:
            case police_station:
                return true;
        }
    }


    private int getNextFreeRoom(Node node) {
        if (!mapRoomsOccupied.containsKey(node)) return 0;

        return mapRoomsOccupied.get(node) + 1;
    }


    private int getNextFreeDesk(Node node) {
        if (!mapDesksOccupied.containsKey(node)) return 0;

        return mapDesksOccupied.get(node) + 1;
    }


    /**
     * The 20% fallback picks from all six species, including the majority, so the majority's share
     * is 0.8 + 0.2 / 6, about 0.83.
     */
    private SpeciesType decideSpecies(SpeciesType majoritySpecies) {
        if (random.nextDouble() < 0.8) return majoritySpecies;

        return SpeciesType.values()[random.nextInt(SpeciesType.values().length)];
    }


    private String generateName(Person person) {
        return generateName(person.species);
    }


    /**
     * Clears the groups and masks left by the previous call and rebinds the shared Random before
     * adding this species' groups and masks.
     */
    private String generateName(SpeciesType species) {
        nameGenerator.clearGroups();
        nameGenerator.clearMasks();
        nameGenerator.setRandom(random);

        switch (species) {
            case human:
                nameGenerator.addGroup("a", "mat luc gion frac dac loc giuc van piel gaf nin fab em ben bil");
                nameGenerator.addGroup("b", "");
                nameGenerator.addGroup("c", "eo ca ni co de no lia fia ia ina la do le io io ia");
                addStandardMasks();
                return nameGenerator.generate();
            case crab:
                nameGenerator.addGroup("a", "kra kro kre cla clo cle qa qo qe qlo qla qle");
                nameGenerator.addGroup("b", "");
                nameGenerator.addGroup("c", "ka qa kla qla qul kul ta tla tlo to");
                addStandardMasks();
                return nameGenerator.generate();
            case octopus:
                nameGenerator.addGroup("a", "sh ch h f");
                nameGenerator.addGroup("b", "ae y o i");
                nameGenerator.addGroup("c", "chil rel fel lon chel lis");
                nameGenerator.addMask("abc");
                return nameGenerator.generate();
            case spider:
            case cockroach:
                nameGenerator.addGroup("a", "bra bro kha kho khe tra tre khro khra");
                nameGenerator.addGroup("b", "");
                nameGenerator.addGroup("c", "ik ak ulla zra za ix kix nix lix");
                addStandardMasks();
                return nameGenerator.generate();
            case lizard:
                nameGenerator.addGroup("a", "ss ss th rs sk sr");
                nameGenerator.addGroup("b", "a ee i");
                nameGenerator.addGroup("c", "sha sak sek se sa sra ksa sok sal");
                nameGenerator.addMask("abc");
                return nameGenerator.generate();
        }

        // Reached by no SpeciesType value, since each of the six has a case that returns.
        return "x";
    }


    private String generateSurname(Person person) {
        return generateSurname(person.species);
    }


    /**
     * Follows the same pattern as generateName, with separate syllable groups and masks for each
     * species.
     */
    private String generateSurname(SpeciesType species) {
        nameGenerator.clearGroups();
        nameGenerator.clearMasks();
        nameGenerator.setRandom(random);

        switch (species) {
            case human:
                nameGenerator.addGroup("a", "bia lu es co fe mo ma ga vi co ma be le ba fio ma pa be te lo fo ne pu lau");
                nameGenerator.addGroup("b", "ma la na si mie lie");
                nameGenerator.addGroup("c", "chi no to co ti di tti ni ci lo le tti no ne le no ne lo va ta go na no");
                addStandardMasks();
                return nameGenerator.generate();
            case crab:
                nameGenerator.addGroup("a", "kra kro kre cla clo cle qa qo qe qlo qla qle");
                nameGenerator.addGroup("b", "rak rak ma kra kra ra lu la it to sha ma");
                nameGenerator.addGroup("c", "ka qa kla qla qul kul ta tla tlo to");
                addStandardMasks();
                return nameGenerator.generate();
            case octopus:
                nameGenerator.addGroup("a", "sh ch h f");
                nameGenerator.addGroup("b", "ae y o i");
                nameGenerator.addGroup("c", "chil rel fel lon chel lis");
                nameGenerator.addMask("ababc");
                return nameGenerator.generate();
            case spider:
            case cockroach:
                nameGenerator.addGroup("a", "bra bro kha kho khe tra tre khro khra");
                nameGenerator.addGroup("b", "za zza bza rza");
                nameGenerator.addGroup("c", "ik ak ulla zra za");
                addStandardMasks();
                return nameGenerator.generate();
            case lizard:
                nameGenerator.addGroup("a", "ss ss thess ress sekk hess sarn");
                nameGenerator.addGroup("b", "a ee i");
                nameGenerator.addGroup("c", "sha sak sek se sa sra ksa sok sal");
                nameGenerator.addMask("abc");
                return nameGenerator.generate();
        }

        return "x";
    }


    /**
     * Adds the mask "ac" three times and "abc" once.
     */
    private void addStandardMasks() {
        nameGenerator.addMask("ac");
        nameGenerator.addMask("ac");
        nameGenerator.addMask("ac");
        nameGenerator.addMask("abc");
    }


    /**
     * Human has a 0.25 head start and can also come from the uniform pick, so a country's majority
     * is human with probability 0.25 + 0.75 / 6 = 0.375.
     */
    private SpeciesType decideMajoritySpeciesType(Random random) {
        if (random.nextDouble() < 0.25) return SpeciesType.human;

        return SpeciesType.values()[random.nextInt(SpeciesType.values().length)];
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    @Override
    public void moveActually() {
        System.out.println("PersonsManager.moveActually: shouldn't be called");
    }


    @Override
    public void moveVisually() {
        System.out.println("PersonsManager.moveVisually: shouldn't be called");
    }


    public void setSeed(long seed) {
        this.seed = seed;
    }


    /**
     * Tries index id first, which matches after generate, then scans the whole list. Returns null
     * when no person has that id.
     */
    public Person getPerson(int id) {
        if (id >= 0 && id < persons.size()) {
            Person candidate = persons.get(id);
            if (candidate.id == id) return candidate;
        }

        for (int i = 0; i < persons.size(); i++) {
            Person person = persons.get(i);
            if (person.id == id) return person;
        }
        return null;
    }


    /**
     * Empty tokens are skipped. Any exception is swallowed, so the "-" placeholder (a
     * NumberFormatException) and unknown ids (a null from getPerson) leave nothing marked.
     */
    void decodeDeactivated(String src) {
        String[] split = src.split(" ");

        for (String token : split) {
            if (token.length() == 0) continue;

            try {
                getPerson(Integer.valueOf(token)).deactivated = true;
            } catch (Exception ignored) {}
        }
    }


    /**
     * Expects "seed!ids", for example "12345!3 7 ", which regenerates from seed 12345 and then
     * deactivates persons 3 and 7. The flags must be set after generate, because generate clears
     * persons.
     */
    public void decode(String rawData) {
        String[] split = rawData.split("!");

        setSeed(Long.valueOf(split[0]));

        generate();

        decodeDeactivated(split[1]);
    }


    @Override
    public String encode() {
        return seed + "!" + encodeDeactivated();
    }


    /**
     * Each id is followed by a space. When nothing is deactivated it returns "-" instead of an
     * empty string, because String.split drops trailing empty strings and "12345!" would leave
     * decode without split[1].
     */
    private String encodeDeactivated() {
        StringBuilder sb = new StringBuilder();

        for (Person person : persons) {
            if (!person.deactivated) continue;

            sb.append(person.id);
            sb.append(" ");
        }

        if (sb.length() == 0) {
            return "-";
        }

        return sb.toString();
    }

}
