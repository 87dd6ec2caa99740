/*
 * Sells a teleport for PRICE. The agree button wraps doTeleport in the shared service reaction,
 * and decline simply closes. doTeleport draws random nodes from the world graph until one lies far
 * enough from the protagonist's current node, then teleports the protagonist there.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncJellyfish extends AbstractEncounter {


    /**
     * The same constant feeds the button label through getServiceString and the charge through
     * getServiceReaction, so the two amounts cannot drift apart.
     */
    public static final int PRICE = 42;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_jellyfish",
                new ButtonData[]{
                        new ButtonData(getServiceString("agree", PRICE), getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getAgreeReaction() {
        return getServiceReaction("jellyfish", PRICE, new Reaction() {
            @Override
            protected void apply() {
                doTeleport();
            }
        });
    }


    private void doTeleport() {
        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;
        Node targetNode;
        // Random draws repeat until the distance exceeds 25 times the candidate's radius. For
        // example, a candidate with radius 2 must be more than 50 units away. The current node, at
        // distance 0, is always rejected.
        do {
            targetNode = nodes.get(YioGdxGame.random.nextInt(nodes.size()));
        } while (objectsLayer.protagonistManager.currentNode.position.center.distanceTo(targetNode.position.center) <= 25 * targetNode.position.radius);
        objectsLayer.protagonistManager.teleportTo(targetNode);
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
