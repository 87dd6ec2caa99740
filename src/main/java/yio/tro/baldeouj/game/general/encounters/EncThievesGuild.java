/*
 * A rare, non-hostile encounter where the player can fight, listen or leave. Listening opens a
 * node that again offers a fight, plus a paid "agree" option that registers the thieves_guild
 * quest. Both fight buttons launch a battle followed by the standard reward. hasQuest returns true
 * because of the paid path.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncThievesGuild extends AbstractEncounter{

    /**
     * Fee for joining. The button label built by getServiceString and the charge made through
     * getServiceReaction both read this one constant, so they stay in step.
     */
    public static final int PRICE = 101;


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_thieves_guild",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("...", getSubNodeReaction(getListenSubNode())),
                        new ButtonData("good_bye", getCloseReaction())
                }
        );
    }


    private EncounterNode getListenSubNode() {
        return new EncounterNode(
                "enc_thieves_guild_a1",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData(getServiceString("agree", PRICE), getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    /**
     * The inner reaction only adds the quest. The charge of PRICE under the "ticket" key, and
     * anything else around it, is handled by getServiceReaction.
     */
    private Reaction getAgreeReaction() {
        return getServiceReaction("ticket", PRICE, new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.questsManager.add(QuestType.thieves_guild);
            }
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public boolean hasQuest() {
        return true;
    }
}
