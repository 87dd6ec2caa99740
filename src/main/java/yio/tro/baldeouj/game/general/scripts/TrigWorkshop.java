/*
 * Trigger that fires while the workshop dialog is visible; its actions show the workshop message
 * and then give the tutorial_workshop quest.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigWorkshop extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.workshopDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_workshop"),
                getGiveQuestAction(QuestType.tutorial_workshop)
        };
    }
}
