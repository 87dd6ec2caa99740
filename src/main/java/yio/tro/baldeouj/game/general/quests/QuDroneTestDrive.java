/*
 * A three-step quest for trying out a drone. First the protagonist must get a capsule of the
 * chosen variation type without leaving the starting node. Next they finish a battle test while
 * still holding it, and last they collect an upgrade. decideParameters fixes the variation type
 * and records the current node as baseNode. The steps read the public flags testComplete and
 * upgradeReceived, which this class only resets in decideParameters, and it restores only
 * testComplete in decodeSpecificStuff.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.VariationType;

public class QuDroneTestDrive extends AbstractQuest{

    /**
     * Capsule variation the quest asks for. The constant's name also forms the key suffix of the
     * localized name in the second step's message.
     */
    public VariationType variationType;
    public boolean testComplete, upgradeReceived;
    public Node baseNode;


    public QuDroneTestDrive(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return hasDrone();
                    }


                    @Override
                    public boolean isFailed() {
                        // This is a reference comparison, so being on any node other than baseNode
                        // makes the first step fail; the drone has to be received at that node.
                        return getProtagonistManager().currentNode != baseNode;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("receive_drone");
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return testComplete;
                    }


                    @Override
                    public boolean isFailed() {
                        // Once the test is under way, having no capsule of the required variation
                        // type fails it.
                        return !hasDrone();
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("test_in_battle")
                                .replace("[value]", LanguagesManager.getInstance().getString("name_" + variationType).toLowerCase());
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return upgradeReceived;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("receive_reward_at")
                                .replace("[node]", baseNode.getFullName());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    /**
     * Scans the protagonist's items for a capsule with a matching variationType. The item type is
     * checked before the cast, so only capsules are cast to IdCapsule. An empty inventory gives
     * false.
     */
    private boolean hasDrone() {
        for (AbstractItemData item : getProtagonistManager().items) {
            if (item.type != ItemType.capsule) continue;

            IdCapsule idCapsule = (IdCapsule) item;

            if (idCapsule.variationType == variationType) return true;
        }

        for (AbstractItemData item : getProtagonistManager().items) {
            if (item.type != ItemType.capsule) continue;

            IdCapsule idCapsule = (IdCapsule) item;

        }

        return false;
    }


    @Override
    public void decideParameters() {
        variationType = VariationType.field_enlarge_minions;
        baseNode = getProtagonistManager().currentNode;
        testComplete = false;
        upgradeReceived = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Format is "<variationType> <baseNode id> <testComplete>", e.g. "field_enlarge_minions 42
        // false"; decodeSpecificStuff reads the fields back by the same positions.
        return "" + variationType + " " + baseNode.id + " " + testComplete;
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        String[] parts = encodedString.split(" ");
        // valueOf needs the exact enum constant name that encodeSpecificStuff wrote, and the node
        // id is resolved against the current world graph.
        variationType = VariationType.valueOf(parts[0]);
        baseNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[1]));
        testComplete = Boolean.valueOf(parts[2]);
    }
}
