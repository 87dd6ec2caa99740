/*
 * Fires when the bar dialog is visible. The tut_bar message shows first, and the tutorial_bleent
 * quest is given only after that dialog closes.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigBar extends SmTrigger{

    @Override
    public boolean check() {
        return Scenes.barDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_bar"),
                getGiveQuestAction(QuestType.tutorial_bleent)
        };
    }
}
