/*
 * Records the type of every encounter that EncountersManager hands out in three lists. fridge
 * keeps the last seven, recentEncounters the last forty, and legendaryEncounters every legendary
 * seen. recreateEncounter replays a random fridge entry, and encode and decode store all three
 * lists as one string.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;

public class HistoryManager implements Encodeable {

    public ArrayList<EncounterType> fridge; // last encounters, one of them can be recreated
    public ArrayList<EncounterType> recentEncounters; // used to count number of common encounters
    ObjectsLayer objectsLayer;
    /**
     * Never trimmed; isUsedAsLegendary checks it so that removeUsedLegendaries can drop repeats.
     */
    public ArrayList<EncounterType> legendaryEncounters;
    public static final int FRIDGE_CAPACITY = 7;
    public static final int MAX_SIZE = 40;


    public HistoryManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        fridge = new ArrayList<>();
        recentEncounters = new ArrayList<>();
        legendaryEncounters = new ArrayList<>();
    }


    /**
     * Both bounded lists drop from the front, so the oldest entry goes first: the eighth notify
     * removes the first type from fridge.
     */
    public void notify(AbstractEncounter encounter) {
        fridge.add(encounter.type);
        while (fridge.size() > FRIDGE_CAPACITY) {
            fridge.remove(0);
        }

        recentEncounters.add(encounter.type);
        while (recentEncounters.size() > MAX_SIZE) {
            recentEncounters.remove(0);
        }

        if (encounter.getRarity() == RarityType.legendary) {
            legendaryEncounters.add(encounter.type);
        }
    }


    /**
     * Clearing the fridge leaves a further call nothing to pick from until new encounters are
     * notified. previousNode is fixed before launch so that it is adjacent to currentNode when the
     * encounter starts.
     */
    public void recreateEncounter() {
        EncounterType randomEncounterType = Yio.getRandomItem(fridge);
        fridge.clear();

        guaranteeWayToGoBack();

        AbstractEncounter encounter = objectsLayer.encountersManager.factory.create(randomEncounterType);
        encounter.launch();
    }


    /**
     * If previousNode is not a neighbour of currentNode, a random neighbour takes its place.
     */
    private void guaranteeWayToGoBack() {
        ProtagonistManager m = objectsLayer.protagonistManager;
        if (m.currentNode.isAdjacentTo(m.previousNode)) return;

        m.previousNode = Yio.getRandomItem(m.currentNode.adjacentNodes);
    }


    public boolean isUsedAsLegendary(EncounterType encounterType) {
        for (int i = 0; i < legendaryEncounters.size(); i++) {
            EncounterType encounterType1 = legendaryEncounters.get(i);
            if (encounterType1 == encounterType) return true;
        }
        return false;
    }


    /**
     * Expects exactly the three '@'-separated parts written by encode, in the same order.
     */
    public void decode(String source) {
        String[] split = source.split("@");
        decodeList(fridge, split[0]);
        decodeList(recentEncounters, split[1]);
        decodeList(legendaryEncounters, split[2]);
    }


    private void decodeList(ArrayList<EncounterType> list, String encoded) {
        list.clear();

        // Strings shorter than three characters, such as the "-" that encodeList writes for an
        // empty list, leave the list empty.
        if (encoded.length() < 3) return;

        // The trailing space from encodeList yields no empty token, since String.split drops
        // trailing empty strings; a name unknown to EncounterType makes valueOf throw
        // IllegalArgumentException.
        String[] split = encoded.split(" ");
        for (String w : split) {
            EncounterType encounterType = EncounterType.valueOf(w);
            list.add(encounterType);
        }
    }


    @Override
    public String encode() {
        return encodeList(fridge) +
                "@" +
                encodeList(recentEncounters) +
                "@" +
                encodeList(legendaryEncounters);
    }


    private String encodeList(ArrayList<EncounterType> list) {
        if (list.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (EncounterType encounterType : list) {
            // Relies on the enum's text form matching the name that valueOf reads back in
            // decodeList.
            builder.append(encounterType);
            builder.append(" ");
        }

        return builder.toString();
    }


    public void showInConsole() {
        System.out.println();
        System.out.println("HistoryManager.doShowInConsole");
        for (EncounterType encounterType : recentEncounters) {
            System.out.println("- " + encounterType);
        }
    }

}
