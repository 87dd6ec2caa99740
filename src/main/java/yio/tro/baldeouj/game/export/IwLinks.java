/*
 * Rebuilds the links between world-graph nodes from the "links" section, a comma-separated list of
 * "a b vi" codes: two node ids and a visualization index. It makes two passes over the list. The
 * first joins every node pair; the second, after updateLinks, finds each link and sets its
 * visualization. The nodes must already exist, so this runs after the nodes section.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;

public class IwLinks extends AbstractImportWorker {

    public IwLinks(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "links";
    }


    @Override
    protected void apply() {
        loadAdjacentNodes();
        loadVisualizations();
    }


    private void loadVisualizations() {
        WorldGraphManager worldGraphManager = getObjectsLayer().worldGraphManager;
        String[] split;
        String[] split2 = source.split(",");
        int a, b, vi;
        worldGraphManager.updateLinks();

        for (String code : split2) {
            // Pieces under three characters, such as an empty one between two commas, are skipped.
            if (code.length() < 3) continue; // link code contains at least 3 chars

            split = code.split(" ");
            a = Integer.valueOf(split[0]);
            b = Integer.valueOf(split[1]);
            vi = Integer.valueOf(split[2]); // visualization index

            // For the code "3 7 2" this finds the link between nodes 3 and 7 and gives it
            // visualization index 2.
            worldGraphManager.findLink(
                    worldGraphManager.getNode(a),
                    worldGraphManager.getNode(b)
            ).initVisualization(vi);
        }
    }


    private void loadAdjacentNodes() {
        WorldGraphManager worldGraphManager = getObjectsLayer().worldGraphManager;
        String[] split;
        String[] split2 = source.split(",");
        int a, b;

        for (String code : split2) {
            if (code.length() < 3) continue; // link code contains at least 3 chars

            split = code.split(" ");
            a = Integer.valueOf(split[0]);
            b = Integer.valueOf(split[1]);
            Node.link(
                    worldGraphManager.getNode(a),
                    worldGraphManager.getNode(b)
            );
        }
    }

}
