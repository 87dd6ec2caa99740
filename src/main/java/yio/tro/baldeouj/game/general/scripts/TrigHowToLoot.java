/*
 * Tutorial trigger that fires while the reward-receiving scene is visible and then shows the
 * looting tutorial message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigHowToLoot extends SmTrigger{

    @Override
    public boolean check() {
        if (!Scenes.receiveReward.isCurrentlyVisible()) return false;
        return true;
    }

    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_how_to_loot")
        };
    }
}
