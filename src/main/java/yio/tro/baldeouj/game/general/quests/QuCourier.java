/*
 * Runs a courier quest: receive an item at the start node, deliver it to a target node, and
 * collect a reward scaled by distance. decideParameters sets the start node first because the
 * target search and the reward both measure from it. The item type must come before the target,
 * whose country depends on whether the item is contraband here. Both steps act on the inventory
 * inside isCompleted, so the grant, the removal and the payment happen in the update that advances
 * the step.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuCourier extends AbstractQuest{

    Node startNode;
    Node targetNode;
    int reward;
    ItemType itemType;


    public QuCourier(QuestsManager manager) {
        super(manager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        if (getProtagonistManager().currentNode != startNode) return false;
                        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
                        // One free slot is enough because decideItemType only picks 1x1 items.
                        if (getProtagonistManager().calculateFreeSpaceInTheInventory() < 1) return false;

                        // The item is added in the same call that returns true, and update then
                        // moves on to the next step.
                        AbstractItemData itemData = ItemDataFactory.create(itemType);
                        getProtagonistManager().items.add(itemData);
                        return true;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("receive_item")
                                .replace("[place]", startNode.getNameAndAddressString());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        if (getProtagonistManager().currentNode != targetNode) return false;
                        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;

                        // Any item of the required type counts, not only the one handed out at the
                        // start.
                        AbstractItemData itemData = getProtagonistManager().findItem(itemType);
                        if (itemData == null) return false;

                        // A stack of one is removed whole; a larger stack loses one, so 3 becomes
                        // 2.
                        if (itemData.stack == 1) {
                            getProtagonistManager().items.remove(itemData);
                        } else {
                            itemData.stack--;
                        }

                        giveReward(reward);

                        return true;
                    }


                    @Override
                    public String getMessage() {
                        // Sets the shared tempData type only so the name generator can name the
                        // item.
                        tempData.type = itemType;
                        return LanguagesManager.getInstance().getString("deliver_item")
                                .replace("[item]", ItemNamesWorker.getInstance().generateName(tempData).toLowerCase())
                                .replace("[target]", targetNode.getNameAndAddressString());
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
        startNode = getProtagonistManager().currentNode;
        decideItemType();
        decideTargetNode();
        decideReward();
    }


    private void decideReward() {
        // k is the distance between the two node centres, measured in start-node radii.
        float k = startNode.position.center.distanceTo(targetNode.position.center) / startNode.position.radius;
        // Base 50 plus 1.2 per radius of distance, tripled for contraband and truncated to int; k
        // = 20 gives 74, or 222 for contraband.
        reward = (int) ((getCurrentCountryData().isContraband(itemType) ? 3f : 1f) * (50 + 1.2f * k));
    }


    private void decideTargetNode() {
        ArrayList<Node> list = new ArrayList<>();
        int countryId = decideTargetCountryId();

        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;
            if (node == startNode) continue;
            if (!canBeTarget(node)) continue;

            list.add(node);
        }

        // With no candidate, the target becomes the start node itself, so k is 0 and the reward is
        // 50, or 150 for contraband.
        if (list.size() == 0) {
            targetNode = startNode;
            return;
        }

        targetNode = list.get(YioGdxGame.random.nextInt(list.size()));
    }


    private int decideTargetCountryId() {
        if (!getCurrentCountryData().isContraband(itemType)) {
            return startNode.countryId;
        }

        ArrayList<CountryData> countries = getObjectsLayer().countriesManager.dataList;

        // Up to 100 random draws look for another country; if all of them hit the start country,
        // the item stays at home.
        for (int i = 100; i > 0; i--) {
            CountryData countryData = countries.get(YioGdxGame.random.nextInt(countries.size()));
            if (countryData.countryId != startNode.countryId) {
                return countryData.countryId;
            }
        }

        return startNode.countryId;
    }


    private boolean canBeTarget(Node node) {
        // Nodes of type boss, mini_boss, encounter and fight are excluded; every other type can be
        // a target.
        switch (node.type) {
            default:
                return true;
            case boss:
            case mini_boss:
            case encounter:
            case fight:
                return false;
        }
    }


    private void decideItemType() {
        // About a third of these quests ask for an item that is contraband in the current country.
        boolean requiresContraband = YioGdxGame.random.nextDouble() < 0.33;
        int c = 0;
        IndexYio size;
        // Draws random item types until one is 1x1 and produces IdBasic data; the contraband
        // demand is dropped after 300 draws.
        do {
            c++;
            itemType = ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)];
            size = ItemSpecs.getSize(itemType);
        } while (
                size.x > 1
                || size.y > 1
                || (requiresContraband && !getCurrentCountryData().isContraband(itemType) && c < 300)
                || !(ItemDataFactory.create(itemType) instanceof IdBasic)
        );
    }


    private CountryData getCurrentCountryData() {
        return getObjectsLayer().protagonistManager.getCurrentCountryData();
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saved as "startId itemType targetId reward" separated by spaces, the order
        // decodeSpecificStuff reads back.
        return startNode.id + " " + itemType + " " + targetNode.id + " " + reward;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        String[] split = source.split(" ");
        startNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[0]));
        itemType = ItemType.valueOf(split[1]);
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[2]));
        reward = Integer.valueOf(split[3]);
    }
}
