/*
 * Owns the list of adventurers, spawns them on random graph nodes, and advances each one on every
 * moveActually. It saves the list as comma-separated adventurer records. onBasicStuffCreated
 * empties the list for a new level, and decode rebuilds it from a saved string.
 */
package yio.tro.baldeouj.game.general.adventurers;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;

public class AdventurersManager extends AbstractGameplayManager {

    public ArrayList<Adventurer> adventurers;


    public AdventurersManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        adventurers = new ArrayList<>();
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    public void onBasicStuffCreated() {
        adventurers.clear();
    }


    public void spawnRandomAdventurers(int number) {
        for (int i = 0; i < number; i++) {
            ArrayList<Node> allNodes = objectsLayer.worldGraphManager.nodes;
            // Each node is picked independently, so several adventurers can start on the same
            // node.
            Node node = allNodes.get(YioGdxGame.random.nextInt(allNodes.size()));
            // The adventurer is constructed before it is added, so its id equals the current list
            // size; starting from an empty list, ids run 0, 1, 2 in spawn order.
            Adventurer adventurer = new Adventurer(this);
            adventurer.spawn(node);
            adventurer.randomizeName();
            adventurers.add(adventurer);
        }
    }


    public Adventurer getAdventurer(int id) {
        // Linear scan by id; returns null when no adventurer has that id.
        for (int i = 0; i < adventurers.size(); i++) {
            Adventurer adventurer = adventurers.get(i);
            if (adventurer.id == id) {
                return adventurer;
            }
        }
        return null;
    }


    public Adventurer getRandomAdventurer() {
        // Requires a non-empty list.
        return adventurers.get(YioGdxGame.random.nextInt(adventurers.size()));
    }


    @Override
    public void moveVisually() {

    }


    @Override
    public void moveActually() {
        moveAdventurersActually();
    }


    private void moveAdventurersActually() {
        for (int i = 0; i < adventurers.size(); i++) {
            Adventurer adventurer = adventurers.get(i);
            adventurer.moveActually();
        }
    }


    public void decode(String simpleString) {
        adventurers.clear();
        String[] parts = simpleString.split(",");
        for (String simpleString1 : parts) {
            // Pieces shorter than 3 characters are skipped, which drops the "-" written for an
            // empty list.
            if (simpleString1.length() < 3) continue;
            Adventurer adventurer = new Adventurer(this);
            // Adding before decoding keeps the constructor id equal to the list index until the
            // record overwrites it.
            adventurers.add(adventurer);
            adventurer.decode(simpleString1);
        }
    }


    @Override
    public String encode() {
        // "-" marks an empty list. Otherwise every record, including the last, is followed by a
        // comma, e.g. "12 40 20 0 Bolo,5 -1 30 1 Tamo,".
        if (adventurers.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (Adventurer adventurer : adventurers) {
            builder.append(adventurer.encode()).append(",");
        }
        return builder.toString();
    }
}
