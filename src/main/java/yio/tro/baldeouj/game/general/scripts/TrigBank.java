/*
 * Fires when the bank dialog is visible. It queues the tut_bank message and then the bank tutorial
 * quest, which is given after the message dialog closes.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigBank extends SmTrigger{

    @Override
    public boolean check() {
        return Scenes.bankDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_bank"),
                getGiveQuestAction(QuestType.tutorial_bank)
        };
    }
}
