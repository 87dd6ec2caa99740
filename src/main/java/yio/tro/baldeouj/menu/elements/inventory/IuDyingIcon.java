/*
 * Animates a short-lived copy of an inventory item's icon after the item is dropped into a
 * container, combined into another item, or opened. A launch method records the item type, the
 * target item and the starting rectangle, then starts the factors that animation needs. move must
 * run every frame: it advances alphaFactor and both drop factors, then rebuilds viewPosition from
 * the starting rectangle. The instance is pooled through ReusableYio, so reset clears it for
 * reuse, and isReadyToBeRemoved reports when its fade has reached zero.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.IdiAnimationType;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class IuDyingIcon implements ReusableYio {

    public IdiAnimationType animation;
    /**
     * Copy of the source item's icon rectangle, taken at launch; every frame's view rectangle is
     * rebuilt from it, so scaling never compounds.
     */
    RectangleYio startingPosition;
    public ItemType type;
    public RectangleYio viewPosition;
    public FactorYio alphaFactor;
    InventoryItem targetItem;
    PointYio tempPoint;
    /**
     * First drop stage: going from 0 to 1 moves the icon from its start to the middle of the
     * target's top edge.
     */
    FactorYio dropFactor1;
    /**
     * Second drop stage, started near the end of the first; it carries the icon into the clamped
     * target center and shrinks it.
     */
    FactorYio dropFactor2;
    /**
     * Set only for a combine between two different elements; getAlpha then boosts the alpha.
     */
    boolean highVisibilityMode;
    PointYio vacuumPoint;
    InventoryUiElement element;
    PointYio targetPoint;


    public IuDyingIcon(InventoryUiElement element) {
        this.element = element;
        startingPosition = new RectangleYio();
        viewPosition = new RectangleYio();
        alphaFactor = new FactorYio();
        tempPoint = new PointYio();
        dropFactor1 = new FactorYio();
        dropFactor2 = new FactorYio();
        vacuumPoint = new PointYio();
        targetPoint = new PointYio();
    }


    @Override
    public void reset() {
        startingPosition.reset();
        viewPosition.reset();
        type = null;
        animation = null;
        alphaFactor.reset();
        targetItem = null;
        dropFactor1.reset();
        dropFactor2.reset();
        highVisibilityMode = false;
        targetPoint.reset();
    }


    /**
     * Alpha stays at 1 here; the fade starts only when checkToLaunchDropFactor2 fires, so the icon
     * is fully visible during the first stage.
     */
    void launchDropIntoContainer(InventoryItem fromItem, InventoryItem toItem) {
        type = fromItem.getType();
        targetItem = toItem;
        animation = IdiAnimationType.drop_into_container;

        updateStartingPosition(fromItem);
        alphaFactor.setValue(1);
        dropFactor1.appear(MovementType.approach, 3);
    }


    void launchCombine(InventoryItem fromItem, InventoryItem toItem) {
        type = fromItem.getType();
        targetItem = toItem;
        animation = IdiAnimationType.fade_out_and_shrink;

        updateStartingPosition(fromItem);
        alphaFactor.setValue(1);
        alphaFactor.destroy(MovementType.approach, 1.3);
        if (fromItem.element != toItem.element) {
            highVisibilityMode = true;
        }
    }


    void launchOpen(InventoryItem item) {
        type = item.getType();
        targetItem = item;
        animation = IdiAnimationType.fade_out_and_enlarge;

        updateStartingPosition(targetItem);
        alphaFactor.setValue(1);
        alphaFactor.destroy(MovementType.approach, 1.3);
    }


    public float getAlpha() {
        // Boosted mode multiplies alpha by 5 and caps it at 1, e.g. 0.1 shows as 0.5, so the icon
        // stays opaque for most of the fade.
        if (highVisibilityMode) return Math.min(1, alphaFactor.getValue() * 5);

        return alphaFactor.getValue();
    }


    private void updateStartingPosition(InventoryItem source) {
        RectangleYio icon = source.iconPosition;
        startingPosition.setBy(icon);
    }


    /**
     * Needs a prior launch: updateViewPosition reads targetItem and switches on animation, and
     * both are null after reset. The factors advance before the stage check, so it sees this
     * frame's progress.
     */
    void move() {
        alphaFactor.move();
        dropFactor1.move();
        dropFactor2.move();

        checkToLaunchDropFactor2();
        updateViewPosition();
    }


    private void checkToLaunchDropFactor2() {
        if (animation != IdiAnimationType.drop_into_container) return;
        // Runs once per drop, because isInAppearState blocks a relaunch; the second stage waits
        // until the first reaches 92% progress, so the two overlap.
        if (dropFactor2.isInAppearState()) return;
        if (dropFactor1.getProgress() < 0.92) return;

        dropFactor2.appear(MovementType.inertia, 3);
        alphaFactor.destroy(MovementType.lighty, 2);
    }


    private void updateViewPosition() {
        // Restarts from the launch rectangle each frame; the cases below scale and recenter this
        // copy.
        viewPosition.setBy(startingPosition);
        updateTargetPoint();
        float k;
        float appendix;
        float ratio = alphaFactor.getValue();
        switch (animation) {
            case drop_into_container:
                updateTempPointAsCenter();
                vacuumPoint.x = targetItem.viewPosition.x + targetItem.viewPosition.width / 2;
                vacuumPoint.y = targetItem.viewPosition.y + targetItem.viewPosition.height;
                tempPoint.x += dropFactor1.getValue() * (vacuumPoint.x - tempPoint.x);
                tempPoint.y += dropFactor1.getValue() * (vacuumPoint.y - tempPoint.y);
                // Works from the point the first stage has already moved, so at dropFactor2 = 1
                // the icon sits exactly on targetPoint.
                tempPoint.x += dropFactor2.getValue() * (targetPoint.x - tempPoint.x);
                tempPoint.y += dropFactor2.getValue() * (targetPoint.y - tempPoint.y);
                // At full second stage the icon is 70% of its size.
                k = 1 - dropFactor2.getValue() * 0.3f;
                viewPosition.width *= k;
                viewPosition.height *= k;
                applyTempPointToViewPosition();
                break;
            case fade_out_and_enlarge:
                // Grows from 1x to 1.5x as alpha falls, e.g. ratio 0.4 gives k = 1.3, while the
                // center stays at the start center.
                k = 1 + (1 - ratio) * 0.5f;
                viewPosition.width *= k;
                viewPosition.height *= k;
                tempPoint.x = startingPosition.x + startingPosition.width / 2;
                tempPoint.y = startingPosition.y + startingPosition.height / 2;
                applyTempPointToViewPosition();
                break;
            case fade_out_and_shrink:
                updateTempPointAsCenter();
                // Slides toward the target as alpha drops; at ratio 0.25 it has covered 75% of the
                // distance, and it shrinks by up to 30%.
                tempPoint.x += (1 - ratio) * (targetPoint.x - tempPoint.x);
                tempPoint.y += (1 - ratio) * (targetPoint.y - tempPoint.y);
                // no shrinking when the target is below the ui frame
                appendix = 0.3f * (1 - ratio);
                appendix = targetPoint.y < Yio.uiFrame.y ? 0 : appendix;
                k = 1 - appendix;
                viewPosition.width *= k;
                viewPosition.height *= k;
                applyTempPointToViewPosition();
                break;
            default:
                break;
        }
    }


    private void updateTargetPoint() {
        targetPoint.setBy(targetItem.centerPoint);

        // Targets lower than 5% of the frame height under the ui frame's bottom edge are clamped
        // to that line.
        if (targetPoint.y < Yio.uiFrame.y - Yio.uiFrame.height * 0.05f) {
            targetPoint.y = Yio.uiFrame.y - Yio.uiFrame.height * 0.05f;
        }
    }


    private void applyTempPointToViewPosition() {
        viewPosition.x = tempPoint.x - viewPosition.width / 2;
        viewPosition.y = tempPoint.y - viewPosition.height / 2;
    }


    private void updateTempPointAsCenter() {
        tempPoint.set(
                viewPosition.x + viewPosition.width / 2,
                viewPosition.y + viewPosition.height / 2
        );
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // For drops, alpha enters destroy state only in the second stage, so the icon cannot be
        // removed before then.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }
}
