/*
 * A non-hostile, scripted follow-up for the save_trader quest. Fighting launches a battle, passing
 * an extra 2f argument, and ends in the standard reward. Ignoring closes the dialog and marks the
 * quest as failed. Losing the battle also marks it as failed, through the getDefeatReaction
 * override.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuSaveTrader;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTraderFriendFound extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_trader_friend_found",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(2f, getRewardReaction())),
                        new ButtonData("ignore", getIgnoreReaction())
                }
        );
    }


    @Override
    protected Reaction getDefeatReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                tagFailure();
            }
        };
    }


    private Reaction getIgnoreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                tagFailure();
            }
        };
    }


    /**
     * Expects the save_trader quest to be present and to be a QuSaveTrader. The cast throws
     * ClassCastException if a different quest class is stored under that type.
     */
    private void tagFailure() {
        QuSaveTrader quest = (QuSaveTrader) objectsLayer.questsManager.getQuest(QuestType.save_trader);
        quest.failure = true;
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
