/*
 * Offers a choice to rob a mule or ignore it. Robbing adds a fine of 1,000 right away and then
 * opens a second node whose button hands out a boss-level reward. Ignoring just closes the dialog.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncMule extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_mule_a1",
                new ButtonData[]{
                        new ButtonData("rob", getRobReaction()),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    private Reaction getRobReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The fine is added unconditionally as soon as rob is pressed, before the reward
                // node is shown; nothing is checked first.
                objectsLayer.protagonistManager.addFine(1_000);
                doLaunchSubNode(getRobNode());
            }
        };
    }


    /**
     * The reward is generated when this node is built, which happens inside the rob reaction,
     * before the player presses "...".
     */
    private EncounterNode getRobNode() {
        return new EncounterNode(
                "enc_mule_a2",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(objectsLayer.rewardsWorker.generateBossReward(1)))
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
