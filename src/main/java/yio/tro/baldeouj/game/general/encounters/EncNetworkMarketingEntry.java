/*
 * Runs a chain of dialog nodes that can end in the network_marketing quest. The root's ignore
 * leads to a1, a1's ignore leads to a2, a2's agree leads to a3, and a3's button adds the quest and
 * closes. Fight, offered on the first three nodes, launches a battle with the default reward.
 * Decline on a2 closes without adding the quest.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncNetworkMarketingEntry extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        // Every node in the chain is built as soon as the root is created, because each
        // getSubNodeReaction call receives an already constructed node.
        return new EncounterNode(
                "enc_network_marketing_entry",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("ignore", getSubNodeReaction(getIgnoreNode()))
                }
        );
    }


    private EncounterNode getIgnoreNode() {
        return new EncounterNode(
                "enc_network_marketing_entry_a1",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("ignore", getSubNodeReaction(getProposalNode()))
                }
        );
    }


    private EncounterNode getProposalNode() {
        return new EncounterNode(
                "enc_network_marketing_entry_a2",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("agree", getSubNodeReaction(getAgreeNode())),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private EncounterNode getAgreeNode() {
        return new EncounterNode(
                "enc_network_marketing_entry_a3",
                new ButtonData[]{
                        new ButtonData("...", getExitReaction())
                }
        );
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // This is the only place the quest is added, and it happens before the dialog
                // closes.
                objectsLayer.questsManager.add(QuestType.network_marketing);
                doCloseScene();
            }
        };
    }


    /**
     * Returns true, in line with the agree path above, which adds a quest.
     */
    @Override
    public boolean hasQuest() {
        return true;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
