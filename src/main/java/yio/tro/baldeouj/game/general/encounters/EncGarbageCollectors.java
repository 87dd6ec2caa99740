/*
 * Runs a rare, non-hostile encounter with three paths. Fight launches a battle with a reward and
 * ignore just closes. Agree closes the dialog and registers the garbage_collection quest with the
 * quests manager, which is why hasQuest reports true.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGarbageCollectors extends AbstractEncounter {
    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_garbage_collectors",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("agree", getReaction()),
                        new ButtonData("ignore", getCloseReaction()),
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The scene is closed before the quest is added, matching the close-then-act order
                // of the other reactions in these encounters.
                doCloseScene();
                objectsLayer.questsManager.add(QuestType.garbage_collection);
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
