/*
 * Builds a traveling merchant's random stock for a buy screen with delayed prices and the
 * trader6x3 layout. Every roll uses the shared game random. Fixed-chance offers come first, then
 * capsules scaled by the current country's difficulty, then an optional upgrade module. A final
 * run of random buyable items follows, in which license types are tied to a country. The two
 * helpers only shape item data before it reaches addItemToTrader.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.generation.GenNodeDataWorker;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.PnType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneTravelingMerchantBuy extends AbstractBuyScene{

    @Override
    protected String getTitleKey() {
        return "merchant";
    }


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x3;
    }


    @Override
    protected void loadTraderInventory() {
        // nextInt(5) returns 0 to 4, so the merchant offers 3 to 7 fuel.
        addItemToTrader(ItemType.fuel, YioGdxGame.random.nextInt(5) + 3);
        // A 10% chance of one fake passport; the later 50% note and 20% bomb checks are drawn
        // independently of it.
        if (YioGdxGame.random.nextDouble() < 0.1) {
            addItemToTrader(ItemType.passport_fake, 1);
        }
        if (YioGdxGame.random.nextDouble() < 0.5) {
            addPaperNote(PnType.scout_nearby);
        }
        if (YioGdxGame.random.nextDouble() < 0.2) {
            addItemToTrader(ItemType.neutrino_bomb, 1);
        }
        // Adds 0 to 2 separate kubiq entries of one each.
        int amK = YioGdxGame.random.nextInt(3);
        for (int i = 0; i < amK; i++) {
            addItemToTrader(ItemType.kubiq, 1);
        }
        int amC = YioGdxGame.random.nextInt(3);
        // The country's difficulty minus one sets the level passed to the variation storage; a
        // difficulty of 3 gives 2.
        float difficulty = getObjectsLayer().countriesManager.getData(getCurrentNode().countryId).difficulty - 1;
        for (int i = 0; i < amC; i++) {
            // Each capsule is built by hand, rather than through the item factory, with stack 1,
            // hp 1 and a random variation type.
            IdCapsule capsule = new IdCapsule();
            capsule.type = ItemType.capsule;
            capsule.stack = 1;
            capsule.hp = 1;
            capsule.variationType = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random, difficulty).type;
            addItemToTrader(capsule);
        }
        if (YioGdxGame.random.nextDouble() < 0.2) {
            // A 20% chance of one upgrade module, picked uniformly from the list a new
            // GenNodeDataWorker exposes; an empty list would make nextInt throw.
            ArrayList<ItemType> upgradeModuleTypes = new GenNodeDataWorker(getObjectsLayer()).upgradeModuleTypes;
            addItemToTrader(upgradeModuleTypes.get(YioGdxGame.random.nextInt(upgradeModuleTypes.size())), 1);
        }
        // Adds 3 to 9 more items, all checked by one shared validity worker.
        int am = YioGdxGame.random.nextInt(7) + 3;
        ItemValidityWorker validityWorker = new ItemValidityWorker(getObjectsLayer());
        for (int i = 0; i < am; i++) {
            ItemType buyableType = ItemSpecs.getBuyableType(YioGdxGame.random);
            // the last offered item is always a license
            if (i == am - 1) buyableType = ItemType.license_aqua;
            AbstractItemData itemData = ItemDataFactory.create(fixLicenseIfNecessary(buyableType));
            itemData = validityWorker.process(itemData);
            addItemToTrader(itemData);
        }
    }


    /**
     * Non-license types pass through unchanged, as do licenses whose type already maps to a
     * country id. Any other license is replaced by the license of a random country from the
     * countries manager's list.
     */
    private ItemType fixLicenseIfNecessary(ItemType type) {
        if (!ItemSpecs.isLicense(type)) return type;
        if (ItemConverter.getInstance().getCountryId(type) != -1) return type;
        CountryData randomCountry = Yio.getRandomItem(getObjectsLayer().countriesManager.dataList);
        return ItemConverter.getInstance().getLicense(randomCountry.countryId);
    }


    /**
     * Creates a paper note through the factory, sets its type and a stack of 1, and tags it with
     * the given note type; the cast requires the factory to return an IdPaperNote for paper_note.
     */
    private void addPaperNote(PnType pnType) {
        AbstractItemData itemData = ItemDataFactory.create(ItemType.paper_note);
        itemData.type = ItemType.paper_note;
        itemData.stack = 1;
        IdPaperNote pn = (IdPaperNote) itemData;
        pn.pnType = pnType;
        addItemToTrader(itemData);
    }
}
