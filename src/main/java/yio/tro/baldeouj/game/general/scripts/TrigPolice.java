/*
 * Trigger that fires while the police station dialog is visible; its actions show the police
 * message and then give the tutorial_police quest.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigPolice extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.policeStationDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_police"),
                getGiveQuestAction(QuestType.tutorial_police)
        };
    }
}
