/*
 * Runs a three-step treasure quest tied to the bar node where the protagonist stood when
 * decideParameters ran. The first step puts a treasure map into the inventory as soon as there is
 * a free slot; the map points at a node picked by the world graph manager. The second step waits
 * for onTreasureFound, which sets the flag and makes half the found amount owed. The third step
 * collects that debt in installments on each check made while the protagonist is back at the bar.
 * barNode, treasureFound and moneyToReturn are the whole saved state and go through
 * encodeSpecificStuff and decodeSpecificStuff.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;

public class QuTreasureHunt extends AbstractQuest {

    public Node barNode;
    public boolean treasureFound;
    public int moneyToReturn;


    public QuTreasureHunt(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        ProtagonistManager pm = getProtagonistManager();
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // With a full inventory the step stays open. The map is added inside the
                        // completion check itself, only when a slot is free, and the step then
                        // reports done.
                        if (pm.calculateFreeSpaceInTheInventory() == 0) return false;
                        pm.items.add(generateTreasureMap());
                        return true;
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("get_treasure_map").replace("[bar]", barNode.getFullName());
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return treasureFound;
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("find_treasure");
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        if (pm.currentNode != barNode) return false;
                        int amount = pm.countMoney();
                        // Holding strictly more than is owed pays the debt in full; otherwise
                        // everything held is taken and the rest stays owed. With 50 owed, holding
                        // 30 takes 30 and leaves 20, so the step stays open. A later visit holding
                        // 40 then takes 20 and completes it. Holding exactly 50 goes through the
                        // else branch and also reaches 0.
                        if (amount > moneyToReturn) {
                            pm.subtractMoney(pm.currentNode.countryId, moneyToReturn);
                            moneyToReturn = 0;
                        } else {
                            pm.subtractMoney(pm.currentNode.countryId, amount);
                            moneyToReturn -= amount;
                        }
                        return moneyToReturn == 0;
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }


                    @Override
                    public String getMessage() {
                        String string = LanguagesManager.getInstance().getString("return_money_at").replace("[bar]", barNode.getFullName());
                        String sMoney = getObjectsLayer().countriesManager.generateMoneyString(barNode.countryId, moneyToReturn);
                        // Once the debt is zero, the message shows the localized money word in
                        // lower case instead of an amount.
                        sMoney = moneyToReturn == 0 ? LanguagesManager.getInstance().getString("item_money_aqua").toLowerCase() : sMoney;
                        string = string.replace("[money]", sMoney);
                        return string;
                    }
                }
        };
    }


    private IdTreasureMap generateTreasureMap() {
        IdTreasureMap idTreasureMap = (IdTreasureMap) ItemDataFactory.create(ItemType.treasure_map);
        idTreasureMap.targetNodeId = getObjectsLayer().worldGraphManager.decideTreasureNode().id;
        return idTreasureMap;
    }


    public void onTreasureFound(int amount) {
        treasureFound = true;
        // This is integer division, so an odd amount rounds down: finding 75 means 37 is owed.
        this.moneyToReturn = amount / 2;
    }


    @Override
    public void decideParameters() {
        barNode = getProtagonistManager().currentNode;
        treasureFound = false;
        moneyToReturn = 0;
    }


    @Override
    protected String encodeSpecificStuff() {
        // The fields are joined with '&' in the order decodeSpecificStuff reads them back. barNode
        // must already be set here, as decideParameters or decoding does.
        return barNode.id + "&" + treasureFound + "&" + moneyToReturn;
    }


    @Override
    protected void decodeSpecificStuff(String string) {
        String[] split = string.split("&");
        barNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[0]));
        treasureFound = Boolean.valueOf(split[1]);
        moneyToReturn = Integer.valueOf(split[2]);
    }
}
