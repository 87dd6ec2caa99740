/*
 * A context-menu row for one caravan destination node. The constructor sets the price first,
 * because the title may end with it. onClick closes the caravan menu, checks that the player can
 * pay, deducts the price from the current node's country, announces the charge and launches the
 * human caravan. On autopilot it also disguises the caravan as the protagonist and closes the
 * related screens.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class CmeCaravanDestination extends AbstractCmeItem {

    Node node;
    public boolean autopilot;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;
    int price;


    public CmeCaravanDestination(ContextMenuElement element, Node node, boolean autopilot) {
        super(element);
        this.node = node;
        this.autopilot = autopilot;
        updatePrice();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString(generateTitleString());
        title.updateMetrics();
        selectionEngineYio = new SelectionEngineYio();
    }


    private String generateTitleString() {
        // A capital on autopilot shows only its node-type name, with no price. Any other capital
        // shows its country name plus the price. Every other node type shows its type name plus
        // the price.
        switch (node.type) {
            default:
                return LanguagesManager.getInstance().getString("node_" + node.type) + generatePricePostfix();
            case capital:
                if (autopilot) {
                    return LanguagesManager.getInstance().getString("node_" + node.type);
                } else {
                    return getObjectsLayer().countriesManager.getData(node.countryId).name + generatePricePostfix();
                }
        }
    }


    private String generatePricePostfix() {
        // A free trip gets no postfix at all.
        if (price == 0) return "";
        return " (" + getObjectsLayer().countriesManager.generateMoneyString(price) + ")";
    }


    private void updatePrice() {
        // A non-capital destination is free while the current country's difficulty is 0. An
        // autopilot trip is always free.
        if (node.type != NodeType.capital && getObjectsLayer().protagonistManager.getCurrentCountryData().difficulty == 0) {
            price = 0;
            return;
        }

        if (autopilot) {
            price = 0;
            return;
        }

        Node startPoint = getObjectsLayer().protagonistManager.currentNode;
        // Otherwise the cost grows with the length of the global path. Example: a path list of 10
        // nodes costs 499 + 270 = 769.
        price = 499 + 27 * getObjectsLayer().trafficManager.pathFinderGlobal.findWay(startPoint, node).size();
    }


    private ObjectsLayer getObjectsLayer() {
        return element.getObjectsLayer();
    }


    @Override
    protected float getTargetHeight() {
        return element.dialogButton.getPosition().height;
    }


    @Override
    protected void move() {
        updateTitlePosition();
        moveSelection();
    }


    void onClick() {
        // The caravan menu closes even when the payment fails, and the toast then explains why.
        Scenes.caravanContextMenu.destroy();

        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        int cid = protagonistManager.currentNode.countryId;

        // The check uses the total from countMoney(), while the message shows the current
        // country's amount from countMoney(cid).
        if (protagonistManager.countMoney() < price) {
            String notEnough = InventoryUiElement.generateNotEnoughMoneyString(
                    getObjectsLayer().countriesManager,
                    cid,
                    price,
                    protagonistManager.countMoney(cid)
            );
            Scenes.toast.show(notEnough);
            return;
        }

        Scenes.capitalDialog.destroy();

        protagonistManager.subtractMoney(cid, price);
        String moneyString = getObjectsLayer().countriesManager.generateMoneyString(cid, price);
        String caravanString = LanguagesManager.getInstance().getString("caravan");
        // Only trips that cost something are announced in the simulation overlay.
        if (price > 0) Scenes.simulationOverlay.say("-" + moneyString + " (" + caravanString + ")");

        getObjectsLayer().caravansManager.launchHumanCaravan(node);

        if (autopilot) {
            getObjectsLayer().caravansManager.disguiseHumanCaravanAsProtagonist();
            Scenes.autopilotContextMenu.destroy();
            Scenes.protagonistInventory.destroy();
        }
    }


    private void moveSelection() {
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.centerVertical(position);
        title.position.x = position.x + Yio.uiFrame.width * 0.04f;
        title.updateBounds();
    }

}
