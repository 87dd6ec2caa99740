/*
 * Plays a short rare encounter whose one side effect is clearing the goodGenie flag that
 * EncGenieFromBottle sets on its good-mood path. The flag is cleared before the follow-up message
 * opens, and the single button on that message closes the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGenieAgain extends AbstractEncounter {


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_genie_again",
                new ButtonData[]{
                        new ButtonData("...", getReaction()),
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.uniqueEventsManager.goodGenie = false;
                doLaunchSubNode(getSubNode());
            }
        };
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_genie_again_a1",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction()),
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
