/*
 * Runs a fetch-and-deliver quest: obtain a mini_game item, then carry it back to the node where
 * the quest was accepted. The delivery check inside the second step's isCompleted consumes one
 * item, grants a reward of 1024 and launches the termi_net_completed encounter. The delivery node
 * is saved as its id.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuTermiNet extends AbstractQuest{


    /**
     * Node where the quest was taken, which is also the delivery point.
     */
    Node targetNode;


    public QuTermiNet(QuestsManager questsManager) {
        super(questsManager);

        targetNode = null;
    }


    @Override
    protected AbstractStep[] createSteps() {
        AbstractStep[] steps = new AbstractStep[2];
        steps[0] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // Completes as soon as any mini_game item is in the inventory.
                return getProtagonistManager().findItem(ItemType.mini_game) != null;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("find_item")
                        .replace("[item]", LanguagesManager.getInstance().getString("item_mini_game").toLowerCase());
            }
        };
        steps[1] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                if (getProtagonistManager().currentNode != targetNode) return false;
                if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
                // The item is looked up again because it may have left the inventory after step 0
                // completed.
                AbstractItemData item = getProtagonistManager().findItem(ItemType.mini_game);
                if (item == null) return false;
                // A stack of one removes the whole entry; otherwise the count drops by one, for
                // example 3 becomes 2.
                if (item.stack == 1) {
                    getProtagonistManager().items.remove(item);
                } else {
                    item.stack--;
                }
                giveReward(1024);
                launchEncounter(EncounterType.termi_net_completed);
                return true;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("deliver_item")
                        .replace("[item]", LanguagesManager.getInstance().getString("item_mini_game").toLowerCase())
                        .replace("[target]", targetNode.getNameAndAddressString());
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        targetNode = getProtagonistManager().currentNode;
    }


    @Override
    protected String encodeSpecificStuff() {
        // The trailing space is harmless: String.split drops trailing empty strings, so parts[0]
        // is the id.
        return targetNode.id + " ";
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] parts = encoded.split(" ");
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[0]));
    }
}
