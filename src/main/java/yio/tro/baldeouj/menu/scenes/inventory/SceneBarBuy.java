/*
 * Stocks a bar trader with fixed goods and with what the current node's bar data offers, with
 * prices shown at once. loadTraderInventory adds the fake documents, three paper notes and an egg,
 * then reads the node's SndBar data for decks, single cards, an optional recipe note and extra
 * items. Each deck is filled with random cards drawn from a fixed set for its deck type.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.IdRecipeNote;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.PnType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneBarBuy extends AbstractBuyScene{


    @Override
    protected boolean arePricesDelayed() {
        return false;
    }


    @Override
    protected String getTitleKey() {
        return "node_bar";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader5x3;
    }


    @Override
    protected void loadTraderInventory() {
        addItemToTrader(ItemType.passport_fake, 1);
        addItemToTrader(ItemType.license_fake, 1);

        addPaperNote(PnType.scout_nearby);
        addPaperNote(PnType.capital);
        addPaperNote(PnType.countries);

        // The egg is the only item this scene adds as persistent.
        addItemToTrader(ItemType.sea_mule_egg, 1, true);

        // The node's data is cast to SndBar, so this scene expects to be opened at a node whose
        // data is SndBar.
        SndBar data = (SndBar) getCurrentNode().data;
        if (data.deckBleentAvailable) {
            addDeckBleent();
        }
        if (data.deckRjombaAvailable) {
            addDeckRjomba();
        }

        for (ItemType card : data.cards) {
            addItemToTrader(card, 1);
        }

        // A negative recipeIndex means the bar has no recipe note to sell.
        if (data.recipeIndex >= 0) {
            addItemToTrader(new IdRecipeNote(data.recipeIndex));
        }

        for (AbstractItemData item : data.items) {
            addItemToTrader(item);
        }
    }


    private void addDeckRjomba() {
        IdDeck idDeck = new IdDeck();
        idDeck.type = ItemType.deck_rjomba;
        idDeck.stack = 1;

        ItemType[] options = new ItemType[10];
        options[0] = ItemType.rjomba_card_boomerang;
        options[1] = ItemType.rjomba_card_flag;
        options[2] = ItemType.rjomba_card_heart;
        options[3] = ItemType.rjomba_card_key;
        options[4] = ItemType.rjomba_card_scissors;
        options[5] = ItemType.rjomba_card_chain;
        options[6] = ItemType.rjomba_card_telescope;
        options[7] = ItemType.rjomba_card_wrench;
        options[8] = ItemType.rjomba_card_dice;
        options[9] = ItemType.rjomba_card_diskette;

        // Fifty uniform draws over ten types, so repeats are expected and some types may not
        // appear at all.
        for (int i = 0; i < 50; i++) {
            ItemType type = options[YioGdxGame.random.nextInt(10)];
            idDeck.list.add(type);
        }

        addItemToTrader(idDeck);
    }


    private void addDeckBleent() {
        IdDeck idDeck = new IdDeck();
        idDeck.type = ItemType.deck_bleent;
        idDeck.stack = 1;

        ItemType[] options = new ItemType[7];
        options[0] = ItemType.bleent_card_swords1;
        options[1] = ItemType.bleent_card_swords3;
        options[2] = ItemType.bleent_card_shield;
        options[3] = ItemType.bleent_card_boomerang;
        options[4] = ItemType.bleent_card_chain;
        options[5] = ItemType.bleent_card_flag;
        options[6] = ItemType.bleent_card_heart;

        // Twenty-seven uniform draws over the seven types, with repeats allowed.
        for (int i = 0; i < 27; i++) {
            ItemType type = options[YioGdxGame.random.nextInt(7)];
            idDeck.list.add(type);
        }

        addItemToTrader(idDeck);
    }


    private void addPaperNote(PnType pnType) {
        // The type and stack are set on the created data explicitly, and then pnType is set.
        IdPaperNote paperNote = (IdPaperNote) ItemDataFactory.create(ItemType.paper_note);
        paperNote.type = ItemType.paper_note;
        paperNote.stack = 1;
        paperNote.pnType = pnType;

        addItemToTrader(paperNote);
    }
}
