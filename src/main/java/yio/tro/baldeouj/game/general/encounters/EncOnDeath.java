/*
 * Shows the dialog for the protagonist's death: a single node with one exit button. That button
 * empties the protagonist's inventory, reports the raid exit to the game controller and switches
 * the menu to the hideout.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncOnDeath extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_on_death", new ButtonData[]{
                new ButtonData("exit_raid", new Reaction() {
                    @Override
                    protected void apply() {
                        // Items are cleared before the raid-exit callback runs, so that callback
                        // already sees an empty inventory.
                        objectsLayer.protagonistManager.items.clear();
                        gameController.onExitedFromRaid();
                        MenuSwitcher.getInstance().goToHideout(null);
                    }
                })
        });
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
