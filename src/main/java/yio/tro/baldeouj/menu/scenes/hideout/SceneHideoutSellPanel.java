/*
 * Shows a panel at the top of the hideout while the junkyard inventory is in mass sale mode,
 * titled with the total sell price of the items tagged for sale. Sell adds up those prices,
 * removes the tagged items and pays the sum as ancient coins; cancel leaves the inventory as it
 * is. Either way the panel is destroyed, the lobby and sell buttons are recreated and mass sale
 * mode is switched off. updateTitle is public and recomputes the title from the current tags.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneHideoutSellPanel extends ModalSceneYio {

    private AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createPanel();
        createButtons();
    }


    private void createButtons() {
        double offset = 0.025;
        // Two buttons sit side by side with an offset on each outer edge and one between them.
        // With width 0.95 and offset 0.025, each button is (0.95 - 0.075) / 2 = 0.4375 wide.
        double width = (getWidth() - 3 * offset) / 2;
        uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(width, 0.055)
                .alignRight(offset)
                .setTouchOffset(offset)
                .alignBottom(GraphicsYio.convertToHeight(offset))
                .setBackground(BackgroundYio.mm)
                .setConvex(false)
                .setCornerRadius(0.7f * GraphicsYio.defCornerRadius)
                .setIconTexture("apply")
                .applyText("sell")
                .setClickSound(SoundType.bling)
                .setReaction(getApplyReaction());

        uiFactory.getButton()
                .setParent(announceViewElement)
                .setSize(width, 0.055)
                .alignLeft(offset)
                .setTouchOffset(offset)
                .alignBottom(GraphicsYio.convertToHeight(offset))
                .setBackground(BackgroundYio.mm)
                .setConvex(false)
                .setCornerRadius(0.7f * GraphicsYio.defCornerRadius)
                .setIconTexture("cancel")
                .applyText("cancel")
                .setReaction(getCancelReaction());
    }


    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The sale runs before closing, while mass sale mode and the tags are still in
                // place.
                applySale();
                doCloseScene();
            }
        };
    }


    private Reaction getCancelReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
            }
        };
    }


    public void applySale() {
        InventoryUiElement inventory = Scenes.hideoutJunkyard.inventory;
        int currentPrice = 0;
        // Iterating backward means removing an item does not shift the indexes of items not yet
        // visited.
        for (int i = inventory.items.size() - 1; i >= 0; i--) {
            InventoryItem inventoryItem = inventory.items.get(i);
            if (inventoryItem.taggedForMassSale) {
                currentPrice += Economics.getHideoutSellPrice(inventoryItem.data);
                inventory.remove(inventoryItem);
            }
        }
        // The total is paid once after the loop; with nothing tagged it is called with 0.
        inventory.generateMoney(ItemType.junk_ancient_coin, currentPrice);
    }


    private void doCloseScene() {
        destroy();
        Scenes.hideoutLobbyButton.create();
        Scenes.hideoutSellButton.create();
        // Mass sale mode is switched off after the buttons are recreated, on both the sell and
        // cancel paths.
        Scenes.hideoutJunkyard.inventory.setMassSaleMode(false);
    }


    public void updateTitle() {
        announceViewElement.setTitle(generateTitle());
        // The cache is refreshed after setting the title so the new price is the one drawn.
        announceViewElement.updateCache();
    }


    private String generateTitle() {
        int currentPrice = calculatePrice();
        return LanguagesManager.getInstance().getString("price") + ": " + currentPrice;
    }


    /**
     * Uses the same per-item price as applySale, so the title matches the amount paid if no tags
     * change in between.
     */
    private int calculatePrice() {
        int price = 0;
        for (InventoryItem inventoryItem : Scenes.hideoutJunkyard.inventory.items) {
            if (!inventoryItem.taggedForMassSale) continue;
            price += Economics.getHideoutSellPrice(inventoryItem.data);
        }
        return price;
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The price is recomputed from the current tags each time the panel appears.
        updateTitle();
    }


    private void createPanel() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(getWidth(), 0.14)
                .centerHorizontal()
                .alignTop(0.02)
                .setAnimation(AnimationYio.up)
                .setBorderEnabled(false)
                .setConvexEnabled(false)
                .setBackgroundAlpha(0.96)
                .setBackgroundColor(BackgroundYio.sky)
                .setText(" ");
    }


    private double getWidth() {
        return 0.95;
    }
}
