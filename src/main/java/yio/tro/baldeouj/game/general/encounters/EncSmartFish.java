/*
 * A non-hostile, legendary encounter that offers the smart_fish quest through a two-step dialog.
 * The root node's only button opens a follow-up node. On that node, "agree" registers the quest
 * and closes the scene, and "ignore" closes it with no quest. hasQuest returns true to match the
 * agree path.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncSmartFish extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.legendary;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_smart_fish",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode()))
                }
        );
    }


    private EncounterNode getSubNode() {
        return new EncounterNode(
                "enc_smart_fish_a1",
                new ButtonData[]{
                        new ButtonData("agree", getAgreeReaction()),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    /**
     * The quest is registered before doCloseScene runs, so it is already in questsManager by the
     * time the scene goes away.
     */
    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.questsManager.add(QuestType.smart_fish);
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
