/*
 * Restores the protagonist from the space-separated "protagonist" section. The values are node id,
 * submarine view index, layout name, last capital id and time, plus an optional sixth value stored
 * in hp.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class IwProtagonist extends AbstractImportWorker {

    public IwProtagonist(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "protagonist";
    }


    @Override
    protected void apply() {
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        String[] split = source.split(" ");
        int nodeId = Integer.valueOf(split[0]);
        int svi = Integer.valueOf(split[1]); // submarine view index

        // Spawning looks the node up by id, so nodes must be imported first. Player sight is cast
        // right after the spawn.
        protagonistManager.setSubmarineViewIndex(svi);
        protagonistManager.spawn(getObjectsLayer().worldGraphManager.getNode(nodeId));
        getObjectsLayer().scoutingManager.castPlayerSight();

        LayoutType lastLayout = LayoutType.valueOf(split[2]);
        protagonistManager.setLayoutType(lastLayout);

        int lastCapitalId = Integer.valueOf(split[3]);
        // -1 marks that no capital was visited and leaves lastVisitedCapital as it was.
        if (lastCapitalId != -1) {
            protagonistManager.lastVisitedCapital = getObjectsLayer().worldGraphManager.getNode(lastCapitalId);
        }

        protagonistManager.time = Integer.valueOf(split[4]);

        // hp is read only when a sixth token exists. For "12 0 <layout> -1 340", time becomes 340
        // and hp keeps its current value.
        if (split.length > 5) {
            protagonistManager.hp = Integer.valueOf(split[5]);
        }
    }

}
