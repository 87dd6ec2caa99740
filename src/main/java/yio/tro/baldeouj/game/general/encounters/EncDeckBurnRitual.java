/*
 * Pressing the root button removes every card-deck item from the protagonist's inventory,
 * reporting each loss, and then opens a sub-node whose button closes the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDeckBurnRitual extends AbstractEncounter {
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_deck_burn_ritual",
                new ButtonData("...", getReaction())
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Burning runs before the sub-node launches, so the follow-up message appears only
                // after the inventory has already changed.
                burnAllDecks();
                doLaunchSubNode(getSubNode());
            }
        };
    }


    private EncounterNode getSubNode() {
        return new EncounterNode("enc_deck_burn_ritual_a1",
                new ButtonData("...", getCloseReaction())
        );
    }


    /**
     * Walks the list from the end so that removing an element does not shift the entries still to
     * be visited. notifyAboutItemLoss is called once per removed item, after its removal, and an
     * inventory without decks is left untouched.
     */
    private void burnAllDecks() {
        ArrayList<AbstractItemData> items = objectsLayer.protagonistManager.items;
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = items.get(i);
            if (ItemSpecs.isCardsDeck(itemData.type)) {
                items.remove(itemData);
                notifyAboutItemLoss(itemData);
            }
        }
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
