/*
 * Offers a cargo job: agreeing closes the scene and adds a cargo quest, fighting launches a battle
 * with the standard reward, and declining just closes. hasQuest returns true, which marks this
 * encounter as one that hands out a quest.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCargoQuest extends AbstractEncounter{


    public EncCargoQuest() {

    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_cargo_quest",

                new ButtonData(
                        "fight",
                        getLaunchBattleReaction(getRewardReaction())
                ),

                new ButtonData("agree", getCargoReaction()),
                new ButtonData("decline", getCloseReaction())
        );
    }


    private Reaction getCargoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.questsManager.add(QuestType.cargo);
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
