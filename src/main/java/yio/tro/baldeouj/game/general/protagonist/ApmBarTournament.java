/*
 * An anonymous PDA message that names a bar currently offering a tournament and puts it in place
 * of "[bar]". When no bar qualifies, it shows a fixed fallback string instead. It has three view
 * variants.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.menu.LanguagesManager;

public class ApmBarTournament extends AbstractPdaMessage {

    String bar;


    public ApmBarTournament(PdaManager manager) {
        super(manager);
    }


    /**
     * Filtering keeps only bars whose tournament flag is set. If none are left, bar is set to
     * empty so that generateMessage switches to the fallback text.
     */
    @Override
    public void populateSpecificData() {
        updateTempNodes(NodeType.bar);
        applyFilter();

        if (tempNodes.size() == 0) {
            bar = "";
            return;
        }

        Node randomTempNode = getRandomTempNode();
        bar = randomTempNode.getNameAndAddressString();
        id = randomTempNode.id;
    }


    private void applyFilter() {
        for (int j = tempNodes.size() - 1; j >= 0; j--) {
            Node node = tempNodes.get(j);
            SndBar data = (SndBar) node.data;

            if (!data.tournamentAvailable) {
                tempNodes.remove(node);
            }
        }
    }


    /**
     * The length check picks the fallback text. The same check applies after decode, because an
     * empty bar is saved as empty data.
     */
    @Override
    protected String generateMessage() {
        if (bar.length() == 0) return LanguagesManager.getInstance().getString("pda_bar_tournament_eh");
        return getRawMessage().replace("[bar]", bar);
    }


    @Override
    protected String encodeSpecificStuff() {
        return bar;
    }


    @Override
    protected void decodeSpecificStuff(String targetString) {
        bar = targetString;
    }


    @Override
    public int getViewDiversity() {
        return 3;
    }


    @Override
    public boolean isAnonymous() {
        return true;
    }
}
