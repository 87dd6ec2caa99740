/*
 * Shows the hideout raid tab: a title, a line naming the chosen goal, a display-only purse, and a
 * horizontal strip of skins above the purse. Elements are created top to bottom because each one
 * is aligned against the one made before it. When creation ends, the start button scene is created
 * and the purse and skins are loaded. The goal line is regenerated on every appearance.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.LabelElement;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.SkinItem;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneHideoutRaid extends AbstractHideoutScene {

    private LabelElement goalView;
    private InventoryUiElement purse;
    private CustomizableListYio skinsList;
    private LabelElement title;


    @Override
    protected void createInternals() {
        // Order matters here. goalView aligns under title, purse aligns under goalView, and the
        // skins list reads the purse width and aligns above it, so reordering would align against
        // fields that are still null.
        createTitle();
        createGoalView();
        createPurse();
        createSkinElement();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The goal text is rebuilt here rather than at creation, so a newly chosen goal shows when
        // the tab opens again.
        goalView.setString(generateGoalText());
    }


    @Override
    protected String getTutorialKey() {
        return "tut_raid";
    }


    /**
     * Returns "prefix: name" with the name lowercased. With no chosen goal, the lowercased "none"
     * string is used. Otherwise the lookup key is "goal_name_" followed by the goal type's string
     * form.
     */
    private String generateGoalText() {
        String prefix = LanguagesManager.getInstance().getString("goal");
        String goalName;
        String none = LanguagesManager.getInstance().getString("none").toLowerCase();
        HideoutGoal goal = HideoutWorker.getInstance().chosenGoal;
        if (goal == null) {
            goalName = none;
        } else {
            goalName = LanguagesManager.getInstance().getString("goal_name_" + goal.goalType);
            goalName = goalName.toLowerCase();
        }
        return prefix + ": " + goalName;
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        // The start button scene is created together with this tab.
        Scenes.hideoutStartButton.create();
        loadValues();
    }


    private void loadValues() {
        // Reads the junkyard inventory's purse component, so the junkyard scene and its inventory
        // must already exist.
        purse.loadValues(Scenes.hideoutJunkyard.inventory.purseComponent.getProcessedItemsList());
        loadSkins();
    }


    private void loadSkins() {
        skinsList.clearItems();
        HideoutWorker hideoutWorker = HideoutWorker.getInstance();
        // Each value in the worker's skins becomes one SkinItem with that value as its view index,
        // in array order.
        for (int tr: hideoutWorker.skins) {
            SkinItem skinItem = new SkinItem();
            skinItem.setViewIndex(tr);
            skinsList.addItem(skinItem);
        }
    }


    private void createSkinElement() {
        // The purse width is in pixels, and dividing by the frame width gives the fraction the
        // factory expects. The height of width / 11.8 keeps a fixed strip aspect ratio.
        double width = purse.getPosition().width / Yio.uiFrame.width;
        skinsList = uiFactory.getCustomizableListYio()
                .setParent(backgroundElement)
                .setSize(width, width / 11.8)
                .centerHorizontal()
                .alignAbove(purse, 0.02)
                .setHorizontalMode(true)
                .setCornerRadius(0)
                .enableEmbeddedMode();
    }


    private void createPurse() {
        purse = uiFactory.getInventoryUiElement()
                .setParent(backgroundElement)
                .setLayout(getLayout())
                .centerHorizontal()
                .setTouchable(false)
                .alignUnder(goalView, 0.09);

        // hint text
        double width = purse.getPosition().width / Yio.uiFrame.width;
        uiFactory.getLabelElement()
                .setParent(backgroundElement)
                .setSize(0.1, 0.02)
                .alignLeft(0.5 - width / 2 + 0.005)
                .alignUnder(purse, 0.005)
                .setInvertedMode(true)
                .setFont(Fonts.microFont)
                .setTargetAlpha(0.75f)
                .setString("purse_hint");
    }


    private InventoryLayout getLayout() {
        InventoryLayout layout = new InventoryLayout();
        layout.setType(LayoutType.purse8);
        return layout;
    }


    private void createGoalView() {
        goalView = uiFactory.getLabelElement()
                .setParent(backgroundElement)
                .setSize(0.1, 0.02)
                .centerHorizontal()
                .alignUnder(title, 0.02)
                .setInvertedMode(true)
                .setFont(Fonts.miniFont)
                .setString("text not defined");
    }


    private void createTitle() {
        title = uiFactory.getLabelElement()
                .setParent(backgroundElement)
                .setSize(0.1, 0.03)
                .centerHorizontal()
                .alignTop(0.32)
                .setInvertedMode(true)
                .setFont(Fonts.bigFont)
                .setString("raid");
    }


    @Override
    protected HideoutTabType getTabType() {
        return HideoutTabType.raid;
    }
}
