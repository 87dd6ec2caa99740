/*
 * A quest where the protagonist identifies a blackmailer and is then rewarded at the bar where the
 * quest began. chosenPersonId works as a sentinel: -1 means nobody has been chosen yet, and any
 * other value completes the first step. The second step waits for the detective investigation to
 * end, then completes or fails according to targetIdentifiedCorrectly.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuFindBlackmailer extends AbstractQuest{

    public Node bar;
    public int chosenPersonId;
    public boolean targetIdentifiedCorrectly;


    public QuFindBlackmailer(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return chosenPersonId != -1;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("find_out_who_is_blackmailer");
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // While the investigation runs, neither completion nor failure is
                        // reported, so the outcome is settled only once it ends.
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
                                .replace("[node]", bar.getFullName());
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        // The bar is whichever node the protagonist stands on when the quest starts; the reward
        // message names it.
        bar = getProtagonistManager().currentNode;
        chosenPersonId = -1;
        targetIdentifiedCorrectly = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saved as "<bar id> <chosenPersonId> <targetIdentifiedCorrectly>", e.g. "17 -1 false"
        // before anyone is chosen.
        return "" + bar.id + " " + chosenPersonId + " " + targetIdentifiedCorrectly;
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        String[] parts = encodedString.split(" ");
        bar = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[0]));
        chosenPersonId = Integer.valueOf(parts[1]);
        targetIdentifiedCorrectly = Boolean.valueOf(parts[2]);
    }
}
