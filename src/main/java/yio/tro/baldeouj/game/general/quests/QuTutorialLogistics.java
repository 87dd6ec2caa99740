/*
 * A one-step tutorial quest completed by buying a resource item while standing on a logistics
 * node. onItemPurchased sets flag only when ItemSpecs.isResource accepts the item type and the
 * current node type matches. decideParameters clears the flag, and it is saved as the boolean's
 * text.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;

public class QuTutorialLogistics extends AbstractQuest{

    boolean flag;


    public QuTutorialLogistics(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
            new AbstractStep() {
                @Override
                public boolean isCompleted() {
                    return flag;
                }

                @Override
                public boolean isFailed() {
                    return false;
                }

                @Override
                public String getMessage() {
                    return LanguagesManager.getInstance().getString("buy_logistic_resources");
                }
            }
        };
    }


    @Override
    public void onItemPurchased(InventoryItem item) {
        // Both guards must pass. A resource bought elsewhere, or a non-resource bought at
        // logistics, leaves the flag as it was.
        if (!ItemSpecs.isResource(item.getType())) return;
        if (getObjectsLayer().protagonistManager.currentNode.type != NodeType.logistics) return;

        flag = true;
    }


    @Override
    public void decideParameters() {
        flag = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + flag;
    }


    @Override
    protected void decodeSpecificStuff(String string) {
        // Any text other than "true", in any letter case, restores false.
        flag = Boolean.valueOf(string);
    }
}
