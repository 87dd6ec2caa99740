/*
 * Keeps a list of country pairs whose checkpoints border each other and randomly toggles a war
 * flag on them as time passes. updatePairs builds the list from the world graph, or decode
 * restores it from a saved string; linkPairsToNodes, run from onAdvancedStuffCreated, then points
 * each border checkpoint's data at its pair, so pairs need to be filled before that hook or no
 * checkpoint is linked. onTimePassed may start one war and end one, announcing each change through
 * the simulation overlay.
 */
package yio.tro.baldeouj.game.general.wars;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.CountriesManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class WarsManager extends AbstractGameplayManager{

    /**
     * updatePairs keeps at most one entry per unordered pair of different countries that have
     * adjacent checkpoints.
     */
    public ArrayList<WmPair> pairs;


    public WarsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        pairs = new ArrayList<>();
    }


    @Override
    public void onAdvancedStuffCreated() {
        linkPairsToNodes();
    }


    /**
     * Both checkpoints of a border get the same WmPair object, so a war flag set on the pair is
     * seen from either side; borders without a listed pair are skipped, leaving those checkpoints'
     * wmPair as it was.
     */
    private void linkPairsToNodes() {
        for (Node a : objectsLayer.worldGraphManager.nodes) {
            if (a.type != NodeType.checkpoint) continue;
            for (Node b : a.adjacentNodes) {
                if (b.type != NodeType.checkpoint) continue;
                // Adjacent checkpoints of the same country are not a border between countries.
                if (b.countryId == a.countryId) continue;
                WmPair wmPair = getPair(a.countryId, b.countryId);
                if (wmPair == null) continue;
                ((SndCheckpoint) a.data).wmPair = wmPair;
                ((SndCheckpoint) b.data).wmPair = wmPair;
            }
        }
    }


    public void onBasicStuffCreated() {

    }


    /**
     * Rebuilds the list from scratch, discarding any war flags. Each border is met from both
     * sides, e.g. a country 2 checkpoint next to a country 5 checkpoint is seen as (2,5) and again
     * as (5,2); getPair matches both orders, so only the first adds a pair.
     */
    public void updatePairs() {
        pairs.clear();

        for (Node a : objectsLayer.worldGraphManager.nodes) {
            if (a.type != NodeType.checkpoint) continue;
            for (Node b : a.adjacentNodes) {
                if (b.type != NodeType.checkpoint) continue;
                if (b.countryId == a.countryId) continue;
                if (getPair(a.countryId, b.countryId) != null) continue;
                addPair(a.countryId, b.countryId);
            }
        }
    }


    private WmPair addPair(int id0, int id1) {
        WmPair wmPair = new WmPair();
        wmPair.id0 = id0;
        wmPair.id1 = id1;
        pairs.add(wmPair);
        return wmPair;
    }


    private void showInConsole() {
        System.out.println();
        System.out.println("WarsManager.showInConsole");

        for (WmPair wmPair : pairs) {
            System.out.println("- " + wmPair);
        }
    }


    /**
     * Linear search that ignores id order through WmPair.equals; returns null when no pair
     * matches.
     */
    public WmPair getPair(int id0, int id1) {
        WmPair wmPair;

        for (int i = 0; i < pairs.size(); i++) {
            wmPair = pairs.get(i);
            if (wmPair.equals(id0, id1)) return wmPair;
        }

        return null;
    }


    @Override
    public void moveActually() {
        System.out.println("WarsManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        System.out.println("WarsManager.moveVisually: shouldn't be used");
    }


    /**
     * Start is tried before stop, so a pair just put at war can be picked by maybeStopWar in the
     * same call.
     */
    public void onTimePassed() {
        maybeStartWar();
        maybeStopWar();
    }


    public void maybeStartWar() {
        // Continues with a chance of 1 in 30 per call: nextInt(30) yields 0 to 29 and only 0 goes
        // on.
        if (YioGdxGame.random.nextInt(30) != 0) return;

        Node currentNode = objectsLayer.protagonistManager.currentNode;
        // No war starts while the protagonist stands on a checkpoint node.
        if (currentNode != null && currentNode.type == NodeType.checkpoint) return;

        WmPair wmPair = getRandomPair(false);
        if (wmPair == null) return;

        wmPair.war = true;
        say("border_closed", wmPair.id0, wmPair.id1);
    }


    void maybeStopWar() {
        // Continues with a chance of 1 in 27 per call.
        if (YioGdxGame.random.nextInt(27) != 0) return;

        WmPair wmPair = getRandomPair(true);
        if (wmPair == null) return;

        wmPair.war = false;
        say("border_opened", wmPair.id0, wmPair.id1);
    }


    /**
     * Fills the [A] and [B] placeholders of the localized string with the names of the two
     * countries before showing it.
     */
    void say(String key, int id0, int id1) {
        LanguagesManager lm = LanguagesManager.getInstance();
        String message = lm.getString(key);
        CountriesManager cm = objectsLayer.countriesManager;
        message = message.replace("[A]", cm.getData(id0).name);
        message = message.replace("[B]", cm.getData(id1).name);
        Scenes.simulationOverlay.say(message);
    }


    /**
     * Samples up to 50 random pairs, repeats allowed, looking for one whose war flag equals
     * withWar; returns null when none matched in those tries, so a matching pair can be missed
     * when few exist.
     */
    private WmPair getRandomPair(boolean withWar) {
        WmPair wmPair;

        if (pairs.size() == 0) return null;

        int attempts = 50;

        while (attempts > 0) {
            attempts--;

            wmPair = pairs.get(YioGdxGame.random.nextInt(pairs.size()));
            if (wmPair.war == withWar) return wmPair;
        }

        return null;
    }


    @Override
    public String encode() {
        // An empty list encodes as "-", which decode treats as too short and answers by rebuilding
        // pairs from the graph.
        if (pairs.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (WmPair wmPair : pairs) {
            builder.append(wmPair.encode());
            // Every pair is followed by a comma, the last one included; split drops the trailing
            // empty piece on decode.
            builder.append(",");
        }

        return builder.toString();
    }


    /**
     * Input under 5 characters, such as the "-" of an empty list, means no pairs were saved, so
     * they are rebuilt from the graph instead.
     */
    public void decode(String input) {
        pairs.clear();

        if (input.length() < 5) {
            updatePairs();
            return;
        }

        String[] parts = input.split(",");
        WmPair wmPair;

        for (String part : parts) {
            // Pieces under 5 characters cannot hold two ids and a flag (e.g. "0 1 true" has 8), so
            // they are skipped.
            if (part.length() < 5) continue;
            wmPair = new WmPair();
            wmPair.decode(part);
            pairs.add(wmPair);
        }
    }
}
