/*
 * A one-step tutorial quest completed by buying a capsule item while standing on a workshop node.
 * onItemPurchased sets flag only when both checks pass, and the step just reports it.
 * decideParameters clears the flag, and it is saved as the boolean's text.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;

public class QuTutorialWorkshop extends AbstractQuest{

    boolean flag;

    public QuTutorialWorkshop(QuestsManager questsManager) {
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
                        return LanguagesManager.getInstance().getString("buy_drone_from_workshop");
                    }
                }
        };
    }


    @Override
    public void onItemPurchased(InventoryItem item) {
        // A capsule bought on another node type, or another item bought at a workshop, leaves the
        // flag unchanged.
        if (item.getType() != ItemType.capsule) return;
        if (getObjectsLayer().protagonistManager.currentNode.type != NodeType.workshop) return;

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
