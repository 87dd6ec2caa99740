/*
 * Shows the investigation list in a modal window: it builds the window once and refills its
 * contents each time the scene appears. Each refill starts with a spacer, adds one DetectiveItem
 * for every entry in the detective manager's info list, then adds another spacer, two centered
 * button rows (help and catalog) and a closing spacer. Because the rows are rebuilt on every
 * appearance, the list always matches the current infos. Callers can drop a single row with an
 * animation through remove, without rebuilding the list.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.investigation.AbstractDmInfo;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.DetectiveItem;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SliReaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneInvestigation extends ModalSceneYio{

    private CustomizableListYio customizableListYio;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createList();
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.7)
                .centerHorizontal()
                .alignBottom(0.04)
                .setTitle("investigation")
                .setBackgroundColor(BackgroundYio.inventory)
                .setConvexEnabled(true)
                .setBorderEnabled(false)
                .invertTitleColor()
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        // Clearing first keeps repeated appearances from piling duplicate rows onto the previous
        // contents.
        customizableListYio.clearItems();
        // Spacer height is 2% of the UI frame height, so a 1000 px tall frame gives a 20 px gap.
        customizableListYio.addItem(new EmptyListItem(0.02f * Yio.uiFrame.height));
        for (AbstractDmInfo info : getObjectsLayer().detectiveManager.infoList) {
            DetectiveItem detectiveItem = new DetectiveItem();
            detectiveItem.setInfo(info);
            customizableListYio.addItem(detectiveItem);
        }
        customizableListYio.addItem(new EmptyListItem(0.02f * Yio.uiFrame.height));
        addButtonItem("help", getHelpReaction());
        addButtonItem("open_catalog", getOpenCatalogReaction());
        customizableListYio.addItem(new EmptyListItem(0.02f * Yio.uiFrame.height));
    }


    private SliReaction getHelpReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                // The scene is closed through the static Scenes.investigation handle, which is
                // this same scene, before the help scene is opened.
                Scenes.investigation.destroy();
                Scenes.helpInvestigation.create();
            }
        };
    }


    private void addButtonItem(String title, SliReaction sliReaction) {
        ScrollListItem item = new ScrollListItem();
        item.setTextColorInverted(true);
        // Button rows are 7% of the frame height, more than three times a spacer.
        item.setHeight(0.07f * Yio.uiFrame.height);
        item.setFont(Fonts.bigFont);
        item.setCentered(true);
        // The title is a localization key, so "help" becomes its translated text wrapped in square
        // brackets.
        item.setTitle("[ " + LanguagesManager.getInstance().getString(title) + " ]");
        item.setClickReaction(sliReaction);
        customizableListYio.addItem(item);
    }


    private SliReaction getOpenCatalogReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                destroy();
                Scenes.catalog.create();
            }
        };
    }


    /**
     * The item is animated out of the list. Nothing is rebuilt, so the other rows keep their
     * order.
     */
    public void remove(DetectiveItem detectiveItem) {
        customizableListYio.removeItemSmoothly(detectiveItem);
    }
}
