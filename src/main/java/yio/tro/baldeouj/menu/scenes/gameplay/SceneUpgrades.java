/*
 * Lists the inventory layouts the protagonist can switch to, in a darkened modal with a close
 * button. initialize builds one sorted layout per player layout type, and each appearance reloads
 * the protagonist's current type before rebuilding the rows. A layout is offered if it is the
 * current one, or if its capacity is at least the current capacity and within the limit for the
 * difficulty of the current node's country. A hint row about more upgrades is appended unless the
 * current country is the hardest.
 */
package yio.tro.baldeouj.menu.scenes.gameplay;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.UpgradeItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneUpgrades extends ModalSceneYio {

    /**
     * Only its type is set, refreshed in onAppear, so its capacity can be compared with each
     * candidate's.
     */
    InventoryLayout protagonistLayout;
    private ArrayList<InventoryLayout> layouts;
    private CustomizableListYio customizableListYio;
    public int[] limits; // indexed by country difficulty


    @Override
    protected void initialize() {
        protagonistLayout = new InventoryLayout();
        initLayouts();
        initLimits();
        createDarken();
        createCloseButton();
        createList();
    }


    private void initLimits() {
        // Four capacity ceilings, so a country difficulty must be 0 to 3 to index this array in
        // isAvailable.
        limits = new int[]{29, 40, 48, 99};
    }


    private void initLayouts() {
        layouts = new ArrayList<>();
        for (LayoutType layoutType : LayoutType.values()) {
            if (!ProtagonistManager.isPlayerLayout(layoutType)) continue;
            InventoryLayout layout = new InventoryLayout();
            layout.setType(layoutType);
            layouts.add(layout);
        }
        // Uses InventoryLayout's own ordering, which also fixes the order of the rows in the list.
        Collections.sort(layouts);
    }


    private void createList() {
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.65, GraphicsYio.convertToHeight(0.65) * 1.2)
                .centerHorizontal()
                .alignBottom(0.06)
                .setTitle("upgrades")
                .setBackgroundColor(BackgroundYio.dialog)
                .setConvexEnabled(true)
                .setBorderEnabled(false)
                .invertTitleColor()
                .setAnimation(AnimationYio.down);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Must run before loadValues, because isAvailable compares each candidate against this
        // type.
        protagonistLayout.setType(getObjectsLayer().protagonistManager.layoutType);
        loadValues();
    }


    private void loadValues() {
        customizableListYio.clearItems();

        // Spacers of 1% of the frame height before the rows and 3% after them.
        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.01f));

        for (InventoryLayout layout : layouts) {
            if (!isAvailable(layout)) continue;
            UpgradeItem upgradeItem = new UpgradeItem();
            // Each row gets the country of the node the protagonist is standing on.
            upgradeItem.setCountryId(getCurrentNode().countryId);
            upgradeItem.setLayoutType(layout.type);
            customizableListYio.addItem(upgradeItem);
        }

        customizableListYio.addItem(new EmptyListItem(Yio.uiFrame.height * 0.03f));

        if (!getObjectsLayer().protagonistManager.getCurrentCountryData().isHardestCountry()) {
            BigTextItem bigTextItem = new BigTextItem();
            bigTextItem.setTextColorInverted(true);
            bigTextItem.setFont(Fonts.microFont);
            bigTextItem.setInternalOffset(0.1f * Yio.uiFrame.width);
            bigTextItem.applyText(customizableListYio, "hint_more_upgrades", 0.6);
            customizableListYio.addItem(bigTextItem);
        }
    }


    private boolean isAvailable(InventoryLayout candidate) {
        // The current layout is always listed, even if its capacity exceeds the limit.
        if (candidate.type == protagonistLayout.type) return true;

        // there is no downgrade
        if (candidate.getCapacity() < protagonistLayout.getCapacity()) return false;

        int countryId = getCurrentNode().countryId;
        int difficulty = getObjectsLayer().countriesManager.getData(countryId).difficulty;
        // Example: difficulty 1 gives a ceiling of 40, so a capacity of 40 is offered and 48 is
        // not.
        return candidate.getCapacity() <= limits[difficulty];
    }


    private Node getCurrentNode() {
        return getObjectsLayer().protagonistManager.currentNode;
    }
}
