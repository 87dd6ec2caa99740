/*
 * Non-hostile encounter whose root offers join, fight or ignore. Joining branches on check(0.66).
 * Success opens a node that allows either a fight or leaving. Failure opens a node where fighting
 * is the only choice.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPoliceChase extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_police_chase", new ButtonData[]{
                new ButtonData("join", getJoinReaction()),
                new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private Reaction getJoinReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Each node is built only when the button is pressed, after the check has picked
                // the branch.
                if (check(0.66)) {
                    doLaunchSubNode(getSubNodeSuccess());
                } else {
                    doLaunchSubNode(getSubNodeFail());
                }
            }
        };
    }


    /**
     * Every fight button in this encounter uses the same battle argument 3 and the inherited
     * reward reaction.
     */
    private EncounterNode getSubNodeFail() {
        return new EncounterNode("enc_police_chase_a2", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction()))
        });
    }


    private EncounterNode getSubNodeSuccess() {
        return new EncounterNode("enc_police_chase_a1", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(3, getRewardReaction())),
                new ButtonData("good_bye", getCloseReaction())
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
