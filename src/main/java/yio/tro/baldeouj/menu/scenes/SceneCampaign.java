/*
 * Green-background campaign menu. It holds a scrollable list of level groups, a progress code
 * element, a Sync button that opens the sync scene, and a back button to chooseGameMode.
 * loadValues fills the list with groups of six levels each, with section separators between them
 * that cycle accent colours and toggle shading. After creation the list scrolls to the group
 * holding the first unlocked level, and a one-time hint may appear. onLevelMarkedAsCompleted
 * rebuilds the list.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.OneTimeInfo;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CampaignCustomItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.SectionStartListItem;
import yio.tro.baldeouj.menu.elements.progress_sync.ProgressCodeElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneCampaign extends SceneYio{

    public CustomizableListYio customizableListYio;
    /**
     * Shared between loadValues and addSeparator. Each separator takes the current colour and
     * advances this index.
     */
    int colorIndex;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void initialize() {
        createCampaignView();
        createProgressCode();
        createSyncButton();
        spawnBackButton(getBackReaction());
    }


    private Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneCampaign.this.onBackButtonPressed();
            }
        };
    }


    void onBackButtonPressed() {
        Scenes.chooseGameMode.create();
    }


    private void createSyncButton() {
        uiFactory.getButton()
                .setSize(0.3, 0.06)
                .alignRight(0.05)
                .alignTop(0.035)
                .setIconTexture("sync")
                .applyText("Sync")
                .setReaction(getOpenSceneReaction(Scenes.syncProgress))
                .setAnimation(AnimationYio.up);
    }


    private void createProgressCode() {
        ProgressCodeElement progressCodeElement = uiFactory.getProgressCodeElement()
                .setSize(0.01, 0.03)
                .centerHorizontal()
                .alignBottom(0.005);
        progressCodeElement.setAnimation(AnimationYio.down);
    }


    private void createCampaignView() {
        // A height of 0.78 centred on 0.45 puts the list between 0.06 and 0.84.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.90, getCampaignViewHeight())
                .centerHorizontal()
                .alignBottom(0.45 - getCampaignViewHeight()/ 2)
                .setTitle("campaign");
        loadValues();
    }


    private void loadValues() {
        // Clearing first lets this method run again on level completion without duplicating
        // entries.
        customizableListYio.clearItems();
        // The colour cycle restarts at red on each rebuild, so separator colours stay the same
        // between rebuilds.
        colorIndex = ColorYio.red.ordinal();
        boolean darken = false;
        // The opening separator is thin (1% of frame height), uses the prefix and is never
        // darkened.
        addSeparator("-", true, Yio.uiFrame.height * 0.01f, darken);
        // Groups hold six levels each. For example, a last index of 59 gives 59 / 6 + 1 = 10
        // groups, and 60 gives 11, where the last group holds only level 60.
        int n = CampaignManager.getLastLevelIndex()/ 6 + 1;
        for (int i = 0; i < n; i++) {
            CampaignCustomItem customItem = new CampaignCustomItem();
            int startIndex = i * 6;
            int endIndex = (i + 1) * 6;
            int lastLevelIndex = CampaignManager.getLastLevelIndex();
            // Group i covers i × 6 through min(i × 6 + 5, last index). For example, i = 9 with a
            // last index of 59 covers 54 to 59.
            customItem.set(startIndex, Math.min(endIndex - 1, lastLevelIndex));
            customItem.setDarken(darken);
            customizableListYio.addItem(customItem);
            // A separator follows only the groups where i + 1 is a multiple of five, that is i =
            // 4, 9, 14 and so on. For example, i = 4 gives a separator titled "30".
            if (i <= 2) continue;
            if ((i + 1) % 5 == 0) {
                // The shading flips before the separator is added, so the separator and the groups
                // after it share the new shading.
                darken = !darken;
                addSeparator("" + endIndex, false, Yio.uiFrame.height * 0.06f, darken);
            }
        }

        checkToAddWantMoreItem();
    }


    private void checkToAddWantMoreItem() {
    }


    private double getCampaignViewHeight() {
        return 0.78;
    }


    private int getNextColorIndex(int colorIndex) {
        colorIndex++;
        if (colorIndex >= ColorYio.values().length) {
            colorIndex = 0;
        }
        return colorIndex;
    }


    /**
     * Adds a section header using the current accent colour, then advances colorIndex and wraps it
     * to 0 after the last ColorYio value.
     */
    private void addSeparator(String title, boolean usePrefix, float height, boolean darken) {
        SectionStartListItem sectionStartListItem = new SectionStartListItem();
        sectionStartListItem.setValues(title, usePrefix, height);
        sectionStartListItem.setDarken(darken);
        sectionStartListItem.setAccentColor(ColorYio.values()[colorIndex]);
        colorIndex++;
        if (colorIndex >= ColorYio.values().length) colorIndex = 0;
        customizableListYio.addItem(sectionStartListItem);
    }


    /**
     * The flag is set and saved before the toast, so the hint appears only once across sessions.
     */
    private void checkToShowImportHint() {
        if (OneTimeInfo.getInstance().hintTransferProgress) return;
        OneTimeInfo.getInstance().hintTransferProgress = true;
        OneTimeInfo.getInstance().save();
        Scenes.toast.show("hint_transfer_progress", 2500);
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();
        scrollToFirstUnlockedLevel();
        checkToShowImportHint();
    }


    private void scrollToFirstUnlockedLevel() {
        // The scroll is reset first, so if no group contains the index, the list stays at the top.
        customizableListYio.resetScroll();
        int index = CampaignManager.getInstance().getIndexOfFirstUnlockedLevel();
        CampaignCustomItem campaignCustomItem = findItemWithIndex(index);
        if (campaignCustomItem == null) return;
        customizableListYio.scrollToItem(campaignCustomItem);
    }


    /**
     * Skips separators and returns the first group whose range holds the index, or null if no
     * group does.
     */
    private CampaignCustomItem findItemWithIndex(int index) {
        for (AbstractCustomListItem item : customizableListYio.items) {
            if (!(item instanceof CampaignCustomItem)) continue;
            CampaignCustomItem campaignCustomItem = (CampaignCustomItem) item;
            if (!campaignCustomItem.containsLevelIndex(index)) continue;
            return campaignCustomItem;
        }
        return null;
    }


    public void onLevelMarkedAsCompleted() {
        // customizableListYio is set only in createCampaignView, so calls made before the scene is
        // first built do nothing.
        if (customizableListYio == null) return;
        loadValues();
    }
}
