/*
 * Shows a modal card with an inventory item's name and description, with a row of item actions
 * docked to its bottom edge. setItem must be called before the scene appears, because onAppear
 * passes the item to the actions row and reads item.data to build the text. updateAnnounceView
 * sets the title and text first, then reads the height the view takes on and resizes and
 * re-centers the view to fit.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.ItemActionsElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneItemDialog extends ModalSceneYio {

    /**
     * This relative gap separates the actions row from the card's bottom edge.
     */
    public static final double BOTTOM_OFFSET = 0.015;
    InventoryItem item;

    public AnnounceViewElement announceViewElement;
    public ItemActionsElement itemActionsElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
        createButtons();
    }


    private void createButtons() {
        // The row is a child of the card and takes the card's full relative width at a fixed 0.045
        // height, so it moves with the card.
        itemActionsElement = uiFactory.getItemActionsElement()
                .setParent(announceViewElement)
                .setSize(announceViewElement.getRelativeWidth(), 0.045)
                .alignBottom(BOTTOM_OFFSET)
                .centerHorizontal();
    }


    private void createAnnounceView() {
        announceViewElement = uiFactory.getAnnounceViewElement()
                .setSize(0.86, 0.5)
                .centerHorizontal()
                .setAnimation(AnimationYio.from_touch)
                .setBorderEnabled(false)
                .setShadowEnabled(false)
                .setBackgroundAlpha(0.96)
                .setBackgroundColor(BackgroundYio.sky)
                .setConvexEnabled(false);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The actions element gets the item before the text is built, because getBottomSuffix
        // reads that element's button list.
        itemActionsElement.setItem(item);
        updateAnnounceView();
    }


    public void updateAnnounceView() {
        String text = generateDescription();
        double width = announceViewElement.getRelativeWidth();
        announceViewElement
                .setTitle(generateName(item.data))
                .setText(text + getBottomSuffix());
        // The height is read after setText, converted to a fraction of the frame. alignBottom(0.3
        // - h/2) then centers the card at 0.3 of the screen: for example, h = 0.4 gives a bottom
        // of 0.1.
        double height = announceViewElement.adjustedPosition.height / Yio.uiFrame.height;
        announceViewElement
                .setSize(width, height)
                .alignBottom(0.3 - height / 2);
    }


    private String generateDescription() {
        String text = ItemNamesWorker.getInstance().generateDescription(item.data);
        if (item.contraband) {
            // Contraband items get a bracketed, localized marker in front of the description,
            // joined by the same '#' character the bottom suffix uses.
            text = "[ " + languagesManager.getString("contraband") + " ]#" + text;
        }
        return text;
    }


    public static String generateName(AbstractItemData item) {
        return ItemNamesWorker.getInstance().generateName(item);
    }


    private String getBottomSuffix() {
        // With no action buttons nothing is appended. Otherwise the text is padded at the bottom
        // so the card grows to make room for the button row docked there.
        if (itemActionsElement.buttons.size() == 0) return "";
        return "# # # ";
    }


    public void setItem(InventoryItem item) {
        this.item = item;
    }
}
