/*
 * Static item rules keyed by ItemType: inventory footprint, stack limits, group and rarity,
 * category tests, which pairs of inventory items may merge or interact, and random item picks
 * weighted by rarity tier. Most tables are switch statements whose default branch covers every
 * unlisted type, so a new type gets size 1, 1, a stack limit of 8, common rarity, group def and
 * false from each category test until it is listed. canInteract falls back to canBeMerged, which
 * relies on getStackLimit and the card tests. Both random pickers roll a tier through
 * getRarity(Random) and filter with getRarity(ItemType). The two static fields are scratch state
 * shared by every call.
 */
package yio.tro.baldeouj.game.general.items;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;

public class ItemSpecs {

    /**
     * Single shared result object for getSize; each call overwrites it, so a caller holding the
     * returned reference sees it change on the next getSize call and should copy the values first.
     */
    private static IndexYio index = new IndexYio(0, 0);
    /**
     * Scratch list for both getRandomItem overloads, cleared and refilled with the items of the
     * rolled tier on every call, including each recursive retry.
     */
    private static ArrayList<ItemType> tempList = new ArrayList<>();


    /**
     * Fills the shared index through updateIndex and returns that same instance, e.g.
     * getSize(suitcase) followed by getSize(key) leaves both references reading 1, 1.
     */
    public static IndexYio getSize(ItemType itemType) {
        updateIndex(itemType);

        return index;
    }


    /**
     * Two-number footprint per type: the default 1, 1 covers every unlisted type, and
     * macroprocessor at 4, 2 is the largest entry. Each branch returns right after set, so no case
     * falls through into the next.
     */
    private static void updateIndex(ItemType itemType) {
        switch (itemType) {
            default:
                index.set(1, 1);
                return;
            case mini_game:
            case fuel:
            case calculator:
                index.set(1, 2);
                return;
            case capsule:
            case printer:
            case junk_trident:
            case hacker_tools:
            case cheap_safe:
                index.set(2, 1);
                return;
            case suitcase:
            case safe:
            case alchemy_set:
                index.set(2, 2);
                return;
            case macroprocessor:
                index.set(4, 2);
                return;
        }
    }


    /**
     * Only the listed junk_ types map to junk and only kubiq to heal; every other type, potions
     * included, falls to def.
     */
    public static ItemGroupType getGroupType(ItemType itemType) {
        switch (itemType) {
            default:
                return ItemGroupType.def;
            case junk_fried_fish:
            case junk_ring:
            case junk_battery:
            case junk_tape:
            case junk_washer:
            case junk_resistor:
            case junk_trident:
            case junk_hammer:
            case junk_crystal_purple:
            case junk_crystal_green:
            case junk_crystal_cyan:
            case junk_knife:
            case junk_flashlight:
            case junk_nail:
            case junk_ancient_coin:
            case junk_chimaera_tooth:
            case junk_gear:
            case junk_compass:
                return ItemGroupType.junk;
            case kubiq:
                return ItemGroupType.heal;
        }
    }


    /**
     * Category tests run before the switch and override it: money caps at 999, while passports,
     * licenses (license_fake included), upgrade modules (upgrade_module_autopilot included) and
     * cards cap at 1. Types the switch does not list default to 8, e.g. key stacks to 8 and
     * resource_tools to 256.
     */
    public static int getStackLimit(ItemType itemType) {
        if (isMoney(itemType)) return 999;
        if (isPassport(itemType)) return 1;
        if (isLicense(itemType)) return 1;
        if (isUpgradeModule(itemType)) return 1;
        if (isCard(itemType)) return 1;

        switch (itemType) {
            default:
                return 8;
            case capsule:
            case printer:
            case cheap_safe:
            case mini_game:
            case suitcase:
            case safe:
            case macroprocessor:
            case paper_note:
            case pda:
            case recipe_note:
            case treasure_map:
            case visa:
            case bond:
            case prophecy:
            case quantum_echolocator:
            case lifebuoy:
                return 1;
            case hallucinogenic_worm_larva:
                return 3;
            case junk_ancient_coin:
                return 999;
            case junk_flashlight:
                return 16;
            case resource_tools:
            case resource_bone:
            case resource_nails:
            case resource_fish:
            case resource_cherry:
                return 256;
            case raw_fish:
                return 64;
            case deck_bleent:
            case deck_rjomba:
                return 1;
            case kubiq:
            case fuel:
                return 32;
        }
    }


    /**
     * A stack counts as full only when its quantity equals item1's limit exactly; item2's own type
     * is never used for the limit.
     */
    public static boolean canBeMerged(InventoryItem item1, InventoryItem item2) {
        ItemType type1 = item1.getType();
        ItemType type2 = item2.getType();

        // Any two cards of the same family merge, even of different card types and before any
        // stack-limit test, e.g. bleent_card_heart onto bleent_card_bolt is allowed.
        if (isBleentCard(type1) && isBleentCard(type2)) return true;
        if (isRjombaCard(type1) && isRjombaCard(type2)) return true;

        // For two kubiq stacks holding 10 and 32, item2 sits at the limit of 32, so the result is
        // false.
        int stackLimit = getStackLimit(item1.getType());
        if (item1.getQuantity() == stackLimit) return false;
        if (item2.getQuantity() == stackLimit) return false;

        if (type1 == ItemType.deck_bleent && type2 == ItemType.deck_bleent) return true;
        if (type1 == ItemType.deck_rjomba && type2 == ItemType.deck_rjomba) return true;

        // yin and yang merge with each other in either order; these checks come before the
        // type-equality test that would otherwise reject them.
        if (type1 == ItemType.yin && type2 == ItemType.yang) return true;
        if (type1 == ItemType.yang && type2 == ItemType.yin) return true;

        // Remaining items merge only when item1 carries IdBasic data and both share one type.
        if (!(item1.data instanceof IdBasic)) return false;

        if (type1 != type2) return false;

        return true;
    }


    /**
     * item1 is the item being applied and item2 the target, e.g. key on suitcase returns true, but
     * suitcase on key matches none of these pairs; mirror matches in either role.
     */
    public static boolean canInteract(InventoryItem item1, InventoryItem item2) {
        ItemType type1 = item1.getType();
        ItemType type2 = item2.getType();

        if (type2 == ItemType.capsule && type1 == ItemType.kubiq) return true;
        if (type2 == ItemType.capsule && type1 == ItemType.life_potion) return true;
        if (type2 == ItemType.deck_bleent && isBleentCard(type1)) return true;
        if (type2 == ItemType.deck_rjomba && isRjombaCard(type1)) return true;
        if (type2 == ItemType.suitcase && type1 == ItemType.key) return true;
        if (type2 == ItemType.printer && isDocument(type1)) return true;
        if (type2 == ItemType.mirror || type1 == ItemType.mirror) return true;
        if (type2 == ItemType.scissors && isDocument(type1)) return true;
        if (isBleentCard(type1) && isBleentCard(type2)) return true;
        if (isRjombaCard(type1) && isRjombaCard(type2)) return true;
        if (isDocument(type2) && type1 == ItemType.scissors) return true;
        if (type2 == ItemType.deck_bleent && isBleentCard(type1)) return true;
        if (type2 == ItemType.deck_rjomba && isRjombaCard(type1)) return true;
        if (type2 == ItemType.safe && type1 == ItemType.hacker_tools) return true;
        if (type2 == ItemType.safe && type1 == ItemType.diskette) return true;
        if (type2 == ItemType.cheap_safe && type1 == ItemType.key) return true;
        if (type2 == ItemType.cheap_safe && type1 == ItemType.diskette) return true;
        if (type2 == ItemType.cheap_safe && type1 == ItemType.hacker_tools) return true;

        // Falling back to canBeMerged makes every mergeable pair interactable as well.
        return canBeMerged(item1, item2);
    }


    public static boolean isPotion(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case willpower_potion:
            case greed_potion:
            case charisma_potion:
            case gloom_potion:
            case vigilance_potion:
            case invisibility_potion:
            case luck_potion:
            case wealth_potion:
            case life_potion:
            case frugality_potion:
            case loneliness_potion:
            case fury_potion:
                return true;
        }
    }


    /**
     * Money, licenses and passports count as documents, along with paper_note, bond, visa and
     * prophecy; canInteract uses this for the printer and scissors pairings.
     */
    public static boolean isDocument(ItemType itemType) {
        if (isMoney(itemType)) return true;
        if (isLicense(itemType)) return true;
        if (isPassport(itemType)) return true;
        if (itemType == ItemType.license_fake) return true;
        if (itemType == ItemType.paper_note) return true;
        if (itemType == ItemType.bond) return true;
        if (itemType == ItemType.visa) return true;
        if (itemType == ItemType.prophecy) return true;

        return false;
    }


    public static boolean isMoney(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case money_yellow:
            case money_cyan:
            case money_blue:
            case money_aqua:
            case money_purple:
            case money_red:
            case money_brown:
            case money_green:
                return true;
        }
    }


    public static ItemType getFakeMoney() {
        return ItemType.money_yellow;
    }


    public static boolean isPassport(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case passport_yellow:
            case passport_cyan:
            case passport_blue:
            case passport_aqua:
            case passport_purple:
            case passport_red:
            case passport_brown:
            case passport_green:
            case passport_fake:
            case passport_diplomatic:
            case passport_cheap:
                return true;
        }
    }


    public static boolean isLicense(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case license_yellow:
            case license_cyan:
            case license_blue:
            case license_aqua:
            case license_purple:
            case license_red:
            case license_brown:
            case license_green:
            case license_fake:
                return true;
        }
    }


    public static boolean isContainer(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case suitcase:
            case safe:
            case cheap_safe:
                return true;
        }
    }


    /**
     * Every potion is usable through isPotion, including loneliness_potion and fury_potion, which
     * this switch does not list.
     */
    public static boolean isUsable(ItemType itemType) {
        if (isPotion(itemType)) return true;

        switch (itemType) {
            default:
                return false;
            case calculator:
            case alchemy_set:
            case treasure_map:
            case quantum_echolocator:
            case banana_yellow:
            case banana_green:
            case neutrino_bomb:
            case suspicious_bottle:
            case fish_language_stone:
            case envelope:
            case ankh:
            case mushroom_green:
            case boring_notebook:
            case time_fridge:
            case sea_mule_egg:
            case upgrade_module_autopilot:
            case crazy_apple:
            case pocket_black_hole:
            case history_notes_a:
            case history_notes_b:
            case history_notes_c:
                return true;
        }
    }


    public static boolean isResource(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case resource_bone:
            case resource_nails:
            case resource_tools:
            case resource_fish:
            case resource_cherry:
            case resource_miscellaneous:
                return true;
        }
    }


    public static boolean isUpgradeModule(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case upgrade_module_autopilot:
            case upgrade_module_speed:
            case upgrade_module_print_money:
            case upgrade_module_hp:
                return true;
        }
    }


    public static boolean isPlayable(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case mini_game:
                return true;
        }
    }


    public static boolean isCard(ItemType itemType) {
        return isBleentCard(itemType) || isRjombaCard(itemType);
    }


    public static boolean isBleentCard(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case bleent_card_chain:
            case bleent_card_flag:
            case bleent_card_boomerang:
            case bleent_card_mimic:
            case bleent_card_heart:
            case bleent_card_brush:
            case bleent_card_bolt:
            case bleent_card_shield:
            case bleent_card_swords1:
            case bleent_card_swords3:
            case bleent_card_swords5:
            case bleent_card_swords7:
            case bleent_card_swords9:
                return true;
        }
    }


    public static boolean isRjombaCard(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case rjomba_card_boomerang:
            case rjomba_card_brush:
            case rjomba_card_flag:
            case rjomba_card_frog:
            case rjomba_card_heart:
            case rjomba_card_key:
            case rjomba_card_magnifier:
            case rjomba_card_scissors:
            case rjomba_card_chain:
            case rjomba_card_telescope:
            case rjomba_card_wrench:
            case rjomba_card_dice:
            case rjomba_card_diskette:
            case rjomba_card_bolt:
                return true;
        }
    }


    /**
     * Rejection sampling over all ItemType values: each draw rolls a fresh rarity tier inside
     * getRandomItem, and a rejected type such as money or a passport restarts the whole draw. The
     * loop ends once a type outside the exclusions comes up; licenses, for instance, are not
     * excluded.
     */
    public static ItemType getBuyableType(Random random) {
        ItemType itemType;
        while (true) {
            itemType = ItemSpecs.getRandomItem(ItemType.values(), random);
            if (ItemSpecs.isMoney(itemType)) continue;
            if (ItemSpecs.isPassport(itemType)) continue;
            if (itemType == ItemType.macroprocessor) continue;
            if (itemType == ItemType.prophecy) continue;
            if (itemType == ItemType.deck_bleent) continue;
            if (itemType == ItemType.deck_rjomba) continue;
            if (itemType == ItemType.paper_note) continue;
            if (itemType == ItemType.visa) continue;
            break;
        }

        return itemType;
    }


    /**
     * Two-stage pick: roll a tier with getRarity(random), keep only the items of that tier, then
     * hand the filtered list to Yio.getRandomItem. An empty input returns null at once.
     */
    public static ItemType getRandomItem(ItemType[] items, Random random) {
        if (items.length == 0) return null;

        RarityType rarityType = getRarity(random);
        tempList.clear();
        ItemType item;
        RarityType itemRarity;
        for (int i = 0; i < items.length; i++) {
            item = items[i];
            itemRarity = getRarity(item);
            if (itemRarity != rarityType) continue;
            tempList.add(item);
        }
        // No item of the rolled tier, so recurse with a fresh roll. With an array holding only
        // legendary items, about 96% of rolls miss and each miss adds a recursion level; an input
        // with a common item ends on the first roll 85% of the time.
        if (tempList.size() == 0) return getRandomItem(items, random);
        return Yio.getRandomItem(tempList);
    }


    /**
     * Same algorithm as the array overload, applied to an ArrayList.
     */
    public static ItemType getRandomItem(ArrayList<ItemType> items, Random random) {
        if (items.size() == 0) return null;

        RarityType rarityType = getRarity(random);
        tempList.clear();
        ItemType item;
        RarityType itemRarity;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            itemRarity = getRarity(item);
            if (itemRarity != rarityType) continue;
            tempList.add(item);
        }
        if (tempList.size() == 0) return getRandomItem(items, random);
        return Yio.getRandomItem(tempList);
    }


    /**
     * Fixed tier per type, with unlisted types common; getRandomItem compares this tier against
     * the rolled one.
     */
    public static RarityType getRarity(ItemType itemType) {
        switch (itemType) {
            default:
                return RarityType.common;
            case junk_trident:
            case hacker_tools:
            case calculator:
            case junk_crystal_purple:
            case junk_chimaera_tooth:
            case recipe_note:
            case deck_rjomba:
            case deck_bleent:
            case life_potion:
            case frugality_potion:
            case banana_green:
            case neutrino_bomb:
            case ankh:
            case mushroom_green:
            case sea_mule_egg:
            case history_notes_a:
            case history_notes_b:
            case history_notes_c:
            case upgrade_module_speed:
            case upgrade_module_hp:
            case yin:
            case inkstone:
            case whale_eye:
            case golden_cup:
            case jewelry_ring:
            case mushroom_red:
            case jewelry_crown:
            case jewelry_locket:
            case jewelry_necklace:
            case successful_creature_certificate:
                return RarityType.rare;
            case printer:
            case alchemy_set:
            case macroprocessor:
            case prophecy:
            case lifebuoy:
            case hallucinogenic_worm_larva:
            case passport_diplomatic:
            case treasure_map:
            case gloom_potion:
            case greed_potion:
            case charisma_potion:
            case vigilance_potion:
            case invisibility_potion:
            case willpower_potion:
            case luck_potion:
            case wealth_potion:
            case banana_yellow:
            case suspicious_bottle:
            case fish_language_stone:
            case envelope:
            case boring_notebook:
            case time_fridge:
            case upgrade_module_autopilot:
            case crazy_apple:
            case pocket_black_hole:
            case upgrade_module_print_money:
            case mirror:
            case diskette:
            case yin_yang:
            case magnet_red:
                return RarityType.legendary;
        }
    }


    /**
     * One nextFloat in [0, 1): below 0.85 is common (85%), below 0.96 is rare (11%), and the rest
     * is legendary (4%), e.g. 0.9 gives rare and 0.97 legendary.
     */
    public static RarityType getRarity(Random random) {
        float f = random.nextFloat();

        if (f < 0.85f) return RarityType.common;
        if (f < 1 - 0.04f) return RarityType.rare;

        return RarityType.legendary;
    }


    public static RjCardType convertToRjCardType(ItemType itemType) {
        return ItemConverter.getInstance().getRjCardType(itemType);
    }


    /**
     * Maps a card to its family's deck; any non-card, including a deck itself, yields null, which
     * callers must handle.
     */
    public static ItemType getCorrespondingDeckType(ItemType cardType) {
        if (isBleentCard(cardType)) return ItemType.deck_bleent;
        if (isRjombaCard(cardType)) return ItemType.deck_rjomba;

        return null;
    }


    /**
     * Linear scan of the AlchemyWorker singleton's ingredients array on each call; returns false
     * when the array is empty or holds no match.
     */
    public static boolean isIngredient(ItemType itemType) {
        ItemType[] ingredients = AlchemyWorker.getInstance().ingredients;
        for (int i = 0; i < ingredients.length; i++) {
            if (itemType == ingredients[i]) return true;
        }
        return false;
    }


    public static boolean isCardsDeck(ItemType itemType) {
        switch (itemType) {
            default:
                return false;
            case deck_bleent:
            case deck_rjomba:
                return true;
        }
    }
}
