/*
 * Fills a vending machine's stock from the shared game random, for a buy screen with delayed
 * prices and the trader6x3 layout. Fuel and kubiq come in fixed ranges, plus one mini game and a
 * series of other items whose amounts are each 0 or 1.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.IdMiniGame;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneVendingMachine extends AbstractBuyScene{

    @Override
    protected String getTitleKey() {
        return "vending_machine";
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
        // Fuel is 3 to 5 and kubiq 1 to 3; each nextInt(2) below gives an amount of 0 or 1.
        addItemToTrader(ItemType.fuel, YioGdxGame.random.nextInt(3) + 3);
        addItemToTrader(ItemType.kubiq, YioGdxGame.random.nextInt(3) + 1);
        addItemToTrader(ItemType.key, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.neutrino_bomb, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.inkstone, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.banana_green, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.banana_yellow, YioGdxGame.random.nextInt(2));

        // Picks a mini game index from 0 to one less than the number of mini games in the top
        // inventory's interaction worker. That array must therefore exist and be non-empty before
        // the stock is loaded, or nextInt throws.
        addItemToTrader(new IdMiniGame().setValues(YioGdxGame.random.nextInt(topInventory.interactionWorker.miniGames.length)));

        addItemToTrader(ItemType.scissors, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.diskette, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.hacker_tools, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.printer, YioGdxGame.random.nextInt(2));
        addItemToTrader(ItemType.luck_potion, YioGdxGame.random.nextInt(2));
    }
}
