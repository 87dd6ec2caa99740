/*
 * Builds a randomized detective case: it picks a target among persons in the protagonist's current
 * country, attaches clues to the manager's info list, and retries until those clues narrow the
 * country's persons to exactly one. generateCase drives the loop through two steps:
 * addStartingInfo clears the manager and applies one of six clue presets, and isCaseValid filters
 * the country's persons through each clue's suits test. The fields target, countryId and tempList
 * carry state between these steps. updateCountryId must run before updateTarget, and
 * changeTargetToMinoritySpecies relies on tempList still holding the country list. At the end
 * every clue is marked concealed.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Iterator;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;

public class DmCaseGenerator {

    DetectiveManager manager;
    /**
     * Person the generated clues describe; replaced on each retry and possibly again by the
     * species clue.
     */
    Person target;
    /**
     * Scratch list rebuilt by isCaseValid, holding the country's persons that still match every
     * clue.
     */
    ArrayList<Person> circleOfSuspects;
    private int countryId;
    /**
     * Last preset drawn by addStartingInfo, in the range 0 to 5.
     */
    public int preset;
    /**
     * Country persons gathered by updateTarget; filtered in place when a species clue is added.
     */
    ArrayList<Person> tempList;


    public DmCaseGenerator(DetectiveManager manager) {
        this.manager = manager;
        circleOfSuspects = new ArrayList<>();
        tempList = new ArrayList<>();
    }


    /**
     * Each pass draws a new target and fresh starting clues. If they are not yet unique, one extra
     * identity clue of type 2 to 6 (nextInt(5) + 2) is added and checked again. If that still
     * fails, the loop starts over, because addStartingInfo clears the manager.
     */
    void generateCase(AbstractQuest quest) {
        updateCountryId();

        do {
            updateTarget();
            addStartingInfo();
            if (isCaseValid()) break;
            addIdentityInfo(YioGdxGame.random.nextInt(5) + 2);
        } while (!isCaseValid());

        conceal();
    }


    /**
     * Rebuilds the circle from the whole country on every call, so clues from an earlier attempt
     * leave no trace; true only when exactly one person survives all clues.
     */
    private boolean isCaseValid() {
        circleOfSuspects.clear();

        for (Person person : getObjectsLayer().personsManager.persons) {
            if (person.countryId != countryId) continue;
            circleOfSuspects.add(person);
        }

        for (AbstractDmInfo info : manager.infoList) {
            cutCircle(info);
        }

        return circleOfSuspects.size() == 1;
    }


    private void cutCircle(AbstractDmInfo info) {
        // Walks backwards so that removals do not shift entries not yet visited.
        for (int i = circleOfSuspects.size() - 1; i >= 0; i--) {
            Person person = circleOfSuspects.get(i);
            if (info.suits(person)) continue;
            circleOfSuspects.remove(person);
        }
    }


    /**
     * manager.clear() wipes earlier clues first. nextInt(6) yields 0 to 5, matching the six cases.
     * Presets 3 and 5 fix the identity type: species, or a name or surname letter or the surname
     * length.
     */
    private void addStartingInfo() {
        manager.clear();
        preset = YioGdxGame.random.nextInt(6);
        switch (preset) {
            default:
                System.out.println("DetectiveManager.generateCase: preset not specified");
                break;
            case 0:
                addIdentityInfo();
                addNodeInfo();
                break;
            case 1:
                addIdentityInfo();
                addAcquaintanceInfo();
                break;
            case 2:
                addIdentityInfo();
                addCrossedPathsInfo();
                break;
            case 3:
                addIdentityInfo(1);
                addRegularlyVisitsInfo();
                break;
            case 4:
                addAcquaintanceInfo();
                addNodeInfo();
                break;
            case 5:
                addLivesInInfo();
                addIsClientOfInfo();
                addIdentityInfo(2 + YioGdxGame.random.nextInt(5));
                break;
        }
    }


    private void addIsClientOfInfo() {
        DmiIsClientOf info = (DmiIsClientOf) manager.createInfo(DmInfoType.is_client_of);
        info.person = target;
        info.updateNode();
        manager.add(info);
    }


    private void addLivesInInfo() {
        DmiLivesIn info = (DmiLivesIn) manager.createInfo(DmInfoType.lives_in);
        info.person = target;
        manager.add(info);
    }


    private void addRegularlyVisitsInfo() {
        DmiRegularlyVisits info = (DmiRegularlyVisits) manager.createInfo(DmInfoType.regularly_visits);
        info.person = target;
        manager.add(info);
    }


    private void addCrossedPathsInfo() {
        DmiCrossedPathsWith info = (DmiCrossedPathsWith) manager.createInfo(DmInfoType.crossed_paths_with);
        info.person = target;
        // updatePersons reads the target's home or work node, so person must be assigned first.
        info.updatePersons();
        manager.add(info);
    }


    private void addAcquaintanceInfo() {
        DmiIsAcquaintanceOf info = (DmiIsAcquaintanceOf) manager.createInfo(DmInfoType.is_acquaintance_of);
        info.person = target;
        // Picks one random acquaintance of the target as the named link.
        info.acquaintance = Yio.getRandomItem(target.acquaintances);
        manager.add(info);
    }


    private void addNodeInfo() {
        // Even chance of a home clue or a workplace clue.
        switch (YioGdxGame.random.nextInt(2)) {
            default:
                System.out.println("DmCaseGenerator.addNodeInfo: problem");
                break;
            case 0:
                DmiLivesIn liv = (DmiLivesIn) manager.createInfo(DmInfoType.lives_in);
                liv.person = target;
                manager.add(liv);
                break;
            case 1:
                DmiWorksAt wor = (DmiWorksAt) manager.createInfo(DmInfoType.works_at);
                wor.person = target;
                manager.add(wor);
                break;
        }
    }


    /**
     * Runs once the case is final and marks every clue in the manager concealed.
     */
    private void conceal() {
        for (AbstractDmInfo info : manager.infoList) {
            info.concealed = true;
        }
    }


    /**
     * The type is uniform over 0 to 6, but with probability 0.66 it is redrawn as 0 or 1. So age
     * comes out about 0.66 × 0.5 + 0.34 / 7 ≈ 38% of the time, and each of types 2 to 6 about 5%.
     */
    void addIdentityInfo() {
        int maximum = 7;
        int type = YioGdxGame.random.nextInt(maximum);

        if (YioGdxGame.random.nextDouble() < 0.66) {
            type = YioGdxGame.random.nextInt(2);
        }

        addIdentityInfo(type);
    }


    void addIdentityInfo(int type) {
        switch (type) {
            default:
                System.out.println("DmCaseGenerator.addIdentityInfo: problem");
                break;
            case 0:
                DmiIdentityAge age = (DmiIdentityAge) manager.createInfo(DmInfoType.identity_age);
                // The range runs from target.age minus 0–4 to target.age plus 0–4 and is at least
                // one year wide. Age 30 with both draws 0 gives 30 to 31; with draws 3 and 2 it
                // gives 27 to 32.
                age.minimum = target.age - YioGdxGame.random.nextInt(5);
                age.maximum = Math.max(target.age + YioGdxGame.random.nextInt(5), age.minimum + 1);
                age.person = target;
                manager.add(age);
                break;
            case 1:
                // Swaps the target before the clue is built, so this clue names the new target.
                changeTargetToMinoritySpecies();
                DmiIdentitySpecies species = (DmiIdentitySpecies) manager.createInfo(DmInfoType.identity_species);
                species.person = target;
                manager.add(species);
                break;
            case 2:
                DmiIdentityNameFirstChar name_first = (DmiIdentityNameFirstChar) manager.createInfo(DmInfoType.identity_name_first_char);
                name_first.person = target;
                manager.add(name_first);
                break;
            case 3:
                DmiIdentitySurnameFirstChar surname_first = (DmiIdentitySurnameFirstChar) manager.createInfo(DmInfoType.identity_surname_first_char);
                surname_first.person = target;
                manager.add(surname_first);
                break;
            case 4:
                DmiIdentityNameLastChar name_last = (DmiIdentityNameLastChar) manager.createInfo(DmInfoType.identity_name_last_char);
                name_last.person = target;
                manager.add(name_last);
                break;
            case 5:
                DmiIdentitySurnameLastChar surname_last = (DmiIdentitySurnameLastChar) manager.createInfo(DmInfoType.identity_surname_last_char);
                surname_last.person = target;
                manager.add(surname_last);
                break;
            case 6:
                DmiIdentitySurnameLength length = (DmiIdentitySurnameLength) manager.createInfo(DmInfoType.identity_surname_length);
                length.person = target;
                manager.add(length);
                break;
        }
    }


    /**
     * Drops persons of the country's majority species from tempList in place, then picks a random
     * survivor. If everyone belongs to the majority species, the target stays unchanged. Depends
     * on tempList having been filled by updateTarget.
     */
    private void changeTargetToMinoritySpecies() {
        SpeciesType majoritySpecies = getObjectsLayer().personsManager.mapMajoritySpecies.get(countryId);
        for (int i = tempList.size() - 1; i >= 0; i--) {
            Person person = tempList.get(i);
            if (person.species != majoritySpecies) continue;
            tempList.remove(person);
        }
        if (tempList.size() == 0) return;
        target = Yio.getRandomItem(tempList);
    }


    private void updateTempListByCountry() {
        tempList.clear();

        for (Person person : getObjectsLayer().personsManager.persons) {
            if (person.countryId != countryId) continue;
            tempList.add(person);
        }
    }


    private void updateTarget() {
        updateTempListByCountry();
        // The target is drawn uniformly from the current country's persons.
        target = Yio.getRandomItem(tempList);
    }


    private void updateCountryId() {
        // The country is that of the protagonist's current node and stays fixed for the whole
        // generateCase call.
        countryId = getObjectsLayer().protagonistManager.currentNode.countryId;
    }


    private ObjectsLayer getObjectsLayer() {
        return manager.objectsLayer;
    }

}
