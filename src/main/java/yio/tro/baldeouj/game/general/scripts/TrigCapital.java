/*
 * Fires when the capital dialog is visible and queues one message, tut_capital, with no quest.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigCapital extends SmTrigger{

    @Override
    public boolean check() {
        return Scenes.capitalDialog.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_capital")
        };
    }
}
