/*
 * Builds a message quoting the price of a random resource stack at a random logistics node.
 * populateSpecificData picks the node, a resource type and a stack size, prices the stack with
 * SceneLogisticsBuy, and turns that price into a money string for the node's country.
 * generateMessage fills the [item], [shop] and [price] placeholders of the raw text.
 * encodeSpecificStuff and decodeSpecificStuff save and restore the three finished strings. This
 * means a loaded message needs no node or price lookup.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.scenes.inventory.SceneLogisticsBuy;

public class ApmResourcePrice extends AbstractPdaMessage{

    String item;
    String shop;
    String price;
    /**
     * Stack sizes offered by the buy scene, computed once per message; one entry is drawn
     * uniformly as the quoted amount.
     */
    private final int[] stacks;


    public ApmResourcePrice(PdaManager pdaManager) {
        super(pdaManager);
        item = "";
        shop = "";
        price = "";
        stacks = SceneLogisticsBuy.generateStacks();
    }


    @Override
    public void populateSpecificData() {
        updateTempNodes(NodeType.logistics);
        // With no logistics nodes the message keeps the empty strings set in the constructor and
        // the inherited id is left untouched.
        if (tempNodes.size() == 0) return;

        Node node = getRandomTempNode();
        id = node.id;
        shop = node.name;

        ItemType itemType = getRandomResourceType();
        int rawAmount = stacks[YioGdxGame.random.nextInt(stacks.length)];
        IdBasic item = new IdBasic(itemType, rawAmount);
        int price = SceneLogisticsBuy.calculatePrice(node, item);
        // The local int price holds the raw number. The field gets the formatted string in the
        // node's country currency.
        this.price = getObjectsLayer().countriesManager.generateMoneyString(node.countryId, price);
        // Lowercased because the name is inserted mid-sentence; generateMessage applies
        // Yio.getCapitalizedString to the whole text afterwards.
        this.item = ItemNamesWorker.getInstance().generateName(item).toLowerCase();
    }


    /**
     * Rejection sampling: draws uniformly from all item types and retries until
     * ItemSpecs.isResource accepts one.
     */
    private ItemType getRandomResourceType() {
        while (true) {
            ItemType itemType = ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)];
            if (!ItemSpecs.isResource(itemType)) continue;
            return itemType;
        }
    }


    @Override
    protected String generateMessage() {
        return Yio.getCapitalizedString(getRawMessage()
                .replace("[item]", item)
                .replace("[shop]", shop)
                .replace("[price]", price));
    }


    @Override
    protected String encodeSpecificStuff() {
        // The field order here must match the indices 0, 1 and 2 read back by decodeSpecificStuff.
        return item + "," + shop + "," + price;
    }


    @Override
    protected void decodeSpecificStuff(String specificData) {
        String[] parts = specificData.split(",");
        item = parts[0];
        shop = parts[1];
        price = parts[2];
    }


    @Override
    public int getViewDiversity() {
        return 2;
    }


    @Override
    public boolean isAnonymous() {
        return false;
    }
}
