/*
 * Builds a modal dialog for the node the protagonist currently stands on: a dark panel holding a
 * scrolling description list and a column of buttons, one per ButtonData that the subclass
 * returns. initialize sets the metrics and reads the button data before it builds the panel,
 * because getRelativeHeight needs both. Each time the dialog appears, the description is
 * regenerated from the current node, so one scene instance serves whichever node is current.
 * Helper reactions open a context menu anchored to one of the dialog buttons, switch to another
 * scene, or charge a price in the current country's money before running a follow-up reaction.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.SceFactory;

public abstract class AbstractDialogScene extends ModalSceneYio{

    public DarkPanelElement darkPanelElement;
    public CustomizableListYio customizableListYio;
    public float cornerRadius;
    ButtonData[] buttonDataArray;
    protected ArrayList<DialogButton> dialogButtons;
    public static DialogButton lastButtonClicked;
    private double horOffset;
    private double bHeight;
    private double bDelta;


    @Override
    protected void initialize() {
        // Order matters: the metrics and buttonDataArray must be ready before createDarkPanel
        // calls getRelativeHeight, and before createTextList and createButtons use horOffset,
        // bHeight and bDelta.
        initMetrics();
        initButtonsArray();
        createDarken();
        createCloseButton();
        createDarkPanel();
        createTextList();
        createButtons();
    }


    private void initButtonsArray() {
        dialogButtons = new ArrayList<>();
        buttonDataArray = getButtonsData();
    }


    private void createButtons() {
        // With the debug flag set, no buttons are created and dialogButtons stays empty, even
        // though the panel height still reserves room for them.
        if (DebugFlags.disableDialogButtons) return;
        dialogButtons.clear();
        for (ButtonData buttonData : buttonDataArray) {
            double w = getRelativeWidth() - 2 * horOffset;
            // Each button is bHeight tall and as wide as the text list, and sits bDelta below the
            // element placed before it, which matches the height sum in getRelativeHeight.
            DialogButton dialogButton = uiFactory.getDialogButton()
                    .setParent(darkPanelElement)
                    .setSize(w, bHeight)
                    .centerHorizontal()
                    .alignUnder(previousElement, bDelta);
            dialogButton.setData(buttonData);
            dialogButtons.add(dialogButton);
        }
    }


    private void initMetrics() {
        // horOffset is a fraction of the UI width: 0.6 of the default corner radius in pixels,
        // divided by the frame width, plus 0.005.
        horOffset = GraphicsYio.defCornerRadius * 0.6f / Yio.uiFrame.width + 0.005;
        cornerRadius = GraphicsYio.defCornerRadius * 0.3f;
        bHeight = 0.06;
        bDelta = 0.02;
    }


    private void createTextList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setParent(darkPanelElement)
                .setSize(getRelativeWidth() - 2 * horOffset, getTextAreaHeight())
                .centerHorizontal()
                .alignTop(GraphicsYio.convertToHeight(horOffset));
        customizableListYio.enableEmbeddedMode();
        customizableListYio.setInternalOffset(0);
        customizableListYio.setCornerRadius(cornerRadius);
    }


    private void createDarkPanel() {
        darkPanelElement = uiFactory.getDarkPanelElement()
                .setSize(getRelativeWidth(), getRelativeHeight())
                .centerHorizontal()
                .alignBottom(0.12)
                .setTitle(getTitleKey())
                .setBackgroundYio(BackgroundYio.dialog)
                .setConvexAlpha(0.09)
                .setAnimation(AnimationYio.down);
    }


    protected String getTitleKey() {
        return "node_" + getCurrentNode().type;
    }


    /**
     * Sums the top margin, the text area, a bDelta gap after the text and after the last button,
     * every button, and a gap between neighbouring buttons. With the defaults and three buttons:
     * 0.18 + margin + 0.04 + 0.18 + 0.04 = 0.44 + margin.
     */
    protected double getRelativeHeight() {
        return getTextAreaHeight() + GraphicsYio.convertToHeight(horOffset) +
                2 * bDelta + bHeight * buttonDataArray.length + bDelta * (buttonDataArray.length - 1);
    }


    /**
     * The scene is created first so that its contextMenuElement exists, then it is anchored to the
     * dialog button at index. The index must match that button's position in getButtonsData.
     */
    protected Reaction getContextMenuReaction(final AbstractContextMenu scene, final int index) {
        return new Reaction() {
            @Override
            protected void apply() {
                scene.create();
                scene.contextMenuElement.setDialogButton(dialogButtons.get(index));
                scene.loadItems();
            }
        };
    }


    protected Reaction getSwitchToSceneReaction(final SceneYio scene) {
        return new Reaction() {
            @Override
            protected void apply() {
                // This dialog is destroyed before the target scene is created, so the two are
                // never open together.
                AbstractDialogScene.this.destroy();
                scene.create();
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Appearing closes Scenes.repeatedVisit and reloads the description text before the
        // optimization manager is told about this dialog.
        Scenes.repeatedVisit.destroy();
        loadValues();
        getObjectsLayer().optimizationManager.onDialogAppear(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SceFactory cache is disposed only if this dialog was still visible when it was
        // destroyed.
        if (isCurrentlyVisible()) resetSceCache();
    }


    private void resetSceCache() {
        SceFactory.getInstance().dispose();
    }


    private void loadValues() {
        loadTextList();
    }


    private void loadTextList() {
        customizableListYio.clearItems();
        // A spacer of 1% of the UI height goes above the text item.
        customizableListYio.addItem(new EmptyListItem(0.01f * Yio.uiFrame.height));
        BigTextItem bigTextItem = new BigTextItem();
        bigTextItem.setInternalOffset(0.015f * Yio.uiFrame.width);
        bigTextItem.setFont(Fonts.miniFont);
        bigTextItem.applyText(customizableListYio, generateDescription());
        bigTextItem.setTextColorInverted(true);
        bigTextItem.setOptimizedRenderMode(true);
        customizableListYio.addItem(bigTextItem);
    }


    /**
     * The text comes from the key "node_description_" plus the node type. Subclasses override this
     * to post-process it.
     */
    protected String generateDescription() {
        return languagesManager.getString("node_description_" + getCurrentNode().type);
    }


    protected Node getCurrentNode() {
        return getObjectsLayer().protagonistManager.currentNode;
    }


    /**
     * Builds a label such as "<localized key> (<price>)", with the price formatted in the money of
     * the current node's country.
     */
    protected String getServiceString(String key, int price) {
        String priceString = getObjectsLayer().countriesManager.generateMoneyString(getCurrentNode().countryId, price);
        return LanguagesManager.getInstance().getString(key) + " (" + priceString + ")";
    }


    /**
     * If the protagonist is short of money, only a toast is shown and the dialog stays open.
     * Otherwise the money is deducted, the charge is announced, afterPaymentReaction runs, and
     * then this dialog closes.
     */
    protected Reaction getServiceReaction(final String key, final int price, final Reaction afterPaymentReaction) {
        return new Reaction() {
            @Override
            protected void apply() {
                if (!doesProtagonistHaveEnoughMoney(price)) {
                    showNotEnoughMoneyToast(price);
                    return;
                }
                AbstractDialogScene.this.getObjectsLayer().protagonistManager.subtractMoney(getCurrentNode().countryId, price);
                sayAboutMoneySubtraction(price, key);
                afterPaymentReaction.perform(menuControllerYio);
                AbstractDialogScene.this.destroy();
            }
        };
    }


    /**
     * Shows "-<price> (<label in lower case>)" on the simulation overlay.
     */
    public void sayAboutMoneySubtraction(int price, String key) {
        String priceString = getObjectsLayer().countriesManager.generateMoneyString(getCurrentNode().countryId, price);
        Scenes.simulationOverlay.say(
                "-" + priceString +
                        " (" + LanguagesManager.getInstance().getString(key).toLowerCase() + ")"
        );
    }


    protected boolean doesProtagonistHaveEnoughMoney(int price) {
        // Only money held in the current node's country counts, and holding exactly the price is
        // enough.
        return getObjectsLayer().protagonistManager.countMoney(getCurrentNode().countryId) >= price;
    }


    protected void showNotEnoughMoneyToast(int price) {
        int countryId = getObjectsLayer().protagonistManager.currentNode.countryId;
        String string = InventoryUiElement.generateNotEnoughMoneyString(
                getObjectsLayer().countriesManager,
                countryId,
                price,
                getObjectsLayer().protagonistManager.countMoney(countryId)
        );
        Scenes.toast.show(string);
    }


    public ArrayList<DialogButton> getDialogButtons() {
        return dialogButtons;
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // When canBeOpenedRepeatedly is false, the close reaction does nothing, so the
                // dialog cannot be dismissed this way.
                if (!canBeOpenedRepeatedly()) return;
                AbstractDialogScene.this.destroy();
            }
        };
    }


    // interface

    public abstract boolean canBeOpenedRepeatedly();

    /**
     * Called once in initialize. The array order sets the button order and the indexes that
     * getContextMenuReaction uses.
     */
    protected abstract ButtonData[] getButtonsData();

    /**
     * Panel width as a fraction of the screen. Subclasses may override it.
     */
    protected double getRelativeWidth() {
        return 0.86;
    }

    /**
     * Height of the description area. Subclasses override it, and it feeds both createTextList and
     * getRelativeHeight.
     */
    protected double getTextAreaHeight() {
        return 0.18;
    }
}
