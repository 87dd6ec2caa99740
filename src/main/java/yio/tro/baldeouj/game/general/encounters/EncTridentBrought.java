/*
 * A non-hostile, scripted encounter that swaps the protagonist's junk trident for a fish language
 * stone. Its button removes junk_trident items, appends one fish_language_stone directly to the
 * items list, then opens a closing page.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTridentBrought extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_trident_brought",
                new ButtonData[]{
                        new ButtonData("...", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // No check is made that a trident is held, so the stone is added even when the
                // inventory has no junk_trident. The item swap happens before the follow-up page
                // is launched.
                objectsLayer.protagonistManager.removeItems(ItemType.junk_trident);
                objectsLayer.protagonistManager.items.add(new IdBasic(ItemType.fish_language_stone, 1));
                doLaunchSubNode(getSubNode());
            }
        };
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_trident_brought_a1",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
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
