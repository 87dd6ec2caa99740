/*
 * Yes/no dialog for refusing a quest, centred vertically at 0.25. setQuest must be called before
 * the question text is built, since that reads quest.type.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractConfirmationScene;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneConfirmRefuseQuest extends AbstractConfirmationScene{

    AbstractQuest quest;


    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Yes closes the dialog, then passes the quest to the quests scene's onRefused; No
                // only closes it.
                Scenes.quests.onRefused(quest);
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        // Builds the confirm text followed by " 'Name'?", where Name is looked up under
        // "quest_name_" plus the quest type.
        return LanguagesManager.getInstance().getString("confirm_refuse_quest") + " '" +
                LanguagesManager.getInstance().getString("quest_name_" + quest.type) + "'?";
    }


    public void setQuest(AbstractQuest quest) {
        this.quest = quest;
    }


    @Override
    protected double getCenterY() {
        return 0.25;
    }

}
