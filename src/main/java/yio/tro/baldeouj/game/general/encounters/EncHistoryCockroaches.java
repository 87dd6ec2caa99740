/*
 * Defines a non-hostile story encounter that plays its four history texts in order, one node per
 * key, each with a single "..." button.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncHistoryCockroaches extends AbstractEncounter {


    String[] keys;


    public EncHistoryCockroaches() {
        keys = new String[]{
                "history_cockroaches0",
                "history_cockroaches1",
                "history_cockroaches2",
                "history_cockroaches3",
        };
    }


    @Override
    protected EncounterNode createRootNode() {
        EncounterNode[] nodes = new EncounterNode[keys.length];

        for (int i = 0; i < keys.length; i++) {
            nodes[i] = new EncounterNode(
                    keys[i],
                    new ButtonData[]{new ButtonData("...", null)}
            );
        }

        // Every button first gets a close reaction, and then all but the last are repointed to
        // open the next node, so only the final text closes the dialog. With keys A, B, C and D
        // the chain runs A to B to C to D, then close.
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
