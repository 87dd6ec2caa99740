/*
 * Keeps the world's countries and drives their generation, per-frame visuals, stock filling and
 * saving. generate builds one CountryData per requested country, with its index as id and initial
 * difficulty and a name whose derived currency differs from every earlier country's.
 * onProtagonistSpawned must run after the world graph and the protagonist's current node exist: it
 * ranks countries by distance to set final difficulties, then fills capital, bazaar and bar stocks
 * and adds boss quests, each step reading difficulties set before it. encode and decode store the
 * list as comma-separated CountryData chunks in list order.
 */
package yio.tro.baldeouj.game.general;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.generation.GenParameters;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.graph.SndCapital;
import yio.tro.baldeouj.game.general.graph.SndPoliceStation;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdBond;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdLicense;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.game.general.items.MoneySymbol;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class CountriesManager implements Encodeable {

    /**
     * Difficulties run from 0 to count minus 1, and CountryData's strength table has four entries
     * and treats 3 as hardest, so this count lines up with both.
     */
    public static final int DEF_COUNTRIES_QUANTITY = 4;
    ObjectsLayer objectsLayer;
    /**
     * Normally kept so that the list index equals countryId, which getData uses as its fast path.
     */
    public ArrayList<CountryData> dataList;
    /**
     * Every item built through ItemDataFactory for bars and capitals passes through this worker's
     * process before being added to a stock.
     */
    ItemValidityWorker itemValidityWorker;


    public CountriesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;

        dataList = new ArrayList<>();
        itemValidityWorker = new ItemValidityWorker(objectsLayer);
    }


    public void moveVisually() {
        for (int i = 0; i < dataList.size(); i++) {
            CountryData countryData = dataList.get(i);

            countryData.moveVisually();
        }
    }


    public void onAdvancedStuffCreated() {
        for (CountryData data : dataList) {
            data.onAdvancedStuffCreated();
        }
    }


    /**
     * The list is cleared first, and each country is added only after its name is chosen, so each
     * new name is checked against the countries before it. Setting difficulty to n is provisional;
     * updateCountryDifficulties overwrites it by distance.
     */
    public void generate(GenParameters genParameters) {
        dataList.clear();
        NameGenerator nameGenerator = createNameGenerator();
        for (int n = 0; n < genParameters.countriesQuantity; n++) {
            CountryData data = new CountryData(this);
            data.countryId = n;
            data.setName(generateNameForNewCountry(nameGenerator));
            data.difficulty = n;
            data.randomizeForbiddenItems();
            data.corruption = 0.3 + 0.2 * Yio.getRTSV();
            dataList.add(data);
        }
    }


    /**
     * The same seed gives the same generator sequence, but names whose currency clashes with a
     * country already in dataList are still skipped, so the result also depends on the current
     * list.
     */
    public String generateRandomCountryName(long seed) {
        NameGenerator nameGenerator = createNameGenerator();
        Random random = new Random(seed);
        nameGenerator.setRandom(random);
        return generateNameForNewCountry(nameGenerator);
    }


    /**
     * The strict comparison keeps the first of several countries with equal difficulty; an empty
     * list gives -1.
     */
    public int getHardestCountryId() {
        CountryData idealData = null;
        for (int i = 0; i < dataList.size(); i++) {
            CountryData data = dataList.get(i);
            if (idealData == null || data.difficulty > idealData.difficulty) {
                idealData = data;
            }
        }
        if (idealData == null) return -1;
        return idealData.countryId;
    }


    /**
     * Keeps drawing names until one passes canNameBeUsed; there is no limit on the number of
     * attempts.
     */
    private String generateNameForNewCountry(NameGenerator nameGenerator) {
        String name;
        do {
            name = nameGenerator.generate();
        } while (!canNameBeUsed(name));
        return name;
    }


    /**
     * Two names clash when they map to the same currency string, even if the names themselves
     * differ.
     */
    private boolean canNameBeUsed(String name) {
        String currency = MoneySymbol.convertToCurrency(name);
        for (int i = 0; i < dataList.size(); i++) {
            CountryData data = dataList.get(i);
            if (data.currency.equals(currency)) return false;
        }
        return true;
    }


    /**
     * Gives "-" when the protagonist is on no node; otherwise the currency of that node's country
     * is used.
     */
    public String generateMoneyString(int value) {
        Node node = objectsLayer.protagonistManager.currentNode;
        if (node == null) return "-";
        return generateMoneyString(node.countryId, value);
    }


    public String generateMoneyString(int countryId, int value) {
        // Values below 10000 keep all digits, e.g. 9500 gives the currency followed by "9500";
        // from 10000 up, the compact form is used.
        if (value < 10000) return getData(countryId).currency + value;
        return getData(countryId).currency + Yio.getCompactValueString(value);
    }


    public String getCurrencyName(int countryId) {
        // Ids at or past the list size fall back to "$".
        if (countryId >= dataList.size()) return "$";
        return getData(countryId).currency;
    }


    public String getCurrencyName(ItemType itemType) {
        int countryId = ItemConverter.getInstance().getCountryId(itemType);
        return getCurrencyName(countryId);
    }


    /**
     * Every mask letter (c, a, b, v, r) is one of the five group keys added here, and masks are
     * five or six letters long.
     */
    public NameGenerator createNameGenerator() {
        NameGenerator nameGenerator = new NameGenerator();

        nameGenerator.addGroup("a", "a a o o u y");
        nameGenerator.addGroup("c", "A B K G T N F P W Y C S");
        nameGenerator.addGroup("b", "t p d g k l b");
        nameGenerator.addGroup("r", "r t tr p rp s d z");
        nameGenerator.addGroup("v", "w f h l v n m");

        nameGenerator.addMask("caaba");
        nameGenerator.addMask("caava");
        nameGenerator.addMask("caara");

        nameGenerator.addMask("cabaar");
        nameGenerator.addMask("cavaar");
        nameGenerator.addMask("caraar");

        nameGenerator.setCapitalize(true);

        return nameGenerator;
    }


    /**
     * The order matters: distances must exist before difficulties are ranked by them, and
     * difficulties and licenses must be final before stocks and boss quests read them.
     */
    public void onProtagonistSpawned() {
        updateDistances();
        updateCountryDifficulties();
        generateCapitalStock();
        generateBazaarStock();
        generateBarStock();
        addBossQuests();
    }


    /**
     * Each police station gets one quest: final_boss in the hardest country and mini_boss
     * everywhere else.
     */
    private void addBossQuests() {
        int countryId = objectsLayer.countriesManager.getHardestCountryId();
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.police_station) continue;
            SndPoliceStation sndPoliceStation = (SndPoliceStation) node.data;
            if (node.countryId != countryId) {
                sndPoliceStation.quests.add(QuestType.mini_boss);
            } else {
                sndPoliceStation.quests.add(QuestType.final_boss);
            }
        }
    }


    /**
     * A copy is sorted so dataList keeps its index-equals-id order. The nearest country gets
     * difficulty 0; the protagonist's own country has distance 0, so it comes first unless another
     * also sorts at 0. Licenses are randomized here because their count depends on the new
     * difficulty. The farthest country's mini boss then becomes the boss.
     */
    private void updateCountryDifficulties() {
        ArrayList<CountryData> list = new ArrayList<>(dataList);
        Collections.sort(list);

        for (int i = 0; i < list.size(); i++) {
            CountryData countryData = list.get(i);
            countryData.difficulty = i;

            countryData.randomizeLicensedActivities();
        }

        turnMiniBossIntoBoss(list.get(list.size() - 1).countryId);
    }


    private void generateBarStock() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.bar) continue;
            generateBarStock(node);
        }
    }


    /**
     * A bar gets an alchemy set half the time, three fury potions in the easiest country, then 7
     * to 11 further items.
     */
    private void generateBarStock(Node node) {
        SndBar data = (SndBar) node.data;

        if (YioGdxGame.random.nextDouble() < 0.5) {
            data.items.add(itemValidityWorker.process(ItemDataFactory.create(ItemType.alchemy_set)));
        }

        CountryData countryData = getData(node.countryId);
        if (countryData.difficulty == 0) {
            data.items.add(new IdBasic(ItemType.fury_potion, 3));
        }

        // nextInt(5) yields 0 to 4, so 7 to 11 items are added.
        int freeItemsQuantity = 7 + YioGdxGame.random.nextInt(5);
        ItemType[] frequentItems = createFrequentItemsArray();
        while (freeItemsQuantity > 0) {
            freeItemsQuantity--;
            ItemType itemType = ItemSpecs.getBuyableType(YioGdxGame.random);
            // A quarter of the time the buyable type already drawn is replaced by one from the
            // frequent list; the buyable draw still uses up a random value.
            if (YioGdxGame.random.nextDouble() < 0.25) {
                itemType = Yio.getRandomItem(frequentItems);
            }
            data.items.add(itemValidityWorker.process(ItemDataFactory.create(itemType)));
        }
    }


    private ItemType[] createFrequentItemsArray() {
        // mini_game fills three of the five slots.
        return new ItemType[]{
                ItemType.pda,
                ItemType.boring_notebook,
                ItemType.mini_game,
                ItemType.mini_game,
                ItemType.mini_game
        };
    }


    private void generateBazaarStock() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.bazaar) continue;
            generateBazaarStock(node);
        }
    }


    private void generateBazaarStock(Node node) {
        // A new worker is created for each bazaar node.
        BazaarWorker bazaarWorker = new BazaarWorker(objectsLayer);
        bazaarWorker.generateStock(node);
    }


    private void generateCapitalStock() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.capital) continue;
            generateCapitalStock(node);
        }
    }


    /**
     * Stock is added in a fixed order: a full fuel stack, 12 to 21 more fuel, this country's
     * passport, one license per licensed activity, 1 to 5 kubiq, 0 to 2 capsules, up to 8 buyable
     * items and sometimes a bond.
     */
    private void generateCapitalStock(Node node) {
        SndCapital sndCapital = (SndCapital) node.data;

        sndCapital.items.add(new IdBasic(
                ItemType.fuel,
                ItemSpecs.getStackLimit(ItemType.fuel)
        ));

        sndCapital.items.add(new IdBasic(
                ItemType.fuel,
                12 + YioGdxGame.random.nextInt(10)
        ));

        CountryData countryData = objectsLayer.countriesManager.getData(node.countryId);

        sndCapital.items.add(new IdBasic(
                ItemConverter.getInstance().getPassport(node.countryId),
                1
        ));

        for (LicenseType licenseType : countryData.licensedActivities) {
            IdLicense idLicense = new IdLicense();
            idLicense.type = ItemConverter.getInstance().getLicense(node.countryId);
            idLicense.stack = 1;
            idLicense.licenseType = licenseType;
            sndCapital.items.add(idLicense);
        }

        sndCapital.items.add(new IdBasic(
                ItemType.kubiq,
                1 + YioGdxGame.random.nextInt(5)
        ));

        // Capsule variations scale with difficulty, e.g. difficulty 3 gives power 2.4 and
        // difficulty 0 gives 0.
        float variationPower = countryData.difficulty * 0.8f;
        int capsulesQuantity = YioGdxGame.random.nextInt(3);
        while (capsulesQuantity > 0) {
            capsulesQuantity--;
            IdCapsule idCapsule = new IdCapsule();
            idCapsule.type = ItemType.capsule;
            idCapsule.stack = 1;
            idCapsule.hp = 1;
            idCapsule.variationType = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random, variationPower).type;
            sndCapital.items.add(idCapsule);
        }

        // 2 to 8 draws; a fuel draw is skipped yet still counts, so fewer items than draws may be
        // added.
        int buyableItemsQuantity = 2 + YioGdxGame.random.nextInt(7);
        while (buyableItemsQuantity > 0) {
            buyableItemsQuantity--;
            ItemType buyableType = ItemSpecs.getBuyableType(YioGdxGame.random);
            if (buyableType == ItemType.fuel) continue;
            sndCapital.items.add(itemValidityWorker.process(ItemDataFactory.create(buyableType)));
        }

        if (YioGdxGame.random.nextDouble() < 0.75) {
            // nextInt(999) yields 0 to 998, so the bond value lies between 999 and 1997.
            sndCapital.items.add(new IdBond(999 + YioGdxGame.random.nextInt(999), 0));
        }
    }


    /**
     * Needs a current node. Other countries' centres are recomputed first so the distance uses
     * current node positions.
     */
    private void updateDistances() {
        Node currentNode = objectsLayer.protagonistManager.currentNode;

        for (CountryData countryData : dataList) {
            if (countryData.countryId == currentNode.countryId) {
                countryData.distance = 0;
            } else {
                updateGeometricalCenter(countryData.countryId);
                countryData.distance = currentNode.position.center.distanceTo(countryData.geometricalCenter);
            }
        }
    }


    /**
     * Only the first matching mini boss node is converted; if the country has none, nothing
     * changes.
     */
    private void turnMiniBossIntoBoss(int countryId) {
        for (Node node : getNodes()) {
            if (node.type != NodeType.mini_boss) continue;
            if (node.countryId != countryId) continue;
            node.setType(NodeType.boss);
            break;
        }
    }


    /**
     * Averages the centres of all nodes in the country, e.g. nodes at (0,0) and (4,2) give (2,1).
     */
    void updateGeometricalCenter(int countryId) {
        CountryData countryData = getData(countryId);

        countryData.geometricalCenter.reset();
        int counter = 0;
        for (Node node : getNodes()) {
            if (node.countryId != countryId) continue;
            countryData.geometricalCenter.add(node.position.center);
            counter++;
        }

        countryData.geometricalCenter.x /= counter;
        countryData.geometricalCenter.y /= counter;
    }


    private ArrayList<Node> getNodes() {
        return objectsLayer.worldGraphManager.nodes;
    }


    /**
     * Takes the fast path when the entry at index countryId carries that id, and otherwise scans
     * the list. An id of -1 or one at or past the list size gives null even without scanning.
     */
    public CountryData getData(int countryId) {
        if (countryId == -1) return null;
        if (countryId >= dataList.size()) return null;

        CountryData countryData = dataList.get(countryId);
        if (countryData.countryId == countryId) return countryData;

        // slow version
        for (int i = 0; i < dataList.size(); i++) {
            countryData = dataList.get(i);
            if (countryData.countryId == countryId) return countryData;
        }

        return null;
    }


    public int getMaxDebtSize() {
        CountryData data = objectsLayer.protagonistManager.getCurrentCountryData();
        // The limit doubles per difficulty step: 2500 at 0, 5000 at 1, 20000 at 3.
        return (int) (2500 * Math.pow(2, data.difficulty));
    }


    public void updateNodes() {
        for (CountryData countryData : dataList) {
            countryData.updateNodes();
        }
    }


    /**
     * Fills every country's centre once the graph is built, so labels have a position before
     * onProtagonistSpawned runs.
     */
    public void onEndCreation() {
        for (CountryData countryData : dataList) {
            updateGeometricalCenter(countryData.countryId);
        }
    }


    @Override
    public String encode() {

        // "-" marks an empty list, and decode treats anything shorter than three characters as
        // empty.
        if (dataList.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (CountryData countryData : dataList) {
            builder.append(countryData.encode());
            // Every chunk, including the last, is followed by a comma.
            builder.append(",");
        }
        return builder.toString();
    }


    /**
     * Chunks are added in stored order, so a list saved with index equal to id keeps that
     * property. Chunks under five characters, such as empty pieces, are skipped.
     */
    public void decode(String source) {
        dataList.clear();
        if (source.length() < 3) return;
        for (String chunk : source.split(",")) {
            if (chunk.length() < 5) continue;
            CountryData countryData = new CountryData(this);
            countryData.decode(chunk);
            dataList.add(countryData);
        }
    }

}
