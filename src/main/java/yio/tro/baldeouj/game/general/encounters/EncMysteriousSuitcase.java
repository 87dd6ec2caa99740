/*
 * Presents three options for a mysterious suitcase. Fight launches a battle that ends in the
 * default reward reaction. Paying PRICE through the service reaction yields a suitcase plus a key.
 * Decline closes the dialog.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdSuitcase;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncMysteriousSuitcase extends AbstractEncounter{


    /**
     * The same value is used in the button label and in the service charge.
     */
    public static final int PRICE = 25;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_mysterious_suitcase",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData(getServiceString("agree", PRICE), getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getAgreeReaction() {
        // generateReward runs while the root node is being built, so the paid items are created
        // before the player chooses.
        return getServiceReaction("item_suitcase", PRICE, getRewardReaction(generateReward()));
    }


    private AbstractItemData[] generateReward() {
        ArrayList<AbstractItemData> items = new ArrayList<>();

        // The suitcase is set up field by field: its type, a stack of 1, and an expectedPrice of
        // 400. It is added together with one key.
        IdSuitcase suitcase = new IdSuitcase();
        suitcase.type = ItemType.suitcase;
        suitcase.stack = 1;
        suitcase.expectedPrice = 400;
        items.add(suitcase);
        items.add(new IdBasic(ItemType.key, 1));

        return items.toArray(new AbstractItemData[0]);
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
