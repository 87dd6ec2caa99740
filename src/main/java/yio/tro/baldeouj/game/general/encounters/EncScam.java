/*
 * Runs a common, non-hostile encounter offering a battle, a purchase for PRICE, or declining. The
 * purchase goes through the base getServiceReaction with the label "FFF" and the price. The inner
 * reaction it receives puts one futures paper note into the protagonist's inventory.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.PnType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncScam extends AbstractEncounter{

    /**
     * Amount shown on the agree button and passed to getServiceReaction.
     */
    public static final int PRICE = 99;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_scam",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData(getServiceString("agree", PRICE), getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getAgreeReaction() {
        return getServiceReaction("FFF", PRICE, new Reaction() {
            @Override
            protected void apply() {
                // Adds the note straight to the items list rather than through doGiveReward.
                objectsLayer.protagonistManager.items.add(createFuturesContract());
            }
        });
    }


    /**
     * Builds a paper note through the factory, sets its type and a stack of 1, and marks it as the
     * futures kind. The cast depends on the factory returning an IdPaperNote for paper_note.
     */
    private AbstractItemData createFuturesContract() {
        AbstractItemData data = ItemDataFactory.create(ItemType.paper_note);

        data.type = ItemType.paper_note;
        data.stack = 1;
        IdPaperNote idPaperNote = (IdPaperNote) data;
        idPaperNote.pnType = PnType.futures;

        return idPaperNote;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
