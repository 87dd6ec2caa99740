/*
 * Runs a common, non-hostile text-only encounter. "look_up" opens a follow-up message whose "..."
 * button closes the scene, and "ignore" closes at once. No money or items change.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncSchoolOfFry extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_school_of_fry",
                new ButtonData[]{
                        new ButtonData("look_up", getSubNodeReaction(new EncounterNode(
                                "enc_school_of_fry_a1",
                                new ButtonData[]{
                                        new ButtonData("...", getCloseReaction())
                                }
                        ))),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
