/*
 * set builds one inner item for each level index in an inclusive range, and each move places them
 * by slot. A touch down finds and highlights the cell under the finger and remembers it. The click
 * that follows then launches that cell's level through CampaignManager, unless the level's type is
 * unknown and the debug unlock is off.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.PointYio;

/**
 * A row of the campaign grid: up to six consecutive levels, each a square cell that launches its
 * level when tapped.
 */
public class CampaignCustomItem extends AbstractCustomListItem {

    public ArrayList<CciInnerItem> innerItems;
    public boolean darken;
    CciInnerItem touchedItem;
    /**
     * Both stay at -1 until set is called, so containsLevelIndex is false for every level index
     * but -1.
     */
    int startIndex;
    int endIndex;


    @Override
    protected void initialize() {
        innerItems = new ArrayList<>();
        darken = false;
        touchedItem = null;
        startIndex = -1;
        endIndex = -1;
    }


    /**
     * Both indices are included.
     */
    public void set(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Clearing first means calling set again replaces the cells instead of adding to them. For
        // example, set(6, 11) gives six cells, while an end below the start gives an empty row.
        innerItems.clear();
        for (int i = startIndex; i <= endIndex; i++) {
            innerItems.add(new CciInnerItem(this, i));
        }
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public boolean containsLevelIndex(int index) {
        return index >= startIndex && index <= endIndex;
    }


    public CciInnerItem findTouchedItem(PointYio touchPoint) {
        for (CciInnerItem innerItem : innerItems) {
            if (innerItem.isTouchedBy(touchPoint)) return innerItem;
        }
        return null;
    }


    @Override
    protected void move() {
        for (int i = 0; i < innerItems.size(); i++) {
            // Each cell receives its slot in the row, not its level index.
            innerItems.get(i).move(i);
        }
    }


    @Override
    public void onTouchDown(PointYio touchPoint) {
        // Remembered for onClicked; stays null when the touch falls on an empty slot.
        touchedItem = findTouchedItem(touchPoint);
        if (touchedItem == null) return;
        touchedItem.selectionEngineYio.applySelection();
    }


    @Override
    protected void onClicked() {
        // touchedItem comes from the latest touch down, so a click that began on an empty slot
        // launches nothing.
        if (touchedItem == null) return;

        // Levels of unknown type stay locked unless the debug unlock flag is set.
        if (touchedItem.cciType == CciType.unknown && !DebugFlags.unlockLevels) return;

        // Reaches the game through the attached list.
        CampaignManager.getInstance().launchCampaignLevel(getGameController().yioGdxGame, touchedItem.levelIndex);
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Six square cells fill the row.
        return getDefaultWidth() / 6;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderCampaignCustomItem;
    }
}
