/*
 * Context menu offering contraband and licence lists. Either option closes this menu and both
 * checkpoint scenes, then launches a new list encounter from the encounters factory. The two
 * reactions differ only in the encounter type they create.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneLawsContextMenu extends AbstractContextMenu {

    @Override
    public void loadItems() {
        contextMenuElement.loadItems(new ButtonData[]{
                new ButtonData("contraband", getContrabandReaction()),
                new ButtonData("licenses", getLicensesReaction()),
        });
    }


    private Reaction getLicensesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // Both checkpoint scenes are destroyed regardless of which one is open.
                Scenes.checkpointSuccess.destroy();
                Scenes.checkpointAfterCheck.destroy();
                getObjectsLayer().encountersManager.factory.create(EncounterType.licenses_list).launch();
            }
        };
    }


    private Reaction getContrabandReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.checkpointSuccess.destroy();
                Scenes.checkpointAfterCheck.destroy();
                getObjectsLayer().encountersManager.factory.create(EncounterType.contraband_list).launch();
            }
        };
    }

}
