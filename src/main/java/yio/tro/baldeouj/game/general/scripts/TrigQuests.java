/*
 * Trigger satisfied while the quests scene is visible; its one action shows the quests message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigQuests extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.quests.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_quests")
        };
    }
}
