/*
 * Trigger whose check always passes, so it is ready whenever evaluated; its single action launches
 * the tutorial_lore encounter.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.encounters.EncounterType;

public class TrigHelloLore extends SmTrigger{
    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                new SmAction() {
                    @Override
                    public void apply() {
                        doLaunchEncounter(EncounterType.tutorial_lore);
                    }
                }
        };
    }


    @Override
    public boolean check() {
        return true;
    }
}
