/*
 * A two-step quest: defeat the boss node of the hardest country, then pick up a money reward at
 * that country's police station. decideParameters picks the country once. Both steps look up their
 * nodes by node type and countryId each time they are evaluated, so only countryId and the victory
 * flag are saved.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuFinalBoss extends AbstractQuest{

    /**
     * Read by the first step; this class itself only resets and restores it.
     */
    public boolean victory;
    public int countryId;

    public QuFinalBoss(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[] {
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return victory;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("defeat_final_boss_at")
                                .replace("[node]", getObjectsLayer().worldGraphManager.getNode(NodeType.boss, countryId).getFullName());
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // The reward waits until the protagonist stands at the police station and
                        // the inventory scene is not visible.
                        if (getProtagonistManager().currentNode != getPoliceStationNode()) return false;
                        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;

                        // The reward is fifteen full stacks of aqua money, e.g. 1500 if the stack
                        // limit were 100. It is handed out inside isCompleted just before it
                        // returns true.
                        giveReward(ItemSpecs.getStackLimit(ItemType.money_aqua) * 15);

                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("receive_reward_at")
                                .replace("[node]", getPoliceStationNode().getFullName());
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
        // The target country is fixed here once, so later calls to getHardestCountryId do not move
        // the quest.
        countryId = getObjectsLayer().countriesManager.getHardestCountryId();
        victory = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saved as "<countryId> <victory>", such as "3 true".
        return "" + countryId + " " + victory;
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        String[] parts = encodedString.split(" ");
        countryId = Integer.valueOf(parts[0]);
        victory = Boolean.valueOf(parts[1]);
    }
}
