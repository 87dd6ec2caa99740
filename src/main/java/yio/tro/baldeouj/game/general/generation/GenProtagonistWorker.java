/*
 * Places the player on the typed world graph and hands out a starting inventory. apply picks a
 * spawn node, spawns the protagonist there, sets the inventory layout, notifies the countries
 * manager, resets the protagonist clock and then adds items. Items come after spawning because the
 * passport is chosen from spawnNode's country. The spawn choice draws from genParameters.random,
 * while capsule rolls use YioGdxGame.random.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.elements.arena.DroneSpecialty;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class GenProtagonistWorker extends AbstractGenWorker {

    private Node spawnNode;


    public GenProtagonistWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);
    }


    @Override
    public void apply(GenParameters genParameters) {
        spawnNode = pickSpawnNode(genParameters);
        getProtagonistManager().spawn(spawnNode);
        getProtagonistManager().setLayoutType(LayoutType.player5x3);
        objectsLayer.countriesManager.onProtagonistSpawned();

        getProtagonistManager().time = 0;

        addStartingItems();
    }


    Node pickSpawnNode(GenParameters genParameters) {
        // Runs before the filter below, which reads each country's node list through getData.
        objectsLayer.countriesManager.updateNodes();
        ArrayList<Node> candidates = new ArrayList<>();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (!canBeUsedAsSpawn(node)) continue;
            candidates.add(node);
        }

        // If no node passes, any node in the graph may be chosen; the shared list is only read,
        // never changed.
        if (candidates.size() == 0) {
            candidates = objectsLayer.worldGraphManager.nodes;
        }

        return candidates.get(genParameters.random.nextInt(candidates.size()));
    }


    /**
     * A spawn must be an encounter node with at least three neighbours, none of them a checkpoint,
     * in a country holding at least its fair share of nodes.
     */
    boolean canBeUsedAsSpawn(Node node) {
        if (node.type != NodeType.encounter) return false;
        if (node.adjacentNodes.size() < 3) return false;
        if (node.isAdjacentTo(NodeType.checkpoint)) return false;
        if (isCountryTooSmallForSpawn(node)) return false;
        return true;
    }


    private boolean isCountryTooSmallForSpawn(Node node) {
        int qNodes = objectsLayer.worldGraphManager.nodes.size();
        CountryData countryData = objectsLayer.countriesManager.getData(node.countryId);
        // Example: 100 nodes across 4 countries give an expectation of 0.25; a country owning 20
        // nodes scores 0.2 and is rejected, one owning 25 passes.
        float chance = (float) countryData.nodes.size() / qNodes;
        float expectation = 1f / objectsLayer.countriesManager.dataList.size();
        return chance < expectation;
    }


    private void addStartingItems() {
        // Starting kit: two fuel stacks of 32, a passport, 7 kubiq and three capsules of strength
        // at least 2.5, two of them swarm.
        getProtagonistManager().items.add(new IdBasic(ItemType.fuel, 32));
        getProtagonistManager().items.add(new IdBasic(ItemType.fuel, 32));
        getProtagonistManager().items.add(generatePassport());
        getProtagonistManager().items.add(new IdBasic(ItemType.kubiq, 7));
        getProtagonistManager().items.add(generateCapsule(2.5, DroneSpecialty.swarm));
        getProtagonistManager().items.add(generateCapsule(2.5, DroneSpecialty.swarm));
        getProtagonistManager().items.add(generateCapsule(2.5, null));
    }


    private AbstractItemData generatePassport() {
        CountryData countryData = objectsLayer.countriesManager.getData(spawnNode.countryId);
        ItemType type = ItemConverter.getInstance().getPassport(countryData.countryId);
        return new IdBasic(type, 1);
    }


    private AbstractItemData generateCapsule(double minimumStrength, DroneSpecialty specialty) {
        IdCapsule idCapsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
        Variation variation;

        // Redraws until strength reaches the minimum and, when a specialty is given, it matches; a
        // null specialty accepts any.
        do {
            variation = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random);
        } while (variation.strength < minimumStrength
                || specialty != null && variation.specialty != specialty);

        idCapsule.variationType = variation.type;
        // Capsules start at full hp of 1.0.
        idCapsule.hp = 1.0;

        return idCapsule;
    }


    private AbstractItemData generateRandomBasicItemData() {
        AbstractItemData itemData = ItemDataFactory.create(ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)]);
        if (!(itemData instanceof IdBasic)) return null;
        return itemData;
    }


    private ProtagonistManager getProtagonistManager() {
        return objectsLayer.protagonistManager;
    }

}
