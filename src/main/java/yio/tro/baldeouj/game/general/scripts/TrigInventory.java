/*
 * Trigger satisfied while the protagonist inventory scene is visible; its one action shows the
 * inventory message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigInventory extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.protagonistInventory.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_inventory")
        };
    }
}
