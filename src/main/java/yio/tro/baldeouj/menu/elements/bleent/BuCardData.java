/*
 * Describes a card by type and color, and can fill itself from an inventory item type, copy
 * another card, or pick a random valid combination. Damage is derived from the swords types,
 * validity is partly decided by the bleent renderer, and ordering follows the type's declaration
 * order.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;

public class BuCardData implements Comparable<BuCardData> {

    public BuCardType type;
    public CardColor color;


    public BuCardData() {
        reset();
    }


    public void reset() {
        type = null;
        color = null;
    }


    public void setBy(BuCardData cardData) {
        type = cardData.type;
        color = cardData.color;
    }


    /**
     * Item types not listed here leave type and color unchanged.
     */
    public void setBy(ItemType itemType) {
        switch (itemType) {
            case bleent_card_bolt:
                setValues(BuCardType.bolt, CardColor.colorful);
                break;
            case bleent_card_boomerang:
                setValues(BuCardType.boomerang, CardColor.black);
                break;
            case bleent_card_swords9:
                setValues(BuCardType.swords9, CardColor.colorful);
                break;
            case bleent_card_swords7:
                setValues(BuCardType.swords7, CardColor.colorful);
                break;
            case bleent_card_swords5:
                setValues(BuCardType.swords5, CardColor.colorful);
                break;
            case bleent_card_swords3:
                setValues(BuCardType.swords3, CardColor.colorful);
                break;
            case bleent_card_swords1:
                setValues(BuCardType.swords1, CardColor.colorful);
                break;
            case bleent_card_shield:
                setValues(BuCardType.shield, CardColor.colorful);
                break;
            case bleent_card_mimic:
                setValues(BuCardType.mimic, CardColor.black);
                break;
            case bleent_card_heart:
                setValues(BuCardType.heart, CardColor.black);
                break;
            case bleent_card_chain:
                setValues(BuCardType.chain, CardColor.black);
                break;
            case bleent_card_brush:
                setValues(BuCardType.brush, CardColor.colorful);
                break;
            case bleent_card_flag:
                setValues(BuCardType.flag, CardColor.black);
                break;
        }
    }


    private void setValues(BuCardType cardType, CardColor cardColor) {
        setType(cardType);
        setColor(cardColor);
    }


    public void setType(BuCardType type) {
        this.type = type;
    }


    public void setColor(CardColor color) {
        this.color = color;
    }


    public boolean equals(BuCardData cardData) {
        return type == cardData.type && color == cardData.color;
    }


    /**
     * The type is drawn once, then colors are redrawn until isValid accepts the pair.
     */
    public void randomize() {
        type = BleentGlobalWorker.getInstance().getRandomCardType(YioGdxGame.random);

        do {
            color = CardColor.values()[YioGdxGame.random.nextInt(CardColor.values().length)];
        }
        while (!isValid());
    }


    public boolean isSwords() {
        return getDamage() > 0;
    }


    int getDamage() {
        // A null type counts as no damage, so isSwords is false for a reset card.
        if (type == null) return 0;

        switch (type) {
            default:
                return 0;
            case swords1:
                return 1;
            case swords3:
                return 3;
            case swords5:
                return 5;
            case swords7:
                return 7;
            case swords9:
                return 9;
        }
    }


    public boolean isValid() {
        if (type == null) return false;
        if (color == null) return false;
        // Colorful is never accepted, so randomize can only produce other colors; the renderer
        // makes the final decision.
        if (color == CardColor.colorful) return false;

        return MenuRenders.renderBleentElement.isValid(this);
    }


    @Override
    public int compareTo(BuCardData o) {
        // Sorting follows BuCardType declaration order, for example chain before bolt before
        // swords9.
        return type.ordinal() - o.type.ordinal();
    }


    @Override
    public String toString() {
        return "[" + color + " " + type + "]";
    }
}
