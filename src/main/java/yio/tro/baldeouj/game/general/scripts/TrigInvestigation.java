/*
 * Trigger satisfied while the investigation scene is visible; its one action shows the
 * investigation message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigInvestigation extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.investigation.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_investigation")
        };
    }
}
