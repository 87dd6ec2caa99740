/*
 * A one-step tutorial quest completed by buying fuel at a gas station. onItemPurchased sets flag
 * only when both the item type and the type of the protagonist's current node match, and the step
 * just reports that flag. decideParameters clears the flag, and it is saved as the text of the
 * boolean.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;

public class QuTutorialFuel extends AbstractQuest{

    boolean flag;


    public QuTutorialFuel(QuestsManager questsManager) {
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
                        return LanguagesManager.getInstance().getString("buy_fuel_from_gas_station");
                    }
                }
        };
    }


    @Override
    public void onItemPurchased(InventoryItem item) {
        // Fuel bought on any other kind of node, or any other item bought at a gas station, leaves
        // the flag unchanged.
        if (item.getType() != ItemType.fuel) return;
        if (getObjectsLayer().protagonistManager.currentNode.type != NodeType.gas_station) return;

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
        // Boolean.valueOf returns true only for "true" in any letter case, so any other saved text
        // restores false.
        flag = Boolean.valueOf(string);
    }
}
