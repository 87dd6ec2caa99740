/*
 * Rare encounter that reports hasQuest as true. Answering yes opens a sub node where agree closes
 * the scene and registers the anti_card_sect quest; decline and no just close. The root also
 * offers a fight.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAntiCardSectPreacher extends AbstractEncounter{


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public boolean hasQuest() {
        return true;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_anti_card_sect_preacher", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("yes", getSubNodeReaction(getYesSubNode())),
                new ButtonData("no", getCloseReaction())
        });
    }


    private EncounterNode getYesSubNode() {
        return new EncounterNode("enc_anti_card_sect_preacher_a1", new ButtonData[]{
                new ButtonData("agree", getAgreeReaction()),
                new ButtonData("decline", getCloseReaction())
        });
    }


    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The quest is added after the scene closes. This is the only place in the class
                // that touches the quest manager.
                objectsLayer.questsManager.add(QuestType.anti_card_sect);
            }
        };
    }
}
