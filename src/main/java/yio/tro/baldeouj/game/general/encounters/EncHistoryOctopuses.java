/*
 * Defines a non-hostile story encounter that shows its six octopus history texts one after another
 * before the dialog closes, each node offering only a "..." button that leads onward.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncHistoryOctopuses extends AbstractEncounter {


    String[] keys;


    public EncHistoryOctopuses() {
        keys = new String[]{
                "history_octopuses0",
                "history_octopuses1",
                "history_octopuses2",
                "history_octopuses3",
                "history_octopuses4",
                "history_octopuses5",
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

        // The close reaction set first survives only on the last node, index 5. For indices 0 to 4
        // the condition i < 5 holds, so it is replaced with a link to the next node.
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
