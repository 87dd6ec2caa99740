/*
 * Modal dialog that confirms buying a single inventory item. It shows the item's name and
 * description, with a buy button labelled with the price in the given country's money. The setters
 * for trader inventory, country id and item must be called before the scene appears, because
 * onAppear reads all three. Pressing buy passes the item to the trader inventory's
 * onPurchaseRequested and then closes the dialog.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.PnType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.bleent.BuCardData;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneConfirmItemPurchase extends ModalSceneYio{


    /**
     * Country whose currency is used to format the price on the button.
     */
    int countryId;
    /**
     * Item being confirmed. Both its type and its data drive the name, description and price.
     */
    InventoryItem item;
    private InventoryUiElement traderInventory;
    private AnnounceViewElement announceViewElement;
    private ButtonYio buyButton;


    @Override
    protected void initialize() {
        // Order matters here. The buy button is parented to the announce view, so the view must
        // exist before createBuyButton runs.
        createDarken();
        createCloseButton();
        createAnnounceView();
        createBuyButton();
    }


    private void createBuyButton() {
        // The width is 0.40 of the screen, or four button heights converted to width when that is
        // larger.
        double w = Math.max(
                0.40,
                4 * GraphicsYio.convertToWidth(0.055)
        );
        buyButton = uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(w, 0.055)
                .alignRight(0.025).setTouchOffset(0.025)
                .alignBottom(GraphicsYio.convertToHeight(0.025))
                .setBackground(BackgroundYio.mm)
                .setConvex(false)
                .setCornerRadius(GraphicsYio.defCornerRadius * 0.7f)
                .applyText("buy")
                .setReaction(getBuyReaction());
    }


    private Reaction getBuyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onBuyButtonPressed();
            }
        };
    }


    private void onBuyButtonPressed() {
        // The request goes to the trader inventory first, and the dialog is destroyed right after
        // it in every case.
        traderInventory.onPurchaseRequested(item);
        destroy();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        updateAnnounceView();
        updateBuyButtonText();
    }


    private void updateBuyButtonText() {
        String sBuy = languagesManager.getString("buy");
        // The label uses getPrice, so it follows the same logistics rule as the price lookup.
        String sMoney = getObjectsLayer().countriesManager.generateMoneyString(countryId, getPrice());
        String text = sBuy + " (" + sMoney + ")";
        buyButton.applyText(text);
    }


    private int getPrice() {
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        // Resources bought at a logistics node are priced by SceneLogisticsBuy.calculatePrice.
        // Every other case, including no current node, uses Economics.getBuyPrice. The null check
        // comes before the type test to avoid dereferencing a missing node.
        if (ItemSpecs.isResource(item.getType()) && currentNode != null && currentNode.type == NodeType.logistics) {
            return SceneLogisticsBuy.calculatePrice(currentNode, item.data);
        }
        return Economics.getBuyPrice(item.data);
    }


    private void updateAnnounceView() {
        String description = generateDescription();
        double w = announceViewElement.getRelativeWidth();
        announceViewElement
                .setTitle(generateName())
                .setText(description + "# # # ");
        // The height is read back after the text is set and expressed as a fraction of the UI
        // frame height. The view is then placed so its middle sits at 0.3. For example, h = 0.4
        // gives bottom = 0.3 - 0.2 = 0.1.
        float h = announceViewElement.adjustedPosition.height / Yio.uiFrame.height;
        double bottom = 0.3 - h / 2f;
        announceViewElement.setSize(w, h).alignBottom(bottom);
    }


    private String generateName() {
        return ItemNamesWorker.getInstance().generateName(item.data);
    }


    private String generateDescription() {
        // Card items are handled before the switch, so they never fall through to the generic
        // description.
        if (ItemSpecs.isBleentCard(item.getType())) {
            return generateBleentCardDescription();
        }

        if (ItemSpecs.isRjombaCard(item.getType())) {
            return generateRjombaCardDescription();
        }

        // Listing default first does not change matching. Only types without their own case get
        // the generic description.
        switch (item.getType()) {
            default:
                return ItemNamesWorker.getInstance().generateDescription(item.data);
            case capsule:
                IdCapsule idCapsule = (IdCapsule) item.data;
                // The key is built from the capsule's variation enum value appended to "desc_".
                return languagesManager.getString("desc_" + idCapsule.variationType);
            case paper_note:
                IdPaperNote idPaperNote = (IdPaperNote) item.data;
                PnType pnType = idPaperNote.pnType;
                // The key is built from the paper note's PnType appended to "note_".
                return languagesManager.getString("note_" + pnType);
            case recipe_note:
                return languagesManager.getString("item_description_recipe_note");
        }
    }


    private String generateRjombaCardDescription() {
        RjCardType cardType = ItemSpecs.convertToRjCardType(item.getType());
        return LanguagesManager.getInstance().getString("rj_description_" + cardType);
    }


    private String generateBleentCardDescription() {
        BuCardData data = new BuCardData();
        // setBy converts the item type into a card type, and that card type forms the description
        // key.
        data.setBy(item.getType());
        return LanguagesManager.getInstance().getString("card_description_" + data.type);
    }


    private void createAnnounceView() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.86, 0.50)
                .centerHorizontal()
                .setAnimation(AnimationYio.from_touch)
                .setBorderEnabled(false)
                .setShadowEnabled(false)
                .setBackgroundAlpha(0.96)
                .setBackgroundColor(BackgroundYio.sky)
                .setConvexEnabled(false);
    }


    /**
     * Receives the inventory that handles the purchase when buy is pressed.
     */
    public void setTraderInventory(InventoryUiElement traderInventory) {
        this.traderInventory = traderInventory;
    }


    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }


    public void setItem(InventoryItem inventoryItem) {
        this.item = inventoryItem;
    }
}
