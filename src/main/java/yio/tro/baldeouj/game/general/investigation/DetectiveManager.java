/*
 * Holds the investigation log for a detective quest and the ways entries get into it. A case
 * begins when a detective quest is added: the log is cleared, the case generator fills it and the
 * investigation scene opens. While the log is non-empty the investigation counts as active, and
 * the protagonist's actions at the current node add profiles, workplace, home and acquaintance
 * entries. Entries are made through createInfo, deduplicated in add, written as comma-separated
 * records by encode and rebuilt by decode.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class DetectiveManager extends AbstractGameplayManager {

    /**
     * An empty list means no investigation is running; isInvestigationActive relies on this.
     */
    public ArrayList<AbstractDmInfo> infoList; // investigation log
    public DmCaseGenerator generator;


    public DetectiveManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        infoList = new ArrayList<>();
        generator = new DmCaseGenerator(this);
    }


    /**
     * The check uses the AbstractDmInfo overload of equals, so an entry of the same type with
     * matching specific data counts as a duplicate and the new one is dropped.
     */
    void add(AbstractDmInfo abstractDmInfo) {
        for (AbstractDmInfo existingDmInfo : infoList) {
            if (existingDmInfo.equals(abstractDmInfo)) return; // this info already exists, don't add it again
        }
        infoList.add(abstractDmInfo);
    }


    /**
     * Entries should be made here so they carry their manager and type, which encoding, person
     * lookups and nicknames depend on.
     */
    public AbstractDmInfo createInfo(DmInfoType type) {
        AbstractDmInfo dmInfo = createRaw(type);
        dmInfo.manager = this;
        dmInfo.type = type;
        return dmInfo;
    }


    /**
     * Each listed type maps to its own subclass; any other type prints a message and yields null.
     */
    private AbstractDmInfo createRaw(DmInfoType type) {
        switch (type) {
            default:
                System.out.println("DetectiveManager.createRaw: not specified for " + type);
                return null;
            case nothing:
                return new DmiNothing();
            case profile:
                return new DmiProfile();
            case acquaintances:
                return new DmiAcquaintances();
            case works_at:
                return new DmiWorksAt();
            case lives_in:
                return new DmiLivesIn();
            case crossed_paths_with:
                return new DmiCrossedPathsWith();
            case regularly_visits:
                return new DmiRegularlyVisits();
            case residents:
                return new DmiResidents();
            case employees:
                return new DmiEmployees();
            case clients:
                return new DmiClients();
            case catalog_person:
                return new DmiCatalogPerson();
            case catalog_node:
                return new DmiCatalogNode();
            case is_acquaintance_of:
                return new DmiIsAcquaintanceOf();
            case identity_age:
                return new DmiIdentityAge();
            case identity_species:
                return new DmiIdentitySpecies();
            case identity_name_first_char:
                return new DmiIdentityNameFirstChar();
            case identity_surname_first_char:
                return new DmiIdentitySurnameFirstChar();
            case identity_name_last_char:
                return new DmiIdentityNameLastChar();
            case identity_surname_last_char:
                return new DmiIdentitySurnameLastChar();
            case identity_surname_length:
                return new DmiIdentitySurnameLength();
            case is_client_of:
                return new DmiIsClientOf();
        }
    }


    @Override
    public void moveVisually() {
        System.out.println("DetectiveManager.moveVisually: shouldn't be called");
    }


    @Override
    public void moveActually() {
        System.out.println("DetectiveManager.moveActually: shouldn't be called");
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    /**
     * A null quest passes the check and still starts a case; a non-detective quest is ignored.
     */
    public void onQuestAdded(AbstractQuest quest) {
        if (quest != null && !quest.isDetective()) return;
        generateCase(quest);
        Scenes.investigation.create();
    }


    /**
     * Refusing a detective quest empties the log, which ends the investigation.
     */
    public void onRefused(AbstractQuest quest) {
        if (!quest.isDetective()) return;
        clear();
    }


    public void clear() {
        infoList.clear();
    }


    public void addPersonProfile(DmiProfile dmiProfile) {
        if (!isInvestigationActive()) return;
        add(dmiProfile);
        sayInformationReceived();
    }


    /**
     * Adds a profile for each person who lives at the protagonist's current node and is there
     * right now; the message is shown even if nobody matched.
     */
    public void addResidentsInfo() {
        if (!isInvestigationActive()) return;

        Node node = objectsLayer.protagonistManager.currentNode;

        for (Person person : getPersons()) {
            if (person.homeNode != node) continue;
            if (person.currentNode != node) continue;

            DmiProfile dmiProfile = (DmiProfile) createInfo(DmInfoType.profile);
            dmiProfile.person = person;
            add(dmiProfile);
        }

        sayInformationReceived();
    }


    /**
     * Same filter as addResidentsInfo but by work node, so only employees present at the moment
     * are recorded.
     */
    public void addEmployeesInfo() {
        if (!isInvestigationActive()) return;

        Node node = objectsLayer.protagonistManager.currentNode;

        for (Person person : getPersons()) {
            if (person.workNode != node) continue;
            if (person.currentNode != node) continue;

            DmiProfile dmiProfile = (DmiProfile) createInfo(DmInfoType.profile);
            dmiProfile.person = person;
            add(dmiProfile);
        }

        sayInformationReceived();
    }


    /**
     * Clients are persons who regularly visit the current node and are at it now.
     */
    public void addClientsInfo() {
        if (!isInvestigationActive()) return;

        Node node = objectsLayer.protagonistManager.currentNode;

        for (Person person : getPersons()) {
            if (!person.regularlyVisitedNodes.contains(node)) continue;
            if (person.currentNode != node) continue;

            DmiProfile dmiProfile = (DmiProfile) createInfo(DmInfoType.profile);
            dmiProfile.person = person;
            add(dmiProfile);
        }

        sayInformationReceived();
    }


    /**
     * Only the first person whose work desk at this node equals desk is used; both their workplace
     * and acquaintances are logged, then the loop stops.
     */
    public void addAcquaintancesInfoFromWork(int desk) {
        if (!isInvestigationActive()) return;

        Node node = objectsLayer.protagonistManager.currentNode;

        for (Person person : getPersons()) {
            if (person.workNode != node) continue;
            if (person.workDesk != desk) continue;

            DmiWorksAt dmiWorksAt = (DmiWorksAt) createInfo(DmInfoType.works_at);
            dmiWorksAt.person = person;
            add(dmiWorksAt);

            DmiAcquaintances dmiAcquaintances = (DmiAcquaintances) createInfo(DmInfoType.acquaintances);
            dmiAcquaintances.person = person;
            add(dmiAcquaintances);
            break;
        }

        sayInformationReceived();
    }


    /**
     * Mirrors addAcquaintancesInfoFromWork, matching home node and room number instead of work
     * node and desk.
     */
    public void addAcquaintancesInfoFromHome(int roomNumber) {
        if (!isInvestigationActive()) return;

        Node node = objectsLayer.protagonistManager.currentNode;

        for (Person person : getPersons()) {
            if (person.homeNode != node) continue;
            if (person.homeRoom != roomNumber) continue;

            DmiLivesIn dmiLivesIn = (DmiLivesIn) createInfo(DmInfoType.lives_in);
            dmiLivesIn.person = person;
            add(dmiLivesIn);

            DmiAcquaintances dmiAcquaintances = (DmiAcquaintances) createInfo(DmInfoType.acquaintances);
            dmiAcquaintances.person = person;
            add(dmiAcquaintances);
            break;
        }

        sayInformationReceived();
    }


    private void sayInformationReceived() {
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("information_received"));
    }


    public ArrayList<Person> detectPersonsCurrentlyAt(Node node) {
        ArrayList<Person> result = new ArrayList<>();

        for (Person person : getPersons()) {
            if (person.currentNode != node) continue;
            result.add(person);
        }

        return result;
    }


    public int detectHighestRoomNumber() {
        return detectHighestRoomNumber(objectsLayer.protagonistManager.currentNode);
    }


    /**
     * Keeps the largest room among the node's residents starting from 0, so rooms 3, 1 and 5 give
     * 5 and a node with no residents gives 0.
     */
    public int detectHighestRoomNumber(Node node) {
        int result = 0;

        for (Person person : getPersons()) {
            if (person.homeNode != node) continue;
            if (person.homeRoom <= result) continue;

            result = person.homeRoom;
        }

        return result;
    }


    public int detectHighestDeskNumber() {
        return detectHighestDeskNumber(objectsLayer.protagonistManager.currentNode);
    }


    /**
     * Same scan over work desks; a node with no employees gives 0.
     */
    public int detectHighestDeskNumber(Node node) {
        int result = 0;

        for (Person person : getPersons()) {
            if (person.workNode != node) continue;
            if (person.workDesk <= result) continue;

            result = person.workDesk;
        }

        return result;
    }


    private ArrayList<Person> getPersons() {
        return objectsLayer.personsManager.persons;
    }


    public boolean isInvestigationActive() {
        return infoList.size() > 0;
    }


    /**
     * Scans the log in order and returns the person of the first identity or is_acquaintance_of
     * entry, concealed ones included; other types are skipped, and with no match the result is
     * null.
     */
    public Person getTarget() {
        for (AbstractDmInfo abstractDmInfo : infoList) {
            switch (abstractDmInfo.type) {
                default:
                    continue;
                case identity_age:
                    DmiIdentityAge dmiIdentityAge = (DmiIdentityAge) abstractDmInfo;
                    return dmiIdentityAge.person;
                case is_acquaintance_of:
                    DmiIsAcquaintanceOf dmiIsAcquaintanceOf = (DmiIsAcquaintanceOf) abstractDmInfo;
                    return dmiIsAcquaintanceOf.person;
                case identity_species:
                    DmiIdentitySpecies dmiIdentitySpecies = (DmiIdentitySpecies) abstractDmInfo;
                    return dmiIdentitySpecies.person;
                case identity_name_first_char:
                    DmiIdentityNameFirstChar dmiIdentityNameFirstChar = (DmiIdentityNameFirstChar) abstractDmInfo;
                    return dmiIdentityNameFirstChar.person;
                case identity_surname_first_char:
                    DmiIdentitySurnameFirstChar dmiIdentitySurnameFirstChar = (DmiIdentitySurnameFirstChar) abstractDmInfo;
                    return dmiIdentitySurnameFirstChar.person;
                case identity_name_last_char:
                    DmiIdentityNameLastChar dmiIdentityNameLastChar = (DmiIdentityNameLastChar) abstractDmInfo;
                    return dmiIdentityNameLastChar.person;
                case identity_surname_last_char:
                    DmiIdentitySurnameLastChar dmiIdentitySurnameLastChar = (DmiIdentitySurnameLastChar) abstractDmInfo;
                    return dmiIdentitySurnameLastChar.person;
                case identity_surname_length:
                    DmiIdentitySurnameLength dmiIdentitySurnameLength = (DmiIdentitySurnameLength) abstractDmInfo;
                    return dmiIdentitySurnameLength.person;
            }
        }

        return null;
    }


    /**
     * Clearing first keeps the new case from mixing with entries of an earlier one.
     */
    private void generateCase(AbstractQuest activeQuest) {
        clear();

        generator.generateCase(activeQuest);
    }


    /**
     * Returns the first detective quest in the quests manager's order, or null.
     */
    public AbstractQuest findDetectiveQuest() {
        ArrayList<AbstractQuest> quests = objectsLayer.questsManager.quests;
        for (int i = 0; i < quests.size(); i++) {
            AbstractQuest quest = quests.get(i);
            if (!quest.isDetective()) continue;
            return quest;
        }

        return null;
    }


    /**
     * Picks any DmInfoType with equal chance, lets the new entry fill itself randomly, and adds it
     * unless an equal entry exists.
     */
    public void addRandomInfo() {
        DmInfoType type = DmInfoType.values()[YioGdxGame.random.nextInt(DmInfoType.values().length)];
        AbstractDmInfo abstractDmInfo = createInfo(type);
        abstractDmInfo.randomize();
        add(abstractDmInfo);
    }


    /**
     * A person gives a catalog_person entry; a residential node gives catalog_node, and any other
     * node gives employees and clients entries whose person lists are filled before they are
     * added.
     */
    public void addFromCatalog(CatData catData) {
        if (catData.person != null) {
            DmiCatalogPerson dmiCatalogPerson = (DmiCatalogPerson) createInfo(DmInfoType.catalog_person);
            dmiCatalogPerson.person = catData.person;
            add(dmiCatalogPerson);
        }

        if (catData.node != null) {
            if (catData.node.type == NodeType.residential) {
                DmiCatalogNode dmiCatalogNode = (DmiCatalogNode) createInfo(DmInfoType.catalog_node);
                dmiCatalogNode.node = catData.node;
                add(dmiCatalogNode);
            } else {
                DmiEmployees dmiEmployees = (DmiEmployees) createInfo(DmInfoType.employees);
                dmiEmployees.node = catData.node;
                dmiEmployees.updatePersons();
                add(dmiEmployees);

                DmiClients dmiClients = (DmiClients) createInfo(DmInfoType.clients);
                dmiClients.node = catData.node;
                dmiClients.updatePersons();
                add(dmiClients);
            }
        }
    }


    /**
     * Collects, once each, every person mentioned by visible entries; concealed entries and null
     * lists add nobody, and the result is sorted by Person's natural order.
     */
    public ArrayList<Person> createCircleOfSuspects() {
        ArrayList<Person> result = new ArrayList<>();

        for (AbstractDmInfo abstractDmInfo : infoList) {
            if (abstractDmInfo.concealed) continue;
            ArrayList<Person> personsMentioned = abstractDmInfo.getPersonsMentioned();
            if (personsMentioned == null) continue;
            for (Person person : personsMentioned) {
                if (result.contains(person)) continue;
                result.add(person);
            }
        }

        Collections.sort(result);
        return result;
    }


    public boolean isDetectiveQuest(QuestType questType) {
        switch (questType) {
            default:
                return false;
            case solve_murder:
            case debug_investigation:
            case find_blackmailer:
                return true;
        }
    }


    /**
     * Each record is followed by a comma, so two entries give "a,b,"; an empty log gives "-".
     */
    @Override
    public String encode() {
        if (infoList.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();
        for (AbstractDmInfo abstractDmInfo : infoList) {
            stringBuilder.append(abstractDmInfo.encode());
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }


    /**
     * Input shorter than two characters, such as "-", leaves the log empty. Each record is parsed
     * for its type, then decoded into a fresh entry of that type, which passes through add so
     * duplicate records are dropped; the local array shadows the already cleared field.
     */
    public void decode(String source) {
        infoList.clear();
        if (source.length() < 2) return;
        // template used only to read the type of each entry
        AbstractDmInfo abstractDmInfo = createInfo(DmInfoType.nothing);
        String[] infoList = source.split(",");
        for (String infoItem : infoList) {
            // String.split already drops the trailing empty piece after the final comma; this
            // skips empty pieces between commas.
            if (infoItem.length() < 1) continue;
            abstractDmInfo.decode(infoItem);
            AbstractDmInfo decodedDmInfo = createInfo(abstractDmInfo.type);
            decodedDmInfo.decode(infoItem);
            add(decodedDmInfo);
        }
    }


    Person getPerson(int id) {
        return objectsLayer.personsManager.getPerson(id);
    }


    Node getNode(int id) {
        return objectsLayer.worldGraphManager.getNode(id);
    }


    public void remove(AbstractDmInfo abstractDmInfo) {
        infoList.remove(abstractDmInfo);
    }


    /**
     * "blackmailer" if any quest is find_blackmailer, otherwise "killer"; getNickname looks this
     * key up for concealed entries.
     */
    public String getTargetNicknameKey() {
        ArrayList<AbstractQuest> quests = objectsLayer.questsManager.quests;
        for (int i = 0; i < quests.size(); i++) {
            AbstractQuest quest = quests.get(i);
            if (quest.type == QuestType.find_blackmailer) return "blackmailer";
        }

        return "killer";
    }
}
