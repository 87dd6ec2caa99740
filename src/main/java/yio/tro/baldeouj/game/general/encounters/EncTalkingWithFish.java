/*
 * A non-hostile, scripted encounter with one button that reveals unexplored map nodes around the
 * protagonist and then closes the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTalkingWithFish extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_talking_with_fish",
                new ButtonData[]{
                        new ButtonData("good_bye", getReaction())
                }
        );
    }


    /**
     * A world node becomes known if it is still in the unknown scout state and its center lies
     * within twice the grid's sector size of the current node. Nodes already in any other state
     * are left as they are. With a sectorSize of 50 the radius is 100, and a node exactly 100 away
     * is still revealed, because only distances strictly greater than the radius are skipped.
     */
    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Node currentNode = objectsLayer.protagonistManager.currentNode;
                float sectorSize = objectsLayer.worldGraphManager.gridManager.sectorSize;
                for (Node node : objectsLayer.worldGraphManager.nodes) {
                    if (node.scoutState != ScoutState.unknown) continue;
                    if (currentNode.position.center.distanceTo(node.position.center) > 2 * sectorSize) continue;
                    node.setScoutState(ScoutState.known);
                }
                doCloseScene();
            }
        };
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
