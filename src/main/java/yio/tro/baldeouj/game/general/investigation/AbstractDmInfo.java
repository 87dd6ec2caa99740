/*
 * Base for one entry of the investigation log: each entry serialises to "type concealed!specific",
 * with the common part written here and the rest supplied by subclasses, which also give the text,
 * mentioned persons and equality check. The manager must be set before person lists are decoded or
 * a nickname is chosen.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.LanguagesManager;

public abstract class AbstractDmInfo {

    public DetectiveManager manager;
    public DmInfoType type;
    public boolean concealed; // true if this info is concealed


    public AbstractDmInfo() {
        manager = null;
        type = null;
        concealed = false;
    }


    /**
     * An empty specific part becomes "-" so decode still finds a second piece; e.g. a visible
     * profile with specific data "4%9%" encodes as "profile false!4%9%".
     */
    String encode() {
        String s2 = encodeSpecificData();
        if (s2.length() == 0) s2 = "-";
        return encodeBasicData() + "!" + s2;
    }


    private String encodeBasicData() {
        return type + " " + concealed;
    }


    /**
     * Only the first two "!" pieces are read, so specific data must not itself contain "!".
     */
    void decode(String s) {
        String[] parts = s.split("!");
        decodeBasicData(parts[0]);
        decodeSpecificData(parts[1]);
    }


    private void decodeBasicData(String line) {
        String[] parts = line.split(" ");
        type = DmInfoType.valueOf(parts[0]);
        concealed = Boolean.valueOf(parts[1]);
    }


    protected abstract void decodeSpecificData(String s);


    protected abstract String encodeSpecificData();


    public abstract String generateText();


    public abstract boolean equalsSpecific(AbstractDmInfo otherDmInfo);


    /**
     * An overload, not an override of Object.equals, so it is picked only where the argument's
     * static type is AbstractDmInfo, as in DetectiveManager.add.
     */
    public boolean equals(AbstractDmInfo otherDmInfo) {
        if (type != otherDmInfo.type) return false;

        return equalsSpecific(otherDmInfo);
    }


    public abstract ArrayList<Person> getPersonsMentioned();


    /**
     * Ids 4 and 9 give "4%9%"; an empty list gives "-".
     */
    protected String encodeList(ArrayList<Person> persons) {
        if (persons.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();
        for (Person person : persons) {
            stringBuilder.append(person.id);
            stringBuilder.append("%");
        }

        return stringBuilder.toString();
    }


    /**
     * Clears storage, then "4%9%" yields persons 4 and 9 looked up through the manager, while "-"
     * and empty pieces are skipped.
     */
    protected ArrayList<Person> decodeList(String rawData, ArrayList<Person> storage) {
        storage.clear();
        String[] parts = rawData.split("%");
        for (String part : parts) {
            if (part.length() == 0 || part.equals("-")) continue;
            int id = Integer.valueOf(part);
            Person person = manager.getPerson(id);
            storage.add(person);
        }

        return storage;
    }


    /**
     * Concealed entries show the lowercased localized target nickname instead of the name.
     */
    protected String getNickname(Person person) {
        if (concealed) return LanguagesManager.getInstance().getString(manager.getTargetNicknameKey()).toLowerCase();
        return person.getFullName();
    }


    protected ObjectsLayer getObjectsLayer() {
        return manager.objectsLayer;
    }


    protected abstract void randomize();


    protected abstract boolean suits(Person person);
}
