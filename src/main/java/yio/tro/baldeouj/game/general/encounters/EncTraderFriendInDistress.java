/*
 * A rare, non-hostile encounter that can start the save_trader quest. "agree" closes the dialog
 * and then adds the quest, "fight" runs a battle with the standard reward, and "decline" closes.
 * hasQuest returns true because of the agree path.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTraderFriendInDistress extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_trader_friend_in_distress",
                new ButtonData[]{
                        new ButtonData("agree", getAgreeReaction()),
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    /**
     * The scene is closed before the quest is added. This is the reverse of the order used by the
     * smart_fish and termi_net agree reactions.
     */
    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.questsManager.add(QuestType.save_trader);
            }
        };
    }


    @Override
    public boolean hasQuest() {
        return true;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
