/*
 * Shows one skin as a square cell with a centered icon circle. viewIndex is the skin value
 * compared with the chosen skin and passed to HideoutWorker on click. index is the cell's position
 * in the list, captured when the cell is added, and it is compared with the skin limit to lock the
 * cell. Locked cells ignore clicks.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.CircleYio;

public class SkinItem extends AbstractCustomListItem{

    public int viewIndex;
    /**
     * Stays -1 until onAddedToList records the position.
     */
    private int index;
    public CircleYio iconPosition;

    @Override
    protected void initialize() {
        viewIndex = 0;
        iconPosition = new CircleYio();
        index = -1;
    }


    @Override
    protected void onLongTapped() {

    }


    public boolean isChosen() {
        // Chosen when viewIndex equals the skins entry at chosenSkinIndexInArray.
        return viewIndex == HideoutWorker.getInstance().skins[HideoutWorker.getInstance().chosenSkinIndexInArray];
    }


    public boolean isLocked() {
        // With a skin limit of 3, cells at positions 0 to 2 are open and those from 3 on are
        // locked.
        return index >= HideoutWorker.getInstance().getSkinLimit();
    }


    @Override
    protected void move() {
        updateIconPosition();
    }


    private void updateIconPosition() {
        iconPosition.center.x = viewPosition.x + viewPosition.width / 2;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        // The radius is 40% of the cell width, and the angle is fixed at π/4.
        iconPosition.radius = viewPosition.width * 0.4f;
        iconPosition.angle = Math.PI / 4;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected double getWidth() {
        // Width follows height, which keeps the cell square.
        return getHeight();
    }


    @Override
    protected double getHeight() {
        return getDefaultHeight();
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();
        // The position is captured once, so reordering the list later does not change it.
        index = customizableListYio.items.indexOf(this);
    }


    @Override
    protected void onClicked() {
        if (isLocked()) return;

        HideoutWorker.getInstance().onSkinClicked(viewIndex);
    }


    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderSkinItem;
    }
}
