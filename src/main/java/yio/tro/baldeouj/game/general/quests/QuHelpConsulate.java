/*
 * A consulate favour quest: the protagonist clears two or three random encounter nodes in the
 * current country, then returns to a capital for that consulate's passport. createSteps builds one
 * clearing step per entry in nodes, each done once cleared contains that node, followed by the
 * passport step. The number of steps therefore follows the list size at build time. State is saved
 * as three '&'-separated fields: the country id and the two node lists.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuHelpConsulate extends AbstractQuest{

    /**
     * nodes holds the targets chosen at the start and cleared holds those already cleared; steps
     * test membership with contains on these lists.
     */
    public ArrayList<Node> nodes, cleared;
    ArrayList<Node> tempList;
    public int countryId;


    public QuHelpConsulate(QuestsManager questsManager) {
        super(questsManager);

        nodes = new ArrayList<>();
        cleared = new ArrayList<>();
        tempList = new ArrayList<>();
    }


    @Override
    protected AbstractStep[] createSteps() {
        ArrayList<AbstractStep> preSteps = new ArrayList<>();

        for (final Node node : nodes) {
            preSteps.add(new AbstractStep() {
                @Override
                public boolean isCompleted() {
                    return cleared.contains(node);
                }

                @Override
                public String getMessage() {
                    return LanguagesManager.getInstance().getString("clear_node")
                            .replace("[node]", node.getNameAndAddressString());
                }

                @Override
                public boolean isFailed() {
                    return false;
                }
            });
        }

        int size = preSteps.size();
        // One extra slot holds the final passport step; e.g. three target nodes give an array of
        // four steps.
        AbstractStep[] steps = new AbstractStep[size + 1];
        for (int i = 0; i < preSteps.size(); i++) {
            steps[i] = preSteps.get(i);
        }

        steps[size] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                ProtagonistManager pm = getObjectsLayer().protagonistManager;
                if (pm.currentNode.type != NodeType.capital) return false;
                // A full inventory leaves the step pending, so the passport is not dropped.
                if (pm.calculateFreeSpaceInTheInventory() == 0) return false;

                ItemType passportType = ItemConverter.getInstance().getPassport(countryId);
                IdBasic passport = new IdBasic(passportType, 1);
                pm.items.add(passport);

                return true;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("return_to_receive_passport");
            }

            @Override
            public boolean isFailed() {
                return false;
            }
        };

        return steps;
    }


    @Override
    public void decideParameters() {
        countryId = Scenes.consulateDialog.countryData.countryId;
        decideNodes();
    }


    private void decideNodes() {
        updateTempList();

        // nextInt(2) yields 0 or 1, so 2 or 3 nodes are picked, capped by the number of encounter
        // nodes in the country. With a single candidate, only one node is chosen.
        int amount = Math.min(tempList.size(), 2 + YioGdxGame.random.nextInt(2));
        for (int i = 0; i < amount; i++) {
            Node node = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
            // Removing each pick from the pool keeps the chosen nodes distinct.
            tempList.remove(node);
            nodes.add(node);
        }
    }


    private void updateTempList() {
        tempList.clear();

        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.countryId != getObjectsLayer().protagonistManager.currentNode.countryId) continue;

            tempList.add(node);
        }
    }


    @Override
    protected String encodeSpecificStuff() {
        // E.g. country 4 with targets 12 and 17 and nothing cleared gives "4&12 17 &-". split
        // drops the trailing space again on decode.
        return "" + countryId + "&" + encodeList(nodes) + "&" + encodeList(cleared);
    }


    private String encodeList(ArrayList<Node> list) {
        // "-" marks an empty list so that its '&' field is never blank.
        if (list.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();

        for (Node node : list) {
            stringBuilder.append(node.id).append(" ");
        }

        return stringBuilder.toString();
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        // Strings that are too short or have fewer than three fields are ignored, and the current
        // fields stay as they are.
        if (encodedString.length() < 3) return;

        String[] parts = encodedString.split("&");
        if (parts.length < 3) return;

        countryId = Integer.valueOf(parts[0]);
        decodeList(nodes, parts[1]);
        decodeList(cleared, parts[2]);
    }


    private void decodeList(ArrayList<Node> list, String string) {
        // The list is emptied first, so decoding replaces its contents rather than appending.
        list.clear();
        if (string.equals("-")) return;

        String[] parts = string.split(" ");
        for (String part : parts) {
            int id = Integer.valueOf(part);
            Node node = getObjectsLayer().worldGraphManager.getNode(id);
            list.add(node);
        }
    }
}
