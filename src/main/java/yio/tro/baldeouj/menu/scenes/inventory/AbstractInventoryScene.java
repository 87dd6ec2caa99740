/*
 * Provides a modal screen with the player's inventory panel at the bottom and, when a subclass
 * enables it, a second inventory panel above it. initialize prepares the layouts, adds the darken
 * and close controls, then creates the panels. onEndCreation fills them once every element exists.
 * The top inventory is linked to the protagonist inventory so items can move between them, and on
 * destroy the protagonist items are written back to protagonistManager. Subclasses choose the top
 * layout, whether a button sits under it, and whether compact mode with an expand button is used.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.menu.elements.inventory.DpButtonElement;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.GraphicsYio;

public abstract class AbstractInventoryScene extends ModalSceneYio {

    protected DarkPanelElement topPanel;
    protected DarkPanelElement protagonistPanel;

    protected InventoryLayout topLayout;
    protected InventoryLayout protagonistLayout;

    public InventoryUiElement protagonistInventory;
    public InventoryUiElement topInventory;


    public AbstractInventoryScene() {
    }


    @Override
    protected void initialize() {
        prepareLayouts();
        createDarken();
        createCloseButton();
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        Scenes.repeatedVisit.destroy();
    }


    protected void prepareLayouts() {
        protagonistLayout = new InventoryLayout();
        protagonistLayout.setType(getObjectsLayer().protagonistManager.layoutType);
        // The top fields are reset on every preparation, so they stay null while the top inventory
        // is disabled; onDestroy checks topInventory for null for this reason.
        topLayout = null;
        topPanel = null;
        topInventory = null;
        if (isTopInventoryEnabled()) {
            topLayout = new InventoryLayout();
            topLayout.setType(getTopLayout());
        }
    }


    protected void createInternals() {
        // The bottom goes first because the top panel aligns against protagonistPanel and the top
        // inventory links to protagonistInventory, so both must already exist.
        createBottomInventory();
        createTopInventory();
    }


    private void createTopInventory() {
        if (!isTopInventoryEnabled()) return;
        ButtonData topButtonData = getTopButtonData();
        // With a button, the panel grows by the button's bottom margin plus its 0.04 height so the
        // inventory sits above the button; without one the offset is 0.
        double additionalOffset = topButtonData != null ? GraphicsYio.convertToHeight(0.03) + 0.04 : 0;
        // The right margin lines up with the centered protagonist panel; if that panel is 0.8 of
        // the frame width, the margin is (1 - 0.8) / 2 = 0.1.
        topPanel = uiFactory.getDarkPanelElement()
                .setSize(topLayout, 0.03, additionalOffset)
                .alignRight((1 - protagonistPanel.getPosition().width / Yio.uiFrame.width) / 2)
                .alignAbove(protagonistPanel, 0.05)
                .setTitle("")
                .setMagnetMode(isInCompactMode())
                .setAnimation(AnimationYio.down);
        // A top panel wider than the protagonist panel cannot line up with its right edge, so it
        // is centered instead.
        if (topPanel.getPosition().width > protagonistPanel.getPosition().width) {
            topPanel.centerHorizontal();
        }
        topInventory = uiFactory.getInventoryUiElement()
                .setParent(topPanel)
                .setLayout(topLayout)
                .centerHorizontal()
                .linkTo(protagonistInventory)
                .alignBottom(GraphicsYio.convertToHeight(0.03) + additionalOffset);
        if (topButtonData != null) { // for example, sell button
            DpButtonElement button = uiFactory.getDpButtonElement()
                    .setParent(topPanel)
                    .setSize(0.28, 0.04)
                    .alignRight(0.03)
                    .alignBottom(GraphicsYio.convertToHeight(0.03));
            button.applyText(topButtonData.key);
            button.setReaction(topButtonData.reaction);
        }
    }


    private void createBottomInventory() {
        protagonistPanel = uiFactory.getDarkPanelElement()
                .setSize(protagonistLayout, 0.03)
                .centerHorizontal()
                .alignBottom(0.06)
                .setMagnetMode(isInCompactMode())
                .setTitle("inventory")
                .setAnimation(AnimationYio.down);
        protagonistInventory = uiFactory.getInventoryUiElement()
                .setParent(protagonistPanel)
                .setLayout(protagonistLayout)
                .centerHorizontal()
                .setProtagonistMode(true)
                .alignBottom(GraphicsYio.convertToHeight(0.03));
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // Values load only after creation ends, so both inventory elements exist when they are
        // filled.
        loadValues();
        checkToCreateExpandButton();
    }


    private void checkToCreateExpandButton() {
        // The expand button, linked to both panels, is created only in compact mode.
        if (!isInCompactMode()) return;
        Scenes.expandButton.setDarkPanel1(topPanel);
        Scenes.expandButton.setDarkPanel2(protagonistPanel);
        Scenes.expandButton.create();
    }


    protected void loadValues() {
        protagonistInventory.loadValues(getObjectsLayer().protagonistManager.items);
    }


    protected abstract boolean isInCompactMode();


    protected abstract LayoutType getTopLayout();


    protected abstract ButtonData getTopButtonData();


    protected abstract boolean isTopInventoryEnabled();


    @Override
    protected void onDestroy() {
        // When the player is selling, items left in the top inventory go back to the protagonist
        // first, so the save on the next line still includes them.
        if (topInventory != null && topInventory.isProtagonistSelling()) {
            topInventory.sendEverythingToLinkedInventory();
        }
        getObjectsLayer().protagonistManager.loadItemsFromElement(protagonistInventory);
        // The helper scenes are destroyed only when they are currently visible.
        if (Scenes.expandButton.isCurrentlyVisible()) {
            Scenes.expandButton.destroy();
        }
        if (Scenes.undoDrop.isCurrentlyVisible()) {
            Scenes.undoDrop.destroy();
        }
    }


    protected Node getCurrentNode() {
        return getObjectsLayer().protagonistManager.currentNode;
    }


    public void onMaximumLayoutApplied() {
        // Puts the panel's vertical center at 0.475 of the screen height; a panel 0.3 of the
        // height tall gets a bottom of 0.475 - 0.15 = 0.325.
        protagonistPanel.alignBottom(0.475 - protagonistPanel.getPosition().height / GraphicsYio.height / 2);
    }
}
