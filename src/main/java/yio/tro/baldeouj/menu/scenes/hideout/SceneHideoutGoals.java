/*
 * Shows the goals tab of the hideout as a borderless scrolling list inside the default background.
 * The list has an "upgrades" section with one branch item per reward type except coins, then a
 * "goals" section with one item per goal in HideoutWorker. Each time the scene appears, the worker
 * is notified first. The list is then rebuilt from scratch, and the item matching the worker's
 * chosen goal is highlighted. removeHighlights clears the highlight from every goal item.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.BranchItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.DarkListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.EmptyListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.GoalListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.hideout.HideoutRewardType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;

public class SceneHideoutGoals extends AbstractHideoutScene{

    /**
     * Parented to backgroundElement, so this scene relies on the default background inherited from
     * AbstractHideoutScene.
     */
    private CustomizableListYio customizableListYio;


    @Override
    protected void createInternals() {
        createList();
    }


    private void createList() {
        // Sits directly above the tabs panel by aligning its bottom to getTabsPanelHeight, and
        // takes 0.84 of the height.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setParent(backgroundElement)
                .setSize(0.9, 0.84)
                .alignBottom(getTabsPanelHeight())
                .centerHorizontal();
        customizableListYio.setCornerRadius(0)
                .setBackgroundEnabled(false)
                .setShadowEnabled(false)
                .setBorderEnabled(false)
                .setConvexEnabled(false);
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        // The worker is notified before loadValues reads its goals list, so any change it makes
        // there shows up in the rebuilt list.
        HideoutWorker.getInstance().onSceneGoalsAppeared();
        loadValues();
        // Must follow loadValues, because it searches the freshly built items.
        highlightChosenGoal();
    }


    @Override
    protected String getTutorialKey() {
        return "tut_goals";
    }


    private void highlightChosenGoal() {
        // Matching uses equals on HideoutGoal, and only the first matching goal item is
        // highlighted before the loop breaks.
        for (AbstractCustomListItem abstractCustomListItem : customizableListYio.items) {
            if (!(abstractCustomListItem instanceof GoalListItem)) continue;

            GoalListItem goalListItem = (GoalListItem) abstractCustomListItem;
            if (goalListItem.goal.equals(HideoutWorker.getInstance().chosenGoal)) {
                goalListItem.doHighlight();
                break;
            }
        }
    }


    private void loadValues() {
        // The list is rebuilt on every appearance; clearing it first keeps sections from piling up
        // as duplicates.
        customizableListYio.clearItems();

        // Each section follows the same pattern: a 0.05 gap, a title, a 0.01 dark strip, the
        // items, another 0.01 strip, and a closing 0.05 gap.
        addEmptyListItem(0.05);
        addTitle("upgrades");
        addDarkListItem(0.01);
        for (HideoutRewardType hideoutRewardType : HideoutRewardType.values()) {
            // Coins get no branch item; every other reward type gets one, in enum order.
            if (hideoutRewardType == HideoutRewardType.coins) continue;
            BranchItem branchItem = new BranchItem();
            branchItem.setRewardType(hideoutRewardType);
            customizableListYio.addItem(branchItem);
        }
        addDarkListItem(0.01);
        addEmptyListItem(0.05);

        addTitle("goals");
        addDarkListItem(0.01);
        for (HideoutGoal goal : HideoutWorker.getInstance().goals) {
            GoalListItem goalListItem = new GoalListItem();
            goalListItem.setGoal(goal);
            customizableListYio.addItem(goalListItem);
        }
        addDarkListItem(0.01);
        addEmptyListItem(0.05);
    }


    /**
     * v is a fraction of uiFrame.height turned into pixels. For example, 0.01 on an 800-pixel
     * frame gives an 8-pixel dark strip.
     */
    private void addDarkListItem(double v) {
        customizableListYio.addItem(new DarkListItem((float) (v * Yio.uiFrame.height)));
    }


    private void addEmptyListItem(double v) {
        customizableListYio.addItem(new EmptyListItem((float) (v * Yio.uiFrame.height)));
    }


    public void removeHighlights() {
        for (AbstractCustomListItem abstractCustomListItem : customizableListYio.items) {
            if (abstractCustomListItem instanceof GoalListItem) {
                GoalListItem goalListItem = (GoalListItem) abstractCustomListItem;
                goalListItem.removeHighlight();
            }
        }
    }


    /**
     * titleKey is passed to setTitle as given. The row is centered, drawn in inverted text color
     * and 8% of frame height tall, and is made untouchable so taps on it do nothing.
     */
    private void addTitle(String titleKey) {
        ScrollListItem scrollListItem = new ScrollListItem();
        scrollListItem.setTextColorInverted(true);
        scrollListItem.setCentered(true);
        scrollListItem.setTitle(titleKey);
        scrollListItem.setHeight(Yio.uiFrame.height * 0.08f);
        scrollListItem.setTouchable(false);
        customizableListYio.addItem(scrollListItem);
    }


    @Override
    protected HideoutTabType getTabType() {
        return HideoutTabType.goals;
    }
}
