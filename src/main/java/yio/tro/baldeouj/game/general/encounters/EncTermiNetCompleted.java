/*
 * A non-hostile, scripted encounter of two dialog pages with no rarity. The second page shows
 * three buttons, "ignore", "decline" and "good_bye", and all three use the same close reaction.
 * The choice therefore changes only the label, never the outcome.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTermiNetCompleted extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_termi_net_completed",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode()))
                }
        );
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_termi_net_completed_a1",
                new ButtonData[]{
                        new ButtonData("ignore", getCloseReaction()),
                        new ButtonData("decline", getCloseReaction()),
                        new ButtonData("good_bye", getCloseReaction())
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
