/*
 * Manages mules that carry sold inventory items to a capital and pay their value later. onMuleSent
 * prices the items, chooses the money of the country the protagonist is standing in, and sets the
 * arrival time from the path length to that country's capital. onTimePassed is expected to run as
 * game time advances: it takes out each mule whose arrival time has come, credits its profit to
 * the bank storage and shows two overlay messages. The mule list is saved as comma-terminated mule
 * records, or "-" when it is empty, and decode rebuilds it from that text.
 */
package yio.tro.baldeouj.game.general.mule;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.PathFinder;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class MuleManager extends AbstractGameplayManager {

    public ArrayList<Mule> mules;
    private PathFinder pathFinder;


    public MuleManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        mules = new ArrayList<>();
        pathFinder = new PathFinder(objectsLayer);
    }


    /**
     * The mule is added to the list before its fields are filled in. All the fields are set before
     * this method returns, so onTimePassed and encode see it complete.
     */
    public void onMuleSent(ArrayList<InventoryItem> items) {
        Mule mule = new Mule();
        mules.add(mule);

        mule.profit = calculateProfit(items);

        // The payment currency comes from the protagonist's current node, so selling goods in a
        // different country yields that country's money.
        int testCountryId = getProtagonistManager().currentNode.countryId;
        mule.itemType = ItemConverter.getInstance().getMoney(testCountryId);

        Node destination = objectsLayer.worldGraphManager.getNode(NodeType.capital, testCountryId);
        // The trip time is the number of nodes in the path from the current node to that country's
        // capital. For example, at time 40 with a six-node path, targetTime becomes 46.
        ArrayList<Node> way = pathFinder.findWay(getProtagonistManager().currentNode, destination);
        mule.targetTime = getProtagonistManager().time + way.size();
    }


    /**
     * Adds up the sell price of each item and halves resources with integer division. For example,
     * a resource worth 7 adds 3 and a non-resource worth 10 adds 10, for a profit of 13. An empty
     * list gives 0.
     */
    private int calculateProfit(ArrayList<InventoryItem> items) {
        int sum = 0;
        for (InventoryItem inventoryItem : items) {
            int part = Economics.getSellPrice(inventoryItem.data);
            if (ItemSpecs.isResource(inventoryItem.data.type)) {
                part /= 2;
            }
            sum += part;
        }
        return sum;
    }


    public void onTimePassed() {
        // The loop runs backwards so that removing a mule by index does not shift the mules that
        // have not been checked yet.
        for (int i = mules.size() - 1; i >= 0; i--) {
            Mule mule = mules.get(i);
            // A mule arrives once the current time reaches targetTime. With targetTime 46 it is
            // paid at time 46 or at any later call, so a skipped tick still delivers it.
            if (getProtagonistManager().time < mule.targetTime) continue;

            mules.remove(i);
            // The country id is recovered from the mule's money type, so the profit lands in the
            // same currency that was chosen when the mule was sent.
            getProtagonistManager().generateMoney(
                    getProtagonistManager().bankStorage,
                    ItemConverter.getInstance().getCountryId(mule.itemType),
                    mule.profit
            );

            notifyAboutMule(mule);
        }
    }


    /**
     * Shows a fixed arrival line, then the localized profit template with "[value]" replaced by
     * the amount formatted in that country's money.
     */
    private void notifyAboutMule(Mule mule) {
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("mule_reached_capital"));

        String message = LanguagesManager.getInstance().getString("mule_profit");
        int countryId = ItemConverter.getInstance().getCountryId(mule.itemType);
        String moneyStringValue = objectsLayer.countriesManager.generateMoneyString(countryId, mule.profit);
        message = message.replace("[value]", moneyStringValue);
        Scenes.simulationOverlay.say(message);
    }


    private ProtagonistManager getProtagonistManager() {
        return objectsLayer.protagonistManager;
    }


    @Override
    public void moveActually() {
        System.out.println("MuleManager.moveActually: shouldn't be used");
    }


    @Override
    public void moveVisually() {
        System.out.println("MuleManager.moveVisually: shouldn't be used");
    }


    @Override
    public String encode() {
        // An empty list becomes "-" rather than an empty string. decode turns it back into an
        // empty list because it is shorter than three characters.
        if (mules.size() == 0) return "-";

        StringBuilder result = new StringBuilder();
        for (Mule mule : mules) {
            result.append(mule.encode());
            // Every record, including the last, is followed by a comma. String.split drops the
            // trailing empty piece when the text is decoded.
            result.append(",");
        }

        return result.toString();
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    /**
     * The list is cleared first, so decoding fully replaces the current mules rather than adding
     * to them.
     */
    public void decode(String string) {
        mules.clear();

        if (string.length() < 3) return;

        String[] split = string.split(",");
        for (String part : split) {
            // Pieces shorter than three characters are skipped. A real record always has at least
            // two spaces between its three values.
            if (part.length() < 3) continue;
            Mule mule = new Mule();
            mule.decode(part);
            mules.add(mule);
        }
    }
}
