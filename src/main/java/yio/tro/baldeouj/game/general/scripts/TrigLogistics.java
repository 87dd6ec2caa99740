/*
 * Trigger that fires while the logistics dialog is visible; its actions show the logistics message
 * and then give the tutorial_logistics quest.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigLogistics extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.logisticsDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_logistics"),
                getGiveQuestAction(QuestType.tutorial_logistics)
        };
    }
}
