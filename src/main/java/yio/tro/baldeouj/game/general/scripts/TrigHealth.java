/*
 * Trigger that fires when the protagonist's hp is exactly 1; its actions show the health message,
 * then give a lifebuoy and restore hp.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.items.ItemType;

public class TrigHealth extends SmTrigger{
    @Override
    public boolean check() {
        return objectsLayer.protagonistManager.hp == 1;
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_health"),
                new SmAction() {
                    @Override
                    public void apply() {
                        doGiveItem(ItemType.lifebuoy);
                        // hp is set to a fixed 3 rather than increased, so the result does not
                        // depend on the hp of 1 that fired the check.
                        objectsLayer.protagonistManager.hp = 3;
                        objectsLayer.protagonistManager.doHealDronesByLifebuoy();
                    }
                }
        };
    }
}
