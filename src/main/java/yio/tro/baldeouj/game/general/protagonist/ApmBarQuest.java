/*
 * An anonymous PDA message that points to a bar with at least one quest and names one of its
 * quests. It holds the bar's name-and-address text and a lowercase localized quest name, and puts
 * them in place of "[name]" and "[value]". It is saved as "bar,quest" and has a single view
 * variant.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class ApmBarQuest extends AbstractPdaMessage {

    String bar;
    String quest;


    public ApmBarQuest(PdaManager manager) {
        super(manager);

        bar = "";
        quest = "";
    }


    /**
     * Filtering before the size check means bars without quests are never chosen. The quest is
     * drawn from the chosen bar's list, which the filter guarantees is not empty.
     */
    @Override
    public void populateSpecificData() {
        updateTempNodes(NodeType.bar);
        applyFilter();

        if (tempNodes.size() == 0) return;

        Node randomTempNode = getRandomTempNode();
        id = randomTempNode.id;
        bar = randomTempNode.getNameAndAddressString();
        SndBar data = (SndBar) randomTempNode.data;
        QuestType questType = data.quests.get(YioGdxGame.random.nextInt(data.quests.size()));
        // The quest name is lowercased so it reads naturally inside the sentence.
        quest = LanguagesManager.getInstance().getString("quest_name_" + questType).toLowerCase();
    }


    /**
     * Runs backwards so that removing an entry does not skip the next one. Bars whose quest list
     * is empty are dropped.
     */
    private void applyFilter() {
        for (int j = tempNodes.size() - 1; j >= 0; j--) {
            Node node = tempNodes.get(j);
            SndBar data = (SndBar) node.data;

            if (data.quests.size() <= 0) tempNodes.remove(node);
        }
    }


    @Override
    protected String generateMessage() {
        return getRawMessage()
                .replace("[name]", bar)
                .replace("[value]", quest);
    }


    @Override
    protected String encodeSpecificStuff() {
        return bar + "," + quest;
    }


    /**
     * If splitting yields nothing, the fields are regenerated from the current world instead of
     * being read back. Otherwise the first two comma-separated values are the bar and the quest.
     */
    @Override
    protected void decodeSpecificStuff(String targetString) {
        String[] split = targetString.split(",");
        if (split.length == 0) {
            populateSpecificData();
            return;
        }

        bar = split[0];
        quest = split[1];
    }


    @Override
    public int getViewDiversity() {
        return 1;
    }


    @Override
    public boolean isAnonymous() {
        return true;
    }
}
