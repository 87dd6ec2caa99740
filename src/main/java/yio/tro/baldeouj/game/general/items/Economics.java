/*
 * Prices items. getBasePrice gives a value per item type, and capsules, paper notes, cards and
 * decks compute theirs from their own data. getBuyPrice and getSellPrice scale that value by stack
 * size and by a multiplier that depends on the charisma buff. Hideout prices are in coins, and
 * convertMoneyToCoins sets the exchange rate. Buy and sell prices read the static buffsManager, so
 * setBuffsManager must run before them.
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.buffs.BuffsManager;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.bleent.BuCardType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;

public class Economics {

    private static BuffsManager buffsManager;
    /**
     * A single scratch item reused by getDeckPrice for each card, so deck pricing writes into this
     * one shared object on every call.
     */
    private static IdBasic tempData = new IdBasic();
    /**
     * Base price for all six resource types. getBuyPrice also exempts resources from its stack
     * discount.
     */
    public static final int RESOURCE_BASE = 4;
    public static final int CARD_GAME_BAR_TICKET = 10;


    /**
     * Most types return a constant, and types not listed fall through to 0. Some cases cast data
     * to a subclass (IdPaperNote, IdCapsule, IdDeck), so data must be an instance of that subclass
     * for those types.
     */
    public static int getBasePrice(AbstractItemData data) {
        switch (data.type) {
            case banana_yellow:
                return 75;
            case banana_green:
                return 25;
            case money_red:
            case money_aqua:
            case money_blue:
            case money_cyan:
            case money_brown:
            case money_green:
            case money_purple:
            case money_yellow:
                return 1;
            case key:
                return 40;
            case license_blue:
            case license_aqua:
            case license_red:
            case license_cyan:
            case license_brown:
            case license_green:
            case license_purple:
            case license_yellow:
                return 99;
            case silver_cup:
                return 200;
            case golden_cup:
                return 500;
            case inkstone:
                return 60;
            case scissors:
                return 33;
            case fuel:
                return 4;
            case neutrino_bomb:
                return 401;
            case visa:
                return 5;
            case capsule:
                return getDronePrice(data);
            case hacker_tools:
                return 240;
            case passport_blue:
            case passport_red:
            case passport_aqua:
            case passport_cyan:
            case passport_yellow:
            case passport_brown:
            case passport_green:
            case passport_purple:
                return 1351;
            case passport_cheap:
                return 17;
            case passport_fake:
            case license_fake:
                return 2;
            case paper_note: {
                IdPaperNote idPaperNote = (IdPaperNote) data;
                // Paper note types not listed here, including the default PnType.empty, cost 11.
                if (idPaperNote.pnType == PnType.countries) return 40;
                if (idPaperNote.pnType == PnType.scout_nearby) return 80;
                if (idPaperNote.pnType == PnType.capital) return 25;
                return 11;
            }
            case kubiq:
                return 73;
            case diskette:
                return 1200;
            case safe:
                return 50;
            case printer:
                return 250;
            case pda:
                return 512;
            case fish_language_stone:
                return 800;
            case bond:
                return 50;
            case whale_eye:
                return 600;
            case recipe_note:
                return 222;
            case mushroom_red:
                return 50;
            case mushroom_green:
                return 45;
            case mushroom_brown:
                return 40;
            case hallucinogenic_worm_larva:
                return 4;
            case gloom_potion:
                return 50;
            case greed_potion:
                return 250;
            case charisma_potion:
                return 215;
            case vigilance_potion:
                return 200;
            case invisibility_potion:
                return 120;
            case willpower_potion:
                return 100;
            case luck_potion:
                return 150;
            case loneliness_potion:
                return 200;
            case fury_potion:
                return 9;
            case frugality_potion:
                return 1300;
            case wealth_potion:
                return 600;
            case life_potion:
                return 480;
            case alchemy_set:
                return 500;
            case upgrade_module_print_money:
                return 999;
            case upgrade_module_hp:
                return 400;
            case calculator:
                return 80;
            case mirror:
                return 700;
            case envelope:
                return 66;
            case suitcase:
                return 100;
            case broken_key:
                return 10;
            case magnet_red:
                return 700;
            case resource_tools:
            case resource_bone:
            case resource_cherry:
            case resource_fish:
            case resource_miscellaneous:
            case resource_nails:
                return RESOURCE_BASE;
            case torn_paper:
            case broken_bottle:
            case broken_hammer:
            case broken_scissors:
            case broken_mini_game:
            case broken_calculator:
                return 1;
            case suspicious_bottle:
                return 200;
            case upgrade_module_speed:
                return 300;
            case jewelry_locket:
                return 511;
            case jewelry_crown:
                return 1000;
            case jewelry_ring:
                return 300;
            case jewelry_necklace:
                return 650;
            case treasure_map:
                return 50;
            case ankh:
                return 25_000;
            case yin:
            case yang:
                return 12;
            case yin_yang:
                return 7_000;
            case junk_chimaera_tooth:
            case junk_fried_fish:
            case junk_ancient_coin:
            case junk_gear:
            case junk_ring:
            case junk_battery:
            case junk_tape:
            case junk_washer:
            case junk_resistor:
            case junk_trident:
            case junk_hammer:
            case junk_crystal_cyan:
            case junk_crystal_green:
            case junk_crystal_purple:
            case junk_knife:
            case junk_compass:
            case junk_nail:
                return 3;
            case junk_flashlight:
                return 20;
            case mini_game:
                return 120;
            case boring_notebook:
                return 400;
            case time_fridge:
                return 350;
            case sea_mule_egg:
                return 25;
            case upgrade_module_autopilot:
                return 5000;
            case flower_cyan:
            case flower_purple:
                return 15;
            case bleent_card_bolt:
            case bleent_card_chain:
            case bleent_card_flag:
            case bleent_card_shield:
            case bleent_card_swords1:
            case bleent_card_swords3:
            case bleent_card_swords5:
            case bleent_card_swords7:
            case bleent_card_swords9:
            case bleent_card_mimic:
            case bleent_card_heart:
            case bleent_card_boomerang:
            case bleent_card_brush:
                return getBleentCardPrice(data);
            case rjomba_card_magnifier:
            case rjomba_card_scissors:
            case rjomba_card_telescope:
            case rjomba_card_diskette:
            case rjomba_card_wrench:
            case rjomba_card_heart:
            case rjomba_card_chain:
            case rjomba_card_brush:
            case rjomba_card_bolt:
            case rjomba_card_frog:
            case rjomba_card_dice:
            case rjomba_card_flag:
            case rjomba_card_key:
            case rjomba_card_boomerang:
                return getRjombaCardPrice(data);
            case deck_bleent:
            case deck_rjomba:
                return getDeckPrice(data);
            case cheap_safe:
                return 250;
            case quantum_echolocator:
                return 400;
            case macroprocessor:
                // Priced at eight full stacks of one money type, so it follows any change to that
                // stack limit.
                return ItemSpecs.getStackLimit(ItemType.money_aqua) * 8;
            case crazy_apple:
                return 500;
            case prophecy:
                return 5;
            case successful_creature_certificate:
                return 23;
            case raw_fish:
                return 10;
            case pocket_black_hole:
                return 12000;
            case lifebuoy:
                return 300;
            case history_notes_c:
            case history_notes_b:
            case history_notes_a:
                return 6;
            case passport_diplomatic:
                return 9999;
        }

        return 0;
    }


    /**
     * Adds up the base price of every card type in the deck, counting each as a single item.
     * Example: a deck holding bleent swords9 (81) and bleent heart (29) is priced 110. Duplicate
     * entries count once each.
     */
    private static int getDeckPrice(AbstractItemData data) {
        IdDeck idDeck = (IdDeck) data;
        int price = 0;

        for (ItemType type : idDeck.list) {
            tempData.type = type;
            tempData.stack = 1;

            price += getBasePrice(tempData);
        }

        return price;
    }


    /**
     * Relative value times 27, truncated. Example: swords9 gives 3.0 * 27 = 81, and swords1 gives
     * 0.5 * 27 = 13.5, which becomes 13. Card types without a case get relative value 1, so they
     * cost 27.
     */
    private static int getBleentCardPrice(AbstractItemData data) {
        return (int) (getBleentCardRelativeValue(ItemConverter.getInstance().getBuCardType(data.type)) * 27);
    }


    private static double getBleentCardRelativeValue(BuCardType buCardType) {
        switch (buCardType) {
            case swords1:
                return 0.5;
            case heart:
                return 1.1;
            case chain:
                return 1.2;
            case flag:
                return 1.3;
            case brush:
                return 1.5;
            case swords9:
                return 3.0;
            case mimic:
                return 2.4;
            case bolt:
                return 2.1;
            case swords3:
                return 0.9;
            case swords5:
                return 1.7;
            case boomerang:
                return 1.4;
            case swords7:
                return 2.3;
            case shield:
                return 0.7;
        }

        return 1;
    }


    /**
     * Relative value times 15, truncated. Example: magnifier gives 2.5 * 15 = 37.5, which becomes
     * 37. Types without a case, such as scissors, get 1, so they cost 15.
     */
    private static int getRjombaCardPrice(AbstractItemData data) {
        return (int) (getRjombaCardRelativeValue(ItemConverter.getInstance().getRjCardType(data.type)) * 15);
    }


    private static double getRjombaCardRelativeValue(RjCardType rjCardType) {
        switch (rjCardType) {
            case dice:
                return 1.2;
            case bolt:
                return 2.2;
            case key:
                return 1.9;
            case telescope:
                return 1.4;
            case brush:
                return 1.5;
            case heart:
                return 1.7;
            case frog:
                return 2;
            case magnifier:
                return 2.5;
        }

        return 1;
    }


    /**
     * Integer division by 99 with a floor of 1. Example: 250 gives 2, and 50 gives 0, which is
     * raised to 1. Any amount, even 0, yields at least one coin.
     */
    public static int convertMoneyToCoins(int moneyAmount) {
        return Math.max(1, moneyAmount / 99);
    }


    /**
     * Coin price for buying at the hideout. Listed zeros and every unlisted type both give 0.
     */
    public static int getHideoutBuyPrice(ItemType itemType) {
        switch (itemType) {
            case kubiq:
                return 20;
            case recipe_note:
            case whale_eye:
                return 0;
            case key:
                return 10;
            case inkstone:
                return 50;
            case torn_paper:
                return 0;
            case fuel:
                return 5;
            case neutrino_bomb:
                return 49;
            case printer:
                return 16;
            case pda:
                return 0;
            case banana_green:
                return 11;
            case banana_yellow:
                return 7;
            case scissors:
                return 0;
            case hacker_tools:
                return 21;
            case mushroom_red:
                return 0;
            case mushroom_green:
                return 0;
            case mushroom_brown:
                return 0;
            case hallucinogenic_worm_larva:
                return 1;
            case gloom_potion:
                return 77;
            case charisma_potion:
                return 99;
            case vigilance_potion:
                return 66;
            case willpower_potion:
                return 33;
            case luck_potion:
                return 13;
            case mirror:
                return 100;
            case upgrade_module_print_money:
                return 333;
            case magnet_red:
                return 42;
            case sea_mule_egg:
                return 3;
            case suspicious_bottle:
                return 111;
            case ankh:
                return 999;
            case boring_notebook:
                return 157;
            case upgrade_module_speed:
                return 250;
            case time_fridge:
                return 256;
            case upgrade_module_autopilot:
                return 300;
            case prophecy:
                return 0;
            case quantum_echolocator:
                return 500;
        }

        return 0;
    }


    /**
     * Example: three keys are worth 40 * 3 = 120, which converts to 1 coin.
     */
    public static int getHideoutSellPrice(AbstractItemData data) {
        return convertMoneyToCoins(getBasePrice(data) * data.stack);
    }


    /**
     * Starts from variation strength * 500. A living capsule is scaled by 1 - (1 - hp) * 0.8, and
     * a capsule with hp of 0 or less is scaled by 0.1. Example: strength 1 and hp 0.75 give 500 *
     * 0.8 = 400. The same capsule at hp 0 gives 50.
     */
    private static int getDronePrice(AbstractItemData data) {
        IdCapsule idCapsule = (IdCapsule) data;
        float varStrength = VariationsStorage.getInstance().getVariation(idCapsule.variationType).strength;
        double preResult = varStrength * 5 * 100;

        if (idCapsule.hp > 0) {
            preResult *= 1 - (1 - idCapsule.hp) * 0.8f;
        } else {
            preResult *= 0.1d;
        }

        return (int) (float) preResult;
    }


    /**
     * Sums a geometric series that starts at 5 and grows by 13% for each cell of capacity. The
     * compound += truncates the running total to int at each step. Example: capacity 3 gives 5,
     * then (int) 10.65 = 10, then (int) 16.38 = 16.
     */
    public static int getLayoutPrice(InventoryLayout layout) {
        int capacity = layout.getCapacity();
        double costA = 5;
        double d = 1.13d;
        int totalCost = 0;

        for (int i = 0; i < capacity; i++) {
            totalCost += costA;
            costA *= d;
        }

        return totalCost;
    }


    public static int getBuyPrice(AbstractItemData data) {
        int quantity = data.stack;

        // Non-resources get a bulk discount by raising the stack to the power 0.95 and truncating.
        // Example: a stack of 10 counts as 8, and a stack of 1 stays 1.
        if (!ItemSpecs.isResource(data.type)) {
            quantity = (int) Math.pow(quantity, 0.95);
        }

        // The diplomatic passport skips the buy multiplier, so charisma does not change its price.
        if (data.type == ItemType.passport_diplomatic) {
            return getBasePrice(data) * quantity;
        }

        // Example: ten yellow bananas without charisma cost 1.2 * 75 * 8 = 720.
        return (int) (getBuyMultiplier() * getBasePrice(data) * quantity);
    }


    public static int getSellPrice(AbstractItemData data) {
        // The result is at least 1. Example: one money unit sells for 0.75 without charisma, which
        // truncates to 0 and is raised to 1.
        return Math.max(1, (int) (getSellMultiplier() * getBasePrice(data) * data.stack));
    }


    /**
     * Throws NullPointerException if setBuffsManager has not been called.
     */
    private static double getBuyMultiplier() {
        if (buffsManager.hasBuff(BuffType.charisma)) return 1.0;
        return 1.2;
    }


    private static double getSellMultiplier() {
        if (buffsManager.hasBuff(BuffType.charisma)) return 1.0;
        return 0.75d;
    }


    /**
     * License types without a case are fined 500.
     */
    public static int getFine(LicenseType fineReason) {
        switch (fineReason) {
            case piracy:
                return 2500;
            case cards:
                return 90;
            case resource_trading:
                return 2000;
            case teleportation:
                return 50;
            case buy_license:
                return 9;
            case visit_capital:
                return 20;
            case treasure_hunt:
                return 420;
        }

        return 500;
    }


    public static void setBuffsManager(BuffsManager buffsManager) {
        Economics.buffsManager = buffsManager;
    }
}
