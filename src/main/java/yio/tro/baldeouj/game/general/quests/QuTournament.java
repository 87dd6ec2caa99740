/*
 * Runs a quest that points the protagonist at a bar offering a tournament. decideParameters takes
 * the first bar in the world node list whose SndBar data has tournamentAvailable set. The single
 * step counts as complete when barNode is null. If no bar qualifies, barNode is null from the
 * start and the step is complete immediately.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuTournament extends AbstractQuest{


    /**
     * Bar hosting the tournament. A null value here is what marks the step complete.
     */
    public Node barNode;


    public QuTournament(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        AbstractStep[] steps = new AbstractStep[1];
        steps[0] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // Completion is signalled by barNode being null, not by a position check.
                return barNode == null;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                // With no bar set, a generic tournament message is shown in place of a node name.
                if (barNode == null) {
                    return LanguagesManager.getInstance().getString("tournament");
                } else {
                    return LanguagesManager.getInstance().getString("participate_in_tournament")
                            .replace("[node]", barNode.getFullName());
                }
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        barNode = findBarWithTournament();
    }


    private Node findBarWithTournament() {
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.bar) continue;
            // The cast relies on every bar node carrying SndBar data.
            if (!((SndBar) node.data).tournamentAvailable) continue;
            // The first match in list order is returned; distance to the protagonist plays no
            // part.
            return node;
        }
        return null;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saves only the bar id, which decodeSpecificStuff parses from the whole string.
        return "" + barNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        barNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(encoded));
    }
}
