/*
 * Resolves the find-blackmailer quest. The root's single button looks up that quest, clears the
 * detective manager, and shows a success or failure node depending on the quest's
 * targetIdentifiedCorrectly flag. Success gives a reward of several near-full stacks of the
 * current country's money. Failure names the person the player chose. getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuFindBlackmailer;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBlackmailerFound extends AbstractEncounter{
    
    
    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_blackmailer_found_entry", new ButtonData[]{
                new ButtonData("...", getReaction())
        });
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The cast assumes the quest manager holds a find_blackmailer quest of class
                // QuFindBlackmailer at this point.
                QuFindBlackmailer quest = (QuFindBlackmailer) objectsLayer.questsManager.getQuest(QuestType.find_blackmailer);
                // This runs before the branch, so it happens on both the success and the failure
                // path.
                objectsLayer.detectiveManager.clear();
                if (quest.targetIdentifiedCorrectly) {
                    doLaunchSubNode(getSuccessNode());
                } else {
                    doLaunchSubNode(getFailureNode(quest));
                }
            }
        };
    }


    private EncounterNode getFailureNode(QuFindBlackmailer quest) {
        LanguagesManager lm = LanguagesManager.getInstance();
        String text = lm.getString("enc_blackmailer_found_failure");
        // Fills the [person] placeholder with the full name of the person whose id the quest
        // stored as chosen.
        text = text.replace("[person]", objectsLayer.personsManager.getPerson(quest.chosenPersonId).getFullName());
        return new EncounterNode(text, new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    private EncounterNode getSuccessNode() {
        return new EncounterNode("enc_blackmailer_found_success", new ButtonData[]{
                new ButtonData("receive_reward", getRewardReaction(generateReward()))
        });
    }


    private AbstractItemData[] generateReward() {
        ArrayList<IdBasic> list = new ArrayList<>();
        int countryId = getCurrentCountryId();
        ItemType item = ItemConverter.getInstance().getMoney(countryId);
        int stackLimit = ItemSpecs.getStackLimit(item);
        // Gives 3 to 5 stacks of the same money item, each equal to the stack limit minus 0 to 49.
        int amount = 3 + YioGdxGame.random.nextInt(3);
        for (int i = 0; i < amount; i++) {
            int q = stackLimit - YioGdxGame.random.nextInt(50);
            list.add(new IdBasic(item, q));
        }
        return list.toArray(new AbstractItemData[0]);
    }
}
