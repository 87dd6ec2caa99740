/*
 * Runs a murder investigation quest in two steps. The first step completes once chosenPersonId is
 * no longer -1. The second step resolves to success or failure from targetIdentifiedCorrectly, but
 * only after the detective manager reports no active investigation. The choice and the verdict
 * live in public fields, and this class sets them only on setup and when decoding.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuSolveMurder extends AbstractQuest{

    public Node policeStation;
    /**
     * Uses -1 to mean no suspect chosen yet; decideParameters resets it to -1.
     */
    public int chosenPersonId;
    public boolean targetIdentifiedCorrectly;


    public QuSolveMurder(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        AbstractStep[] steps = new AbstractStep[2];
        steps[0] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                return chosenPersonId != -1;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("find_out_who_is_killer");
            }
        };
        steps[1] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // While an investigation is active, both this check and isFailed return false, so
                // the step stays pending. Afterwards, exactly one of them is true.
                if (getObjectsLayer().detectiveManager.isInvestigationActive()) return false;
                return targetIdentifiedCorrectly;
            }

            @Override
            public boolean isFailed() {
                if (getObjectsLayer().detectiveManager.isInvestigationActive()) return false;
                return !targetIdentifiedCorrectly;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("receive_reward_at")
                        .replace("[node]", policeStation.getFullName());
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        // The node where the quest is taken becomes the police station named in the reward
        // message.
        policeStation = getProtagonistManager().currentNode;
        chosenPersonId = -1;
        targetIdentifiedCorrectly = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saves the station id, the chosen person id and the verdict, in that order.
        return policeStation.id + " " + chosenPersonId + " " + targetIdentifiedCorrectly;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] parts = encoded.split(" ");
        policeStation = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[0]));
        chosenPersonId = Integer.valueOf(parts[1]);
        targetIdentifiedCorrectly = Boolean.valueOf(parts[2]);
    }
}
