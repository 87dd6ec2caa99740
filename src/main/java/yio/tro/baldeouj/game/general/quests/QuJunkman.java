/*
 * A fetch quest: the player must obtain one item of a randomly chosen small basic type and bring
 * it back to the node where the quest was set up, earning seven times that item's base price.
 * decideParameters sets the item type first, then the current node as destination, then the
 * reward, because the reward is priced from the chosen type. Both steps read these fields and the
 * inherited tempData, whose type is set again before each name or price lookup.
 * encodeSpecificStuff and decodeSpecificStuff write and read the three fields as space-separated
 * text.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuJunkman extends AbstractQuest{

    ItemType itemType;
    int reward;
    Node targetNode;


    public QuJunkman(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // Any stack of the chosen type satisfies this step; the item is only
                        // looked for here, not taken.
                        return getProtagonistManager().findItem(itemType) != null;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("find_item");
                        // tempData is shared scratch data, so its type must be set to itemType
                        // before each name is generated.
                        tempData.type = itemType;
                        return oriMsg.replace("[item]", ItemNamesWorker.getInstance().generateName(tempData).toLowerCase());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // Delivery needs the protagonist on the target node with the inventory
                        // screen closed; otherwise the step simply stays open and is checked again
                        // later.
                        if (getProtagonistManager().currentNode != targetNode) return false;
                        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
                        AbstractItemData result = getProtagonistManager().findItem(itemType);
                        if (result == null) return false;

                        // Exactly one unit is taken: a stack of one leaves the item list, a larger
                        // stack shrinks by one, for example 3 becomes 2.
                        if (result.stack == 1) {
                            getProtagonistManager().items.remove(result);
                        } else {
                            result.stack--;
                        }

                        // This check also acts: the reward is paid in the same call that reports
                        // the step complete.
                        giveReward(reward);

                        return true;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("deliver_item");
                        tempData.type = itemType;
                        oriMsg = oriMsg.replace("[item]", ItemNamesWorker.getInstance().generateName(tempData).toLowerCase());
                        oriMsg = oriMsg.replace("[target]", targetNode.getNameAndAddressString());
                        return oriMsg;
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    @Override
    protected String encodeSpecificStuff() {
        // Fields go in the order item type name, node id, reward, which are the indices
        // decodeSpecificStuff reads back.
        return "" + itemType + " " + targetNode.id + " " + reward;
    }


    @Override
    public void decideParameters() {
        decideItemType();
        decideTargetNode();
        decideReward();
    }


    private void decideReward() {
        tempData.type = itemType;
        // For example, a base price of 20 gives a reward of 140.
        reward = Economics.getBasePrice(tempData) * 7;
    }


    private void decideTargetNode() {
        // The destination is whatever node the protagonist stands on when the quest is set up.
        targetNode = getProtagonistManager().currentNode;
    }


    private void decideItemType() {
        // pick a random single-cell basic item
        IndexYio size;
        // Draws uniformly from all item types until one is at most one cell in each direction and
        // is created as IdBasic; the loop only ends once such a type is drawn.
        do {
            itemType = ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)];
            size = ItemSpecs.getSize(itemType);
            if (size.x > 1) continue;
            if (size.y > 1) continue;
            if (!(ItemDataFactory.create(itemType) instanceof IdBasic)) continue;
            break;
        } while (true);
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] split = encoded.split(" ");
        // ItemType.valueOf reads back the enum name written by encodeSpecificStuff, and the node
        // is looked up again by its id.
        itemType = ItemType.valueOf(split[0]);
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[1]));
        reward = Integer.valueOf(split[2]);
    }
}
