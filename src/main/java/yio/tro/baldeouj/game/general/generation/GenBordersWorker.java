/*
 * Turns country boundaries into borders. It collects each link between nodes of different
 * countries, groups those links into local borders, cuts them all, then re-links a few in each
 * local border as crossings. Nodes still at a border afterwards become checkpoints, and a small
 * random share of the remaining cross-country links mark their nodes as holes in the fence. The
 * border links are found by comparing countryId, so countries must already be assigned.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Link;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;

public class GenBordersWorker extends AbstractGenWorker{

    GenParameters parameters;
    Random random;
    ArrayList<Link> globalBorder;
    ArrayList<GenLocalBorder> localBorders;
    ArrayList<Link> tempLinks;


    public GenBordersWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        parameters = null;
        random = null;
        globalBorder = new ArrayList<>();
        localBorders = new ArrayList<>();
        tempLinks = new ArrayList<>();
    }


    @Override
    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;

        updateGlobalBorder();
        updateLocalBorders();
        cutAllBorders();
        addFewBorderCrossings();
        morphIntoCheckpoints();
        addSomeHolesInTheFence();
    }


    private void addSomeHolesInTheFence() {
        // Recollects the cross-country links from the current graph, so this sees the graph as it
        // stands after cutting and crossings.
        updateGlobalBorder();

        // keep only a small random part of the border links
        int targetQuantity = (int) (globalBorder.size() * 0.15) + (random.nextInt(3) - 1);
        // Keeps about 15% of the links, shifted by -1, 0 or +1 at random; e.g. 40 links give 6
        // plus the shift. When the result is below one, no holes are made.
        if (targetQuantity < 1) return;

        Link link;
        while (globalBorder.size() > targetQuantity) {
            link = globalBorder.get(random.nextInt(globalBorder.size()));
            globalBorder.remove(link);
        }

        // mark nodes
        for (Link link2 : globalBorder) {
            link2.node1.setType(NodeType.hole_in_the_fence);
            link2.node2.setType(NodeType.hole_in_the_fence);
        }
    }


    private void morphIntoCheckpoints() {
        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;
        for (Node node : nodes) {
            if (!node.isAtBorder()) continue;
            node.setType(NodeType.checkpoint);
        }
    }


    private void addFewBorderCrossings() {
        for (GenLocalBorder localBorder : localBorders) {
            // Each local border gets two to four crossing attempts; an attempt that finds no
            // eligible link adds nothing.
            int c = random.nextInt(3) + 2;
            for (int i = 0; i < c; i++) {
                addBorderCrossing(localBorder);
            }
        }
    }


    void addBorderCrossing(GenLocalBorder localBorder) {
        Link link = findLinkToBeEnabledAsBorderCrossing(localBorder);
        if (link == null) return;

        Node.link(link.node1, link.node2);
    }


    Link findLinkToBeEnabledAsBorderCrossing(GenLocalBorder localBorder) {
        tempLinks.clear();
        for (Link link : localBorder.links) {
            if (!canBeEnabledAsBorderCrossing(link)) continue;
            tempLinks.add(link);
        }

        // Returns null when no link in this local border qualifies.
        if (tempLinks.size() == 0) return null;
        return tempLinks.get(random.nextInt(tempLinks.size()));
    }


    boolean canBeEnabledAsBorderCrossing(Link link) {
        if (link.node1.isAtBorder()) return false;
        if (link.node2.isAtBorder()) return false;
        return true;
    }


    private void cutAllBorders() {
        for (Link link : globalBorder) {
            Node.unlink(link.node1, link.node2);
        }
    }


    private void updateLocalBorders() {
        localBorders.clear();

        GenLocalBorder localBorder;
        // Each border link joins the first local border that accepts it or starts a new one built
        // from it, so the grouping depends on the order of the links.
        for (Link link : globalBorder) {
            localBorder = findCorrespondingLocalBorder(link);
            if (localBorder == null) {
                localBorder = new GenLocalBorder();
                localBorder.setBy(link);
                localBorders.add(localBorder);
            }

            localBorder.links.add(link);
        }
    }


    GenLocalBorder findCorrespondingLocalBorder(Link link) {
        for (GenLocalBorder localBorder : localBorders) {
            if (localBorder.shouldContain(link)) {
                return localBorder;
            }
        }
        return null;
    }


    void updateGlobalBorder() {
        globalBorder.clear();

        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;

        Link link;
        for (Node node : nodes) {
            for (Node adj : node.adjacentNodes) {
                if (node.countryId == adj.countryId) continue;
                // Each neighbouring pair is seen from both ends; skipping the end with the larger
                // id records it once.
                if (node.id > adj.id) continue;

                link = new Link(objectsLayer.worldGraphManager);
                link.setNodes(node, adj);
                globalBorder.add(link);
            }
        }
    }
}
