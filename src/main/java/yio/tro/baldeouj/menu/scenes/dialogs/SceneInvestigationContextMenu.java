/*
 * Context menu with three investigation options: employees, clients and search. Each option first
 * destroys every visible AbstractDialogScene and then this menu. It then either launches a new
 * encounter of the matching type from the encounters factory, or opens the search scene and loads
 * its desks.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneInvestigationContextMenu extends AbstractContextMenu {

    @Override
    public void loadItems() {
        contextMenuElement.loadItems(new ButtonData[]{
                new ButtonData("employees", getEmployeesReaction()),
                new ButtonData("clients", getClientsReaction()),
                new ButtonData("search", getSearchReaction()),
        });
    }


    private Reaction getSearchReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroyAllDialogs();
                destroy();
                Scenes.search.create();
                // Desks are loaded only after the search scene has been created.
                Scenes.search.loadDesks();
            }
        };
    }


    private Reaction getClientsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroyAllDialogs();
                destroy();
                getObjectsLayer().encountersManager.factory.create(EncounterType.investigate_clients).launch();
            }
        };
    }


    private Reaction getEmployeesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroyAllDialogs();
                destroy();
                getObjectsLayer().encountersManager.factory.create(EncounterType.investigate_employees).launch();
            }
        };
    }


    private void destroyAllDialogs() {
        // Walks every registered scene, skipping hidden ones and any that are not
        // AbstractDialogScene instances.
        for (SceneYio sceneYio : SceneYio.sceneList) {
            if (!sceneYio.isCurrentlyVisible()) continue;
            if (!(sceneYio instanceof AbstractDialogScene)) continue;

            sceneYio.destroy();
        }
    }
}
