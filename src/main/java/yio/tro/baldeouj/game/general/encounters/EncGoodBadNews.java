/*
 * Defines a rare, non-hostile encounter where the player can fight at once or ask for the good or
 * the bad news. The bad branch only leads to a fight with a reward. The good branch and its silent
 * follow-up each offer a boss reward generated with the argument 0.66.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGoodBadNews extends AbstractEncounter {


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_good_bad_news",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("good", getSubNodeReaction(getGoodSubNode())),
                        new ButtonData("bad", getSubNodeReaction(getBadSubNode())),
                }
        );
    }


    private EncounterNode getBadSubNode() {
        return new EncounterNode(
                "enc_good_bad_news_b1",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                }
        );
    }


    /**
     * Both this node and the silent-question node are built when the root is created. Two separate
     * boss rewards are therefore rolled up front, and the one granted depends on which of the two
     * nodes the player accepts it from.
     */
    private EncounterNode getGoodSubNode() {
        return new EncounterNode(
                "enc_good_bad_news_a1",
                new ButtonData[]{
                        new ButtonData("receive_reward", getRewardReaction(objectsLayer.rewardsWorker.generateBossReward(0.66f))),
                        new ButtonData("...", getSubNodeReaction(getSilentQuestionSubNode())),
                }
        );
    }


    private EncounterNode getSilentQuestionSubNode() {
        return new EncounterNode(
                "enc_good_bad_news_a2",
                new ButtonData[]{
                        new ButtonData("receive_reward", getRewardReaction(objectsLayer.rewardsWorker.generateBossReward(0.66f))),
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
