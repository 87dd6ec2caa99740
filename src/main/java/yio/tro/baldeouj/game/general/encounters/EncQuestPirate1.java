/*
 * Presents a pirate quest encounter where the player either fights, with the reward reaction on a
 * win, or spares the pirate. Sparing closes the scene and sets the spared flag on the pirate
 * quest.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuPirate;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncQuestPirate1 extends AbstractEncounter{
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_quest_pirate1", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("spare", getSpareReaction())
        });
    }


    private Reaction getSpareReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The cast requires the quest stored under QuestType.pirate to be a QuPirate, and
                // the quest must exist when spare is pressed.
                QuPirate quest = (QuPirate) objectsLayer.questsManager.getQuest(QuestType.pirate);
                quest.spared = true;
            }
        };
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
