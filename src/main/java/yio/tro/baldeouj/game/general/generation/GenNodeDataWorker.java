/*
 * Fills in the per-node data of a freshly generated world: unique names per node type, bar and
 * workshop stock, bar and police quests, one bar tagged for a tournament, checkpoint corruption
 * and boss defeat flags. apply runs these passes in a fixed order over the world graph's nodes,
 * and each pass casts node.data to the Snd class that matches the node type. All randomness comes
 * from YioGdxGame.random rather than the passed parameters. The upgrade module list and the bleent
 * card tables are built once in the constructor, while the used-names map is reset on each apply.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.game.general.graph.GlobalNameGenWorker;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.graph.SndBoss;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.graph.SndMiniBoss;
import yio.tro.baldeouj.game.general.graph.SndPoliceStation;
import yio.tro.baldeouj.game.general.graph.SndWorkshop;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class GenNodeDataWorker extends AbstractGenWorker{

    /**
     * Every ItemType that ItemSpecs reports as an upgrade module, in enum order; workshops draw
     * from it.
     */
    public ArrayList<ItemType> upgradeModuleTypes;
    /**
     * Keyed by country difficulty from 0 to 4; each value lists the bleent cards a bar of that
     * difficulty can stock.
     */
    HashMap<Integer, ItemType[]> mapBleent;
    /**
     * Names already given in this generation, kept per node type so that names within a type do
     * not repeat.
     */
    HashMap<NodeType, ArrayList<String>> mapUsedNames;


    public GenNodeDataWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        mapUsedNames = new HashMap<>();
        initUpgradeModuleTypes();
        initMapBleent();
    }


    private void initUpgradeModuleTypes() {
        upgradeModuleTypes = new ArrayList<ItemType>();

        for (ItemType itemType : ItemType.values()) {
            if (!ItemSpecs.isUpgradeModule(itemType)) continue;
            upgradeModuleTypes.add(itemType);
        }
    }


    private void initMapBleent() {
        mapBleent = new HashMap<>();
        mapBleent.put(0, new ItemType[] {ItemType.bleent_card_chain, ItemType.bleent_card_flag, ItemType.bleent_card_heart, ItemType.bleent_card_shield, ItemType.bleent_card_swords1});
        mapBleent.put(1, new ItemType[]{ItemType.bleent_card_chain, ItemType.bleent_card_boomerang, ItemType.bleent_card_flag, ItemType.bleent_card_heart, ItemType.bleent_card_swords1, ItemType.bleent_card_swords3});
        mapBleent.put(2, new ItemType[]{ItemType.bleent_card_boomerang, ItemType.bleent_card_flag, ItemType.bleent_card_brush, ItemType.bleent_card_swords3, ItemType.bleent_card_swords5});
        mapBleent.put(3, new ItemType[]{ItemType.bleent_card_heart, ItemType.bleent_card_boomerang, ItemType.bleent_card_flag, ItemType.bleent_card_brush, ItemType.bleent_card_bolt, ItemType.bleent_card_swords5, ItemType.bleent_card_swords7});
        mapBleent.put(4, new ItemType[]{ItemType.bleent_card_brush, ItemType.bleent_card_mimic, ItemType.bleent_card_bolt, ItemType.bleent_card_swords7, ItemType.bleent_card_swords9});
    }


    @Override
    public void apply(GenParameters parameters) {
        generateNames();
        generateTraderStock();
        generateBarQuests();
        generatePoliceQuests();
        tagBarWithTournament();
        randomizeCheckpointCorruption();
        resetBosses();
    }


    private void generatePoliceQuests() {
        QuestType[] policePool = {
            QuestType.solve_murder,
                QuestType.courier
        };
        ArrayList<QuestType> tempPool = new ArrayList<>();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.police_station) continue;

            // The pool is refilled for each station, so quests never repeat within a station but
            // can repeat across stations.
            tempPool.clear();
            tempPool.addAll(Arrays.asList(policePool));

            SndPoliceStation data = (SndPoliceStation) node.data;
            // Asks for 1 to 3 quests, but the pool holds only two, so the break caps a station at
            // two.
            int amount = 1 + YioGdxGame.random.nextInt(3);
            for (int i = 0; i < amount; i++) {
                if (tempPool.size() == 0) break;
                // Removing the chosen quest makes this a draw without replacement.
                QuestType questType = tempPool.get(YioGdxGame.random.nextInt(tempPool.size()));

                data.quests.add(questType);
                tempPool.remove(questType);
            }
        }
    }


    private void resetBosses() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            // Boss flags are cleared so every boss in a new world starts undefeated.
            if (node.type == NodeType.mini_boss) {
                ((SndMiniBoss) node.data).defeated = false;
            }

            if (node.type == NodeType.boss) {
                ((SndBoss) node.data).defeated = false;
            }
        }
    }


    private void tagBarWithTournament() {
        ArrayList<Node> tempPool = new ArrayList<>();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.bar) continue;
            tempPool.add(node);
        }

        // With no bars, nothing is tagged; otherwise exactly one bar, chosen uniformly, gets the
        // tournament.
        if (tempPool.size() == 0) return;
        SndBar sndBar = (SndBar) tempPool.get(YioGdxGame.random.nextInt(tempPool.size())).data;
        sndBar.tournamentAvailable = true;
    }


    private void randomizeCheckpointCorruption() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.checkpoint) continue;
            SndCheckpoint sndCheckpoint = (SndCheckpoint) node.data;
            // Corruption is uniform in [0, 1).
            sndCheckpoint.corruption = YioGdxGame.random.nextDouble();
        }
    }


    private void generateBarQuests() {
        QuestType[] barPool = {
                QuestType.courier,
                QuestType.junkman,
                QuestType.pirate,
                QuestType.find_blackmailer,
                QuestType.vengeance,
                QuestType.treasure_hunt,
                QuestType.tournament
        };
        ArrayList<QuestType> tempPool = new ArrayList<>();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.bar) continue;

            tempPool.clear();
            tempPool.addAll(Arrays.asList(barPool));

            SndBar data = (SndBar) node.data;
            // Each bar gets 1 or 2 distinct quests out of the seven in the pool.
            int amount = 1 + YioGdxGame.random.nextInt(2);
            for (int i = 0; i < amount; i++) {
                if (tempPool.size() == 0) break;
                QuestType questType = tempPool.get(YioGdxGame.random.nextInt(tempPool.size()));

                data.quests.add(questType);
                tempPool.remove(questType);
            }
        }
    }


    private void generateTraderStock() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            // Only bars and workshops get stock; other node types pass through untouched.
            switch (node.type) {
                case bar:
                    generateBarStock(node);
                    break;
                case workshop:
                    generateWorkshopStock(node);
                    break;
            }
        }
    }


    private void generateBarStock(Node node) {
        SndBar sndBar = (SndBar) node.data;

        // Each bar gets 2 to 4 cards, and repeats are possible.
        int amount = 2 + YioGdxGame.random.nextInt(3);
        // The country's difficulty selects the bleent card table in mapBleent.
        int difficulty = objectsLayer.countriesManager.getData(node.countryId).difficulty;

        for (int i = 0; i < amount; i++) {
            sndBar.cards.add(getRandomCardType(difficulty));
        }

        // A bar offers a deck 66% of the time, split evenly, so each deck type appears in about
        // 33% of bars and only one deck is ever set.
        if (YioGdxGame.random.nextDouble() < 0.66) {
            if (YioGdxGame.random.nextDouble() < 0.5f) {
                sndBar.deckBleentAvailable = true;
            } else {
                sndBar.deckRjombaAvailable = true;
            }
        }

        if (YioGdxGame.random.nextDouble() < 0.2) {
            // In 20% of bars, a recipe index is drawn uniformly from the AlchemyWorker recipe
            // list; otherwise recipeIndex is left as it was.
            sndBar.recipeIndex = YioGdxGame.random.nextInt(AlchemyWorker.getInstance().recipes.size());
        }
    }


    private ItemType getRandomCardType(int difficulty) {
        // A coin flip chooses between the bleent table for this difficulty and a Rjomba card.
        if (YioGdxGame.random.nextBoolean()) {
            ItemType[] array = mapBleent.get(difficulty);
            return array[YioGdxGame.random.nextInt(array.length)];
        } else {
            // Draws random item types until one is a Rjomba card, which requires at least one such
            // type to exist.
            while (true) {
                ItemType type = ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)];
                if (ItemSpecs.isRjombaCard(type)) return type;
            }
        }
    }


    private void generateWorkshopStock(Node node) {
        ArrayList<AbstractItemData> items = ((SndWorkshop) node.data).items;

        // Each workshop gets 3 to 5 capsules, each with a variation drawn for the scaled
        // difficulty.
        int amountSmall = 3 + YioGdxGame.random.nextInt(3);
        // Difficulty is scaled down; for example, a country difficulty of 3 becomes 2.4.
        float difficulty = 0.8f * objectsLayer.countriesManager.getData(node.countryId).difficulty;

        for (int i = 0; i < amountSmall; i++) {
            IdCapsule idCapsule = new IdCapsule();
            idCapsule.type = ItemType.capsule;
            idCapsule.stack = 1;
            idCapsule.hp = 1;
            idCapsule.variationType = VariationsStorage
                    .getInstance()
                    .getRandomVariation(YioGdxGame.random, difficulty)
                    .type;
            items.add(idCapsule);
        }

        // Adds 0 to 2 random upgrade modules, and the same module can appear twice.
        int amount = YioGdxGame.random.nextInt(3);
        for (int i = 0; i < amount; i++) {
            ItemType moduleType = upgradeModuleTypes.get(YioGdxGame.random.nextInt(upgradeModuleTypes.size()));
            items.add(new IdBasic(moduleType, 1));
        }

        // There is also a separate 20% chance of one extra hp upgrade module.
        if (YioGdxGame.random.nextDouble() < 0.2) {
            items.add(new IdBasic(ItemType.upgrade_module_hp, 1));
        }
    }


    private void generateNames() {
        // Clearing the used-name lists first means names from an earlier generation do not block
        // new ones.
        prepareMapUsedNames();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            generateName(node);
        }
    }


    private void prepareMapUsedNames() {
        mapUsedNames.clear();

        for (NodeType nodeType : NodeType.values()) {
            mapUsedNames.put(nodeType, new ArrayList<>());
        }
    }


    private void generateName(Node node) {
        // Each node type has its own name generator, so the same name can appear under two
        // different types.
        NameGenerator nameGenerator = GlobalNameGenWorker.getInstance().getGenerator(node.type);
        String newName;
        ArrayList<String> names;

        // Draws until the generator yields a name not yet used for this type; this ends only if
        // the generator can still produce an unused name.
        while (true) {
            newName = nameGenerator.generate();
            names = mapUsedNames.get(node.type);
            if (!names.contains(newName)) break;
        }

        node.setName(newName);
        // The name is recorded so that later nodes of the same type avoid it.
        names.add(newName);
    }

}
