/*
 * Shows a hint about the code of the first safe item in the protagonist's inventory. The localized
 * "enc_safe_hint" text has its "[value]" placeholder replaced by the code written as factors taken
 * from 2, 3, 5 and 7. createRootNode fills the divider table before it builds the message, and
 * getDivider depends on that. When there is no safe or no factor is found, the text "2 + 2 = 4" is
 * shown instead.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncSafeHint extends AbstractEncounter{
    /**
     * Candidate factors, tried in ascending order. Stays null until createRootNode runs.
     */
    private int[] dividers;


    @Override
    protected EncounterNode createRootNode() {
        // Must be set before generateMessage, because generateFormula calls getDivider, which
        // reads this array.
        dividers = new int[]{2, 3, 5, 7};

        return new EncounterNode(
                generateMessage(),
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
    }


    private String generateMessage() {
        String key = "enc_safe_hint";
        LanguagesManager languagesManager = LanguagesManager.getInstance();

        // A missing safe reaches the cast as null and is handled inside generateFormula.
        return languagesManager.getString(key).replace("[value]", generateFormula((IdSafe) getSafe()));
    }


    // Writes the safe code as a product of its prime factors
    private String generateFormula(IdSafe safe) {
        if (safe == null) {
            return "2 + 2 = 4";
        }

        ArrayList<Integer> factors = new ArrayList<>();
        int value = safe.code;

        // Divides repeatedly by the smallest listed divisor. For 60 this gives 30, 15, 5 and then
        // 1, so factors holds 2, 2, 3, 5. At 1, getDivider returns 1 and the loop ends.
        while (true) {
            int divider = getDivider(value);
            if (divider != 1) {
                value /= divider;
                factors.add(divider);
            } else {
                break;
            }
        }

        // Reached when the code has none of the listed factors, for example 1 or 11.
        if (factors.size() == 0) {
            return "2 + 2 = 4";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Joins the factors with " * " between them but not after the last one, so 60 becomes "2 *
        // 2 * 3 * 5".
        for (int i = 0; i < factors.size(); i++) {
            int factor = factors.get(i);
            stringBuilder.append(factor);
            if (i < factors.size() - 1) {
                stringBuilder.append(" * ");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Returns the first entry of dividers that divides value evenly, or 1 when none does. Because
     * the entries are ascending, the factors come out in ascending order.
     */
    private int getDivider(int value) {
        for (int i = 0; i < dividers.length; i++) {
            int divider = dividers[i];
            if (value % divider == 0) {
                return divider;
            }
        }
        return 1;
    }


    /**
     * Scans the inventory in order and returns the first safe, or null when there is none.
     */
    AbstractItemData getSafe() {
        for (AbstractItemData data : objectsLayer.protagonistManager.items) {
            if (data.type != ItemType.safe) continue;
            return data;
        }
        return null;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
