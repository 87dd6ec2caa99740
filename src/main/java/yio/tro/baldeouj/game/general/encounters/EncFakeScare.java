/*
 * Presents a rare, non-hostile encounter with two choices. Staying shows one follow-up message
 * whose only button closes the scene. Running away closes the dialog and moves the protagonist
 * back. The stay node is built inline along with the root, since it carries no logic beyond a
 * close button.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncFakeScare extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_fake_scare",
                new ButtonData[]{
                        new ButtonData("run_away", getRunAwayReaction()),
                        new ButtonData(
                                "stay",
                                getSubNodeReaction(new EncounterNode(
                                        "enc_fake_scare_a1",
                                        new ButtonData[]{
                                                new ButtonData("...", getCloseReaction()),
                                        }
                                ))
                        ),
                }
        );
    }


    private Reaction getRunAwayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The scene is closed first and goBack() runs after, the same order the leave
                // reaction of the gas station encounter uses.
                doCloseScene();
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
