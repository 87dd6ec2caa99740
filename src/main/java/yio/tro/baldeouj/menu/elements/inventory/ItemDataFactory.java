/*
 * Maps each item type to its AbstractItemData subclass and builds initialized instances, either
 * new for a type or decoded from a serialized string. Types without a dedicated class fall back to
 * IdBasic. The nine license types share IdLicense, and both deck types share IdDeck.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdBond;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdCheapSafe;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.IdLicense;
import yio.tro.baldeouj.game.general.items.IdMiniGame;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.IdPrinter;
import yio.tro.baldeouj.game.general.items.IdProphecy;
import yio.tro.baldeouj.game.general.items.IdQuantumEcholocator;
import yio.tro.baldeouj.game.general.items.IdRecipeNote;
import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.game.general.items.IdSuitcase;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.IdVisa;
import yio.tro.baldeouj.game.general.items.ItemType;

public class ItemDataFactory {

    /**
     * Scratch object that each create(String) call reuses only to read the type before the real
     * object is built.
     */
    private static final IdBasic tempData = new IdBasic();


    /**
     * Any type not listed here gets a plain IdBasic, so a type needs its own case to get
     * specialised data.
     */
    private static AbstractItemData createRawObject(ItemType itemType) {
        switch (itemType) {
            default:
                return new IdBasic();

            case printer:
                return new IdPrinter();

            case quantum_echolocator:
                return new IdQuantumEcholocator();

            case cheap_safe:
                return new IdCheapSafe();

            case treasure_map:
                return new IdTreasureMap();

            case recipe_note:
                return new IdRecipeNote();

            case capsule:
                return new IdCapsule();

            case bond:
                return new IdBond();

            case prophecy:
                return new IdProphecy();

            case license_aqua:
            case license_blue:
            case license_red:
            case license_cyan:
            case license_brown:
            case license_green:
            case license_purple:
            case license_yellow:
            case license_fake:
                return new IdLicense();

            case visa:
                return new IdVisa();

            case deck_bleent:
            case deck_rjomba:
                return new IdDeck();

            case mini_game:
                return new IdMiniGame();

            case paper_note:
                return new IdPaperNote();

            case safe:
                return new IdSafe();

            case suitcase:
                return new IdSuitcase();

        }
    }
    /**
     * Each object starts with its type set and a stack of 1, whatever its subclass.
     */
    public static AbstractItemData create(ItemType itemType) {
        AbstractItemData data = createRawObject(itemType);
        data.type = itemType;
        data.stack = 1;
        return data;
    }


    /**
     * Decodes twice: first into the scratch IdBasic to learn the type, then into the matching
     * subclass, so the full string is read by the class built for that type.
     */
    public static AbstractItemData create(String rawData) {
        tempData.decode(rawData);
        AbstractItemData originalData = create(tempData.type);
        originalData.decode(rawData);
        return originalData;
    }
}
