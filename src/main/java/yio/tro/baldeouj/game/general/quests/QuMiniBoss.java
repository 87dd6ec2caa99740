/*
 * A two-step quest bound to the country the protagonist is in when it is set up: first defeat that
 * country's mini boss, then collect a money reward at that country's police station. The first
 * step only reads the public victory flag, which this class sets to false and never to true
 * itself. Both nodes are looked up by type and countryId on each call instead of being stored, so
 * only countryId and victory are encoded.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuMiniBoss extends AbstractQuest{

    public int countryId;
    public boolean victory;


    public QuMiniBoss(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return victory;
                    }

                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("defeat_mini_boss_at");
                        return oriMsg.replace("[node]", getObjectsLayer().worldGraphManager.getNode(NodeType.mini_boss, countryId).getFullName());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // The reward is paid only on the police station node with the inventory
                        // closed, in the same call that reports completion.
                        if (getProtagonistManager().currentNode != getPoliceStationNode()) return false;
                        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;

                        // Five full stacks of money_aqua; for example, a stack limit of 100 gives
                        // 500.
                        giveReward(ItemSpecs.getStackLimit(ItemType.money_aqua) * 5);

                        return true;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("receive_reward_at");
                        return oriMsg.replace("[node]", getPoliceStationNode().getFullName());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    Node getPoliceStationNode() {
        return getObjectsLayer().worldGraphManager.getNode(NodeType.police_station, countryId);
    }


    @Override
    public void decideParameters() {
        countryId = getObjectsLayer().protagonistManager.currentNode.countryId;
        victory = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        // victory is written as true or false text; Boolean.valueOf turns any other text into
        // false.
        return "" + countryId + " " + victory;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] split = encoded.split(" ");
        countryId = Integer.valueOf(split[0]);
        victory = Boolean.valueOf(split[1]);
    }
}
