/*
 * Runs a rare, non-hostile event whose sub node shows a repeated error text and asks the player to
 * help or ignore. Helping rolls check(0.66). Success leads to a node with the reward reaction.
 * Failure leads to a node whose button deals one damage and then shows a final node before
 * closing. The first sub node is built together with the root; the later nodes are built when
 * their reactions run.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncRandomTeleportation extends AbstractEncounter{

    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_random_teleportation", new ButtonData[]{
                new ButtonData("...", getSubNodeReaction(getSubNode()))
        });
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(generateNpeMessage(), new ButtonData[]{
                new ButtonData("help", getHelpReaction()),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    /**
     * Replaces the [error] token of the localized text with a fixed quoted message; the message is
     * literal text, not an exception raised by the game.
     */
    private String generateNpeMessage() {
        String s = LanguagesManager.getInstance().getString("enc_random_teleportation_a1");
        s = s.replace("[error]", "'Null pointer exception detected. Null pointer exception detected. Null pointer exception detected. Null...'");
        return s;
    }


    private Reaction getHelpReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The outcome is decided anew each time help is pressed.
                if (check(0.66)) {
                    doLaunchSubNode(getSuccessNode());
                } else {
                    doLaunchSubNode(getFailureNode());
                }
            }
        };
    }


    private EncounterNode getFailureNode() {
        return new EncounterNode("enc_random_teleportation_b2", new ButtonData[]{
                new ButtonData("...", new Reaction() {
                    @Override
                    protected void apply() {
                        // Damage is applied when the player acknowledges the failure node, before
                        // the closing node is launched.
                        objectsLayer.protagonistManager.doApplyDamage(1);
                        doLaunchSubNode(getFailureFinishNode());
                    }
                })
        });
    }


    private EncounterNode getFailureFinishNode() {
        return new EncounterNode("enc_random_teleportation_b3", new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    private EncounterNode getSuccessNode() {
        return new EncounterNode("enc_random_teleportation_b1", new ButtonData[]{
                new ButtonData("...", getRewardReaction())
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
