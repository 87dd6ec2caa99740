/*
 * Fires on the checkpoint greeting scene. Because actions wait for the message dialog to close,
 * tut_checkpoint1 follows tut_checkpoint0, and then tutorial_countries is given.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigCheckpoint extends SmTrigger{

    @Override
    public boolean check() {
        return Scenes.checkpointHello.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_checkpoint0"),
                getShowMessageAction("tut_checkpoint1"),
                getGiveQuestAction(QuestType.tutorial_countries)
        };
    }
}
