/*
 * A one-step tutorial quest that records the country id of the protagonist's node in
 * decideParameters. It completes once the protagonist stands on a node of a different country that
 * is not a checkpoint. That starting country id is its only state and is saved as a plain decimal
 * string, which decodeSpecificStuff parses back with Integer.valueOf.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuTutorialCountries extends AbstractQuest{

    int countryId;


    public QuTutorialCountries(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        Node currentNode = getProtagonistManager().currentNode;
                        // Checkpoint nodes are excluded, so standing on one with a different
                        // country id does not complete the step.
                        return currentNode.countryId != countryId &&
                                currentNode.type != NodeType.checkpoint;
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("visit_any_other_country");
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        countryId = getProtagonistManager().currentNode.countryId;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + countryId;
    }


    @Override
    protected void decodeSpecificStuff(String string) {
        countryId = Integer.valueOf(string);
    }
}
