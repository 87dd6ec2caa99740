/*
 * Rebuilds the world graph's node list from the "nodes" section. It clears the existing nodes,
 * then for each comma-separated code of at least five characters adds a fresh node and lets it
 * decode itself, so the list follows the section's order.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;

public class IwNodes extends AbstractImportWorker{

    public IwNodes(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "nodes";
    }


    @Override
    protected void apply() {
        WorldGraphManager worldGraphManager = getObjectsLayer().worldGraphManager;
        worldGraphManager.nodes.clear();
        String[] split = source.split(",");

        for (String code : split) {
            if (code.length() < 5) continue; // node code contains at least 5 chars

            Node node = worldGraphManager.addNode();
            node.decode(code);
        }
    }

}
