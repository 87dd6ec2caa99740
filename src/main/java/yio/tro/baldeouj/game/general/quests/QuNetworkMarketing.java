/*
 * A trading quest: the player buys at least 15 flashlights, with the nearest commercial node named
 * as the place to buy them, then gets rid of all of them. canSellHere and onSoldHere are public
 * hooks for the selling side: a caller asks whether a node is allowed, then records it after a
 * sale, so each residential node accepts a sale only once. The second step completes as soon as no
 * flashlight is in the inventory, however it left. base and the visited list are encoded together,
 * separated by "&".
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.PointYio;

public class QuNetworkMarketing extends AbstractQuest{

    public Node base;
    /**
     * Residential nodes already sold at; emptied by decideParameters and filled by onSoldHere and
     * by decoding.
     */
    ArrayList<Node> visitedComplexes;


    public QuNetworkMarketing(QuestsManager questsManager) {
        super(questsManager);
        visitedComplexes = new ArrayList<>();
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        AbstractItemData result = getProtagonistManager().findItem(ItemType.junk_flashlight);
                        if (result == null) return false;
                        // Only the stack that findItem returns is counted, and it must hold at
                        // least 15.
                        return result.stack >= 15;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("buy_flashlights");
                        return oriMsg.replace("[node]", base.getFullName());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return getProtagonistManager().findItem(ItemType.junk_flashlight) == null;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("sell_flashlights_at_residential_complexes");
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        base = decideBase();
        // Emptied so that visits from any earlier setup of this object don't block sales.
        visitedComplexes.clear();
    }


    /**
     * Linear scan for the commercial node nearest the protagonist; a node replaces the current
     * choice only when strictly closer, so ties keep the first in list order, and the result is
     * null if there is no commercial node.
     */
    Node decideBase() {
        Node result = null;
        float bestDistance = 0;
        PointYio center = getProtagonistManager().currentNode.position.center;
        float d;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.commercial) continue;
            d = center.distanceTo(node.position.center);

            if (result != null) {
                if (d < bestDistance) {
                    result = node;
                    bestDistance = d;
                }
            }else {
                result = node;
                bestDistance = d;
            }
        }
        return result;
    }


    public boolean canSellHere(Node node) {
        if (node.type != NodeType.residential) return false;

        if (visitedComplexes.contains(node)) return false;

        return true;
    }


    public void onSoldHere(Node node) {
        visitedComplexes.add(node);
    }


    @Override
    protected String encodeSpecificStuff() {
        // For example, base 4 with visits to nodes 7 and 9 gives "4&7 9 " including the trailing
        // space, and "4&-" when nothing was visited yet.
        return base.id + "&" + encodeVisitedComplexes();
    }


    private String encodeVisitedComplexes() {
        if (visitedComplexes.size() == 0) return "-";
        StringBuilder stringBuilder = new StringBuilder();

        for (Node node : visitedComplexes) {
            stringBuilder.append(node.id);
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] split = encoded.split("&");
        base = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[0]));

        String[] split2 = split[1].split(" ");
        Node node;
        for (String str : split2) {
            // Empty tokens and the "-" placeholder are skipped, and ids that resolve to no node
            // are left out.
            if (str.length() < 1) continue;
            if (str.equals("-")) continue;

            node = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(str));
            if (node != null) visitedComplexes.add(node);
        }
    }
}
