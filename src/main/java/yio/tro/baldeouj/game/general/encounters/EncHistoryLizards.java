/*
 * Defines a non-hostile story encounter that chains its five lizard history texts into a straight
 * sequence of dialog nodes, each advanced by a single "..." button. getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncHistoryLizards extends AbstractEncounter {


    String[] keys;


    public EncHistoryLizards() {
        keys = new String[]{
                "history_lizards0",
                "history_lizards1",
                "history_lizards2",
                "history_lizards3",
                "history_lizards4",
        };
    }


    @Override
    protected EncounterNode createRootNode() {
        // The nodes are created with a null reaction first because each link needs the following
        // node to exist already. The second loop then links node i to node i+1 and leaves the
        // fifth node with a close reaction.
        EncounterNode[] nodes = new EncounterNode[keys.length];

        for (int i = 0; i < keys.length; i++) {
            nodes[i] = new EncounterNode(
                    keys[i],
                    new ButtonData[]{new ButtonData("...", null)}
            );
        }

        for (int i = 0; i < nodes.length; i++) {
            nodes[i].buttonDataArray[0].reaction = getCloseReaction();

            if (i < nodes.length - 1) {
                nodes[i].buttonDataArray[0].reaction = getSubNodeReaction(nodes[i + 1]);
            }
        }

        return nodes[0];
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
