/*
 * Trigger that fires while the gas station dialog is visible; its actions show the fuel message
 * and then give the tutorial_fuel quest.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigFuel extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.gasStationDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_fuel"),
                getGiveQuestAction(QuestType.tutorial_fuel)
        };
    }
}
