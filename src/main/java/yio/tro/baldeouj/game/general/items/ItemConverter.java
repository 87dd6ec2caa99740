/*
 * Translates between item types and what they stand for: the eight colors shared by licenses,
 * passports and money, integer country ids, and the card types of the two card games. A country id
 * is simply the ordinal of a ColorYio constant, so getColor(int) and getCountryId(ColorYio) undo
 * each other within the enum's range. The int overloads of getLicense, getPassport and getMoney
 * first turn the id into a color and then pick the matching item type of that color. Card
 * conversions go both ways through paired switches, and a type with no mapping prints a message
 * and yields null. Callers reach the converter through getInstance.
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.elements.bleent.BuCardType;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;
import yio.tro.baldeouj.stuff.ColorYio;

public class ItemConverter {

    private static ItemConverter instance;
    ObjectsLayer objectsLayer;


    /**
     * Country ids index ColorYio.values() directly, so id k gives the k-th constant counting from
     * 0. Ids below 0, or at or past the number of constants, give null.
     */
    public ColorYio getColor(int countryId) {
        if (countryId < 0) return null;
        if (countryId >= ColorYio.values().length) return null;
        return ColorYio.values()[countryId];
    }


    /**
     * Each color groups the license, passport and money of that color. Item types without a case
     * here, such as passport_fake, license_fake or passport_diplomatic, fall through to null.
     */
    public ColorYio getColor(ItemType itemType) {
        switch (itemType) {

            case license_yellow:
            case passport_yellow:
            case money_yellow:
                return ColorYio.yellow;

            case license_purple:
            case passport_purple:
            case money_purple:
                return ColorYio.purple;

            case license_green:
            case passport_green:
            case money_green:
                return ColorYio.green;

            case license_brown:
            case passport_brown:
            case money_brown:
                return ColorYio.brown;

            case license_cyan:
            case passport_cyan:
            case money_cyan:
                return ColorYio.cyan;

            case license_red:
            case passport_red:
            case money_red:
                return ColorYio.red;

            case license_aqua:
            case passport_aqua:
            case money_aqua:
                return ColorYio.aqua;

            case license_blue:
            case passport_blue:
            case money_blue:
                return ColorYio.blue;

        }
        return null;
    }


    /**
     * Item types without a color resolve to -1: passport_fake gets null from getColor and then -1
     * here, which callers treat as having no real country.
     */
    public int getCountryId(ItemType itemType) {
        return getCountryId(getColor(itemType));
    }


    public int getCountryId(ColorYio colorYio) {
        // -1 is the no-country value, matching the lower-bound check in getColor(int).
        if (colorYio == null) return -1;
        return colorYio.ordinal();
    }


    /**
     * Composes getColor(int) with the color overload, so id 3 becomes the fourth ColorYio constant
     * and then that color's license type.
     */
    public ItemType getLicense(int countryId) {
        return getLicense(getColor(countryId));
    }


    /**
     * Mirrors the license cases of getColor(ItemType), so getColor(getLicense(c)) returns c for
     * each of the eight colors.
     */
    public ItemType getLicense(ColorYio colorYio) {
        switch (colorYio) {
            case yellow:
                return ItemType.license_yellow;
            case purple:
                return ItemType.license_purple;
            case green:
                return ItemType.license_green;
            case brown:
                return ItemType.license_brown;
            case cyan:
                return ItemType.license_cyan;
            case red:
                return ItemType.license_red;
            case aqua:
                return ItemType.license_aqua;
            case blue:
                return ItemType.license_blue;
        }
        return null;
    }


    /**
     * Same id-to-color-to-type path as getLicense, but selects the passport of that color.
     */
    public ItemType getPassport(int countryId) {
        return getPassport(getColor(countryId));
    }


    public ItemType getPassport(ColorYio colorYio) {
        switch (colorYio) {
            case yellow:
                return ItemType.passport_yellow;
            case purple:
                return ItemType.passport_purple;
            case green:
                return ItemType.passport_green;
            case brown:
                return ItemType.passport_brown;
            case cyan:
                return ItemType.passport_cyan;
            case red:
                return ItemType.passport_red;
            case aqua:
                return ItemType.passport_aqua;
            case blue:
                return ItemType.passport_blue;
        }
        return null;
    }


    /**
     * Same path again, selecting the money item of the color. getCountryId(getMoney(id)) therefore
     * returns id for any id whose color has a money case.
     */
    public ItemType getMoney(int countryId) {
        return getMoney(getColor(countryId));
    }


    public ItemType getMoney(ColorYio colorYio) {
        switch (colorYio) {
            case yellow:
                return ItemType.money_yellow;
            case purple:
                return ItemType.money_purple;
            case green:
                return ItemType.money_green;
            case brown:
                return ItemType.money_brown;
            case cyan:
                return ItemType.money_cyan;
            case red:
                return ItemType.money_red;
            case aqua:
                return ItemType.money_aqua;
            case blue:
                return ItemType.money_blue;
        }
        return null;
    }


    /**
     * Maps each bleent card type to its item type, with getBuCardType as the reverse table, so a
     * round trip returns the starting card type for every listed case.
     */
    public ItemType getItemType(BuCardType bleentCardType) {
        switch (bleentCardType) {
            case heart:
                return ItemType.bleent_card_heart;
            case chain:
                return ItemType.bleent_card_chain;
            case brush:
                return ItemType.bleent_card_brush;
            case flag:
                return ItemType.bleent_card_flag;
            case boomerang:
                return ItemType.bleent_card_boomerang;
            case bolt:
                return ItemType.bleent_card_bolt;
            case shield:
                return ItemType.bleent_card_shield;
            case mimic:
                return ItemType.bleent_card_mimic;
            case swords1:
                return ItemType.bleent_card_swords1;
            case swords3:
                return ItemType.bleent_card_swords3;
            case swords5:
                return ItemType.bleent_card_swords5;
            case swords7:
                return ItemType.bleent_card_swords7;
            case swords9:
                return ItemType.bleent_card_swords9;
        }
        // Reached only when no case matched the given card type.
        System.out.println("ItemConverter.getItemType: not specified");
        return null;
    }


    /**
     * Same scheme for rjomba cards, paired with getRjCardType below.
     */
    public ItemType getItemType(RjCardType rjCardType) {
        switch (rjCardType) {
            case diskette:
                return ItemType.rjomba_card_diskette;
            case scissors:
                return ItemType.rjomba_card_scissors;
            case key:
                return ItemType.rjomba_card_key;
            case bolt:
                return ItemType.rjomba_card_bolt;
            case boomerang:
                return ItemType.rjomba_card_boomerang;
            case flag:
                return ItemType.rjomba_card_flag;
            case brush:
                return ItemType.rjomba_card_brush;
            case chain:
                return ItemType.rjomba_card_chain;
            case heart:
                return ItemType.rjomba_card_heart;
            case telescope:
                return ItemType.rjomba_card_telescope;
            case magnifier:
                return ItemType.rjomba_card_magnifier;
            case wrench:
                return ItemType.rjomba_card_wrench;
            case frog:
                return ItemType.rjomba_card_frog;
            case dice:
                return ItemType.rjomba_card_dice;
        }
        System.out.println("ItemConverter.getItemType: not specified");
        return null;
    }


    /**
     * Only bleent_card_ item types have a case; any other item type logs its own name and returns
     * null.
     */
    public BuCardType getBuCardType(ItemType itemType) {
        switch (itemType) {
            case bleent_card_bolt:
                return BuCardType.bolt;
            case bleent_card_boomerang:
                return BuCardType.boomerang;
            case bleent_card_swords9:
                return BuCardType.swords9;
            case bleent_card_swords7:
                return BuCardType.swords7;
            case bleent_card_swords5:
                return BuCardType.swords5;
            case bleent_card_swords3:
                return BuCardType.swords3;
            case bleent_card_swords1:
                return BuCardType.swords1;
            case bleent_card_shield:
                return BuCardType.shield;
            case bleent_card_mimic:
                return BuCardType.mimic;
            case bleent_card_heart:
                return BuCardType.heart;
            case bleent_card_chain:
                return BuCardType.chain;
            case bleent_card_brush:
                return BuCardType.brush;
            case bleent_card_flag:
                return BuCardType.flag;
        }
        System.out.println("ItemConverter.getBuCardType: not specified for " + itemType);
        return null;
    }


    /**
     * Reverse of getItemType(RjCardType); any item type that is not an rjomba card logs and
     * returns null.
     */
    public RjCardType getRjCardType(ItemType itemType) {
        switch (itemType) {
            case rjomba_card_bolt:
                return RjCardType.bolt;
            case rjomba_card_boomerang:
                return RjCardType.boomerang;
            case rjomba_card_key:
                return RjCardType.key;
            case rjomba_card_dice:
                return RjCardType.dice;
            case rjomba_card_flag:
                return RjCardType.flag;
            case rjomba_card_frog:
                return RjCardType.frog;
            case rjomba_card_brush:
                return RjCardType.brush;
            case rjomba_card_chain:
                return RjCardType.chain;
            case rjomba_card_heart:
                return RjCardType.heart;
            case rjomba_card_wrench:
                return RjCardType.wrench;
            case rjomba_card_diskette:
                return RjCardType.diskette;
            case rjomba_card_scissors:
                return RjCardType.scissors;
            case rjomba_card_magnifier:
                return RjCardType.magnifier;
            case rjomba_card_telescope:
                return RjCardType.telescope;
        }
        System.out.println("ItemConverter.getRjCardType: not specified");
        return null;
    }


    /**
     * Clears the static instance field.
     */
    public static void initialize() {
        instance = null;
    }


    public static ItemConverter getInstance() {
        return instance == null ? new ItemConverter() : instance;
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }
}
