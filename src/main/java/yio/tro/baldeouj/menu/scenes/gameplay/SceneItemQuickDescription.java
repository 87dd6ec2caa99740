/*
 * Shows a read-only modal card with an inventory item's name and description and no action
 * buttons. The item must be set through setItem before the scene appears, since onAppear builds
 * the text from item.data. Each time the scene appears, the card is resized to fit its text and
 * centered at 0.3 of the screen height.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;

public class SceneItemQuickDescription extends ModalSceneYio {

    /**
     * This field is null until setItem runs. Showing the scene before that fails when item.data is
     * read.
     */
    InventoryItem item;

    public AnnounceViewElement announceViewElement;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createAnnounceView();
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
        updateAnnounceView();
    }


    public void updateAnnounceView() {
        String text = generateDescription();
        double width = announceViewElement.getRelativeWidth();
        announceViewElement
                .setTitle(generateName(item.data))
                .setText(text);
        // The height is measured after the text is applied. For example, h = 0.3 places the bottom
        // at 0.15, keeping the card's center at 0.3.
        double height = announceViewElement.adjustedPosition.height / Yio.uiFrame.height;
        announceViewElement
                .setSize(width, height)
                .alignBottom(0.3 - height / 2);
    }


    /**
     * Unlike the item dialog, this adds no contraband marker and no bottom padding.
     */
    private String generateDescription() {
        return ItemNamesWorker.getInstance().generateDescription(item.data);
    }


    public static String generateName(AbstractItemData item) {
        return ItemNamesWorker.getInstance().generateName(item);
    }


    public void setItem(InventoryItem item) {
        this.item = item;
    }
}
