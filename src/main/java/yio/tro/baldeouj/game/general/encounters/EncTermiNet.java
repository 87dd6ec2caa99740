/*
 * A non-hostile, legendary encounter that offers the termi_net quest through two dialog steps. The
 * root's single button opens a follow-up node. There, "agree" adds the quest to questsManager and
 * closes, while "ignore" only closes. hasQuest returns true because accepting here registers a
 * quest.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTermiNet extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.legendary;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_termi_net",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode()))
                }
        );
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_termi_net_a1",
                new ButtonData[]{
                        new ButtonData("agree", getAgreeReaction()),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    /**
     * The quest is added before the scene is closed, so it is already registered once the dialog
     * disappears.
     */
    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.questsManager.add(QuestType.termi_net);
                doCloseScene();
            }
        };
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
