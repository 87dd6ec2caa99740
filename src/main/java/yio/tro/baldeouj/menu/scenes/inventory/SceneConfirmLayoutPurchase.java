/*
 * Modal dialog that confirms buying a larger inventory layout. The description shows the layout's
 * capacity and the buy button shows its price. On buy, the dialog closes and checks the
 * protagonist's money in the given country. If the money is short it shows a toast. Otherwise it
 * deducts the price, applies the layout, closes the upgrades scene, announces the change and
 * reopens the protagonist inventory. countryId and layoutType must be set before the scene
 * appears.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneConfirmLayoutPurchase extends ModalSceneYio{


    int countryId;
    LayoutType layoutType;
    private AnnounceViewElement announceViewElement;
    private ButtonYio buyButton;


    @Override
    protected void initialize() {
        // The announce view is created before the buy button because the button uses it as its
        // parent.
        createDarken();
        createCloseButton();
        createAnnounceView();
        createBuyButton();
    }


    private void createBuyButton() {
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
        // The dialog is destroyed first, so it closes whether or not the purchase succeeds.
        destroy();
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        // The comparison is strictly less-than, so holding exactly the price is enough to buy.
        if (protagonistManager.countMoney(countryId) < getPrice()) {
            showNotEnoughMoneyToast();
            return;
        }
        protagonistManager.subtractMoney(countryId, getPrice());
        // The layout changes only after the money is subtracted, so a failed check leaves both
        // untouched.
        protagonistManager.setLayoutType(layoutType);
        Scenes.upgrades.destroy();
        Scenes.simulationOverlay.say(languagesManager.getString("inventory_increased"));
        Scenes.simulationOverlay.say("-" + getObjectsLayer().countriesManager.generateMoneyString(countryId, getPrice()));
        // The protagonist inventory is created after setLayoutType, so it opens with the new
        // layout.
        Scenes.protagonistInventory.create();
    }


    private void showNotEnoughMoneyToast() {
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        // The toast text is built from the price and the protagonist's current balance in the same
        // country.
        String string = InventoryUiElement.generateNotEnoughMoneyString(
                getObjectsLayer().countriesManager,
                countryId,
                getPrice(),
                protagonistManager.countMoney(countryId)
        );
        Scenes.toast.show(string);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        updateAnnounceView();
        updateBuyButtonText();
    }


    private void updateBuyButtonText() {
        String sBuy = languagesManager.getString("buy");
        String sMoney = getObjectsLayer().countriesManager.generateMoneyString(countryId, getPrice());
        String text = sBuy + " (" + sMoney + ")";
        buyButton.applyText(text);
    }


    private int getPrice() {
        // The price comes from a temporary InventoryLayout of the chosen type, not from the
        // protagonist's current layout.
        InventoryLayout layout = new InventoryLayout();
        layout.setType(layoutType);
        return Economics.getLayoutPrice(layout);
    }


    private void updateAnnounceView() {
        String description = generateDescription();
        double w = announceViewElement.getRelativeWidth();
        announceViewElement
                .setTitle(generateName())
                .setText(description + "# # # ");
        float h = announceViewElement.adjustedPosition.height / Yio.uiFrame.height;
        double bottom = 0.3 - h / 2f;
        announceViewElement.setSize(w, h).alignBottom(bottom);
    }


    private String generateDescription() {
        String raw = languagesManager.getString("confirm_layout_purchase");
        InventoryLayout layout = new InventoryLayout();
        layout.setType(layoutType);
        // The "[value]" placeholder in the localized text is replaced with the chosen layout's
        // capacity.
        return raw.replace("[value]", "" + layout.getCapacity());
    }


    private String generateName() {
        // The dialog title reuses the workshop node's name.
        return LanguagesManager.getInstance().getString("node_workshop");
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


    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }


    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }
}
