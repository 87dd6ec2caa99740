/*
 * Backing panel for an inventory view, sized from an InventoryLayout plus margins, with an
 * optional title drawn above it. In magnet mode, a factor started on appearance pulls the panel
 * each frame toward a horizontally centered point. That point slides up from below the UI frame to
 * a third of the frame's height, or stays below it when the child InventoryUiElement sits under
 * its linked inventory. The title and an enlarged touch area are recomputed after the magnet moves
 * the view. The panel answers touch-downs inside that area but never handles drags or releases.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DarkPanelElement extends InterfaceElement<DarkPanelElement> {

    /**
     * Blend weight of the magnet pull: 0 leaves the view alone, and 1 centers the panel on
     * magnetPosition.
     */
    FactorYio magnetFactor;
    PointYio magnetPosition;
    boolean magnetMode;
    /**
     * Set by onChildAdded; magnet mode needs it to be present before the magnet factor becomes
     * nonzero.
     */
    InventoryUiElement inventoryUiElement;
    private float offset;
    PointYio tempPoint;
    public RenderableTextYio title;
    public BackgroundYio backgroundYio;
    public double convexAlpha;
    public boolean fullscreenMode;
    public RectangleYio touchArea;


    public DarkPanelElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        magnetFactor = new FactorYio();
        magnetPosition = new PointYio();
        magnetMode = false;
        inventoryUiElement = null;
        // Gap kept between the bottom of the UI frame and the panel's top while the panel is
        // parked below the frame.
        offset = 0.02f * Yio.uiFrame.height;
        tempPoint = new PointYio();
        title = null;
        backgroundYio = BackgroundYio.inventory;
        convexAlpha = 0.12;
        fullscreenMode = false;
        touchArea = new RectangleYio();
    }


    @Override
    public void onAppear() {
        if (magnetMode) {
            // Magnet mode only takes effect here, so it must be set before the panel appears.
            magnetFactor.appear(MovementType.approach, 5);
        }
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        // Order matters: the factor advances, the target is recomputed, the view is pulled, and
        // only then are the title and touch area placed on the moved view.
        magnetFactor.move();
        updateMagnetPosition();
        applyMagnet();
        updateTitlePosition();
        updateTouchArea();
    }


    private void updateTouchArea() {
        touchArea.setBy(viewPosition);
        // Extends the touch area by 4% of the frame height both above and below the panel.
        touchArea.increase(Yio.uiFrame.height * 0.04f, Direction.up);
        touchArea.increase(Yio.uiFrame.height * 0.04f, Direction.down);
    }


    private void updateTitlePosition() {
        if (title == null) return;

        title.position.x = viewPosition.x + GraphicsYio.defCornerRadius;
        // The title sits 1.6 title heights above the panel top. While appearing, it is lowered by
        // (1 - appear) times two heights, so a half-appeared title sits one height lower.
        title.position.y = viewPosition.y + viewPosition.height + title.height * 1.6f;
        if (appearFactor.getValue() < 1) {
            title.position.y -= (1 - appearFactor.getValue()) * 2 * title.height;
        }
        title.updateBounds();
    }


    private void applyMagnet() {
        if (magnetFactor.getValue() == 0) return;

        // tempPoint becomes the corner that would center the panel on magnetPosition, and the view
        // moves that fraction of the way; for example, factor 0.5 moving x from 0 toward 40 gives
        // 20.
        tempPoint.x = magnetPosition.x - viewPosition.width / 2;
        tempPoint.y = magnetPosition.y - viewPosition.height / 2;

        viewPosition.x += magnetFactor.getValue() * (tempPoint.x - viewPosition.x);
        viewPosition.y += magnetFactor.getValue() * (tempPoint.y - viewPosition.y);
    }


    private boolean shouldGoUnder() {
        return inventoryUiElement.getPosition().y < inventoryUiElement.linkedInventory.getPosition().y;
    }


    private void updateMagnetPosition() {
        if (magnetFactor.getValue() == 0) return;

        // Start point: horizontally centered, with the panel's top sitting offset below the bottom
        // of the UI frame.
        magnetPosition.x = Yio.uiFrame.x + Yio.uiFrame.width / 2;
        magnetPosition.y = Yio.uiFrame.y - offset - getPosition().height / 2;

        // When the inventory is under its linked inventory, the target equals the start point and
        // the panel stays parked below. Otherwise the target center is a third of the way up the
        // frame.
        if (shouldGoUnder()) {
            tempPoint.setBy(magnetPosition);
        } else {
            tempPoint.x = magnetPosition.x;
            tempPoint.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.33f;
        }

        // At appearFactor 0 the point is the start; at 1 it is the target.
        magnetPosition.x += appearFactor.getValue() * (tempPoint.x - magnetPosition.x);
        magnetPosition.y += appearFactor.getValue() * (tempPoint.y - magnetPosition.y);
    }


    public DarkPanelElement setMagnetMode(boolean magnetMode) {
        this.magnetMode = magnetMode;
        return this;
    }


    public DarkPanelElement setFullscreenMode(boolean fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
        return this;
    }


    public DarkPanelElement setTitle(String title) {
        // An empty key removes the title; otherwise the key is translated and measured in
        // giantFont.
        if (title.length() == 0) {
            this.title = null;
            return this;
        }

        this.title = new RenderableTextYio();
        this.title.setFont(Fonts.giantFont);
        this.title.setString(
                LanguagesManager.getInstance().getString(title)
        );
        this.title.updateMetrics();
        return this;
    }


    public DarkPanelElement setBackgroundYio(BackgroundYio backgroundYio) {
        this.backgroundYio = backgroundYio;
        return this;
    }


    public DarkPanelElement setConvexAlpha(double convexAlpha) {
        this.convexAlpha = convexAlpha;
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDarkPanelElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    protected DarkPanelElement getThis() {
        return this;
    }


    public void disableMagnet() {
        // Fades the pull out with inertia; once the factor reaches 0, both magnet steps return
        // early.
        magnetFactor.destroy(MovementType.inertia, 2);
    }


    @Override
    protected void onChildAdded(InterfaceElement element) {
        if (element instanceof InventoryUiElement) {
            inventoryUiElement = (InventoryUiElement) element;
        }
    }


    public DarkPanelElement setSize(InventoryLayout inventoryLayout, double spaceAroundWidth) {
        return setSize(inventoryLayout, spaceAroundWidth, 0);
    }


    public DarkPanelElement setSize(InventoryLayout inventoryLayout, double spaceAroundWidth, double additionalHeight) {
        // Margins go on both sides: a layout width of 0.8 with space 0.05 gives 0.9. The vertical
        // margin is the same value converted to height units, plus additionalHeight.
        double panelWidth = inventoryLayout.getRelativeWidth() + 2 * spaceAroundWidth;
        double panelHeight = inventoryLayout.getRelativeHeight() + 2 * GraphicsYio.convertToHeight(spaceAroundWidth) + additionalHeight;
        return setSize(panelWidth, panelHeight);
    }


    @Override
    public boolean touchDown() {
        if (touchArea.isPointInside(currentTouch)) return true;
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }
}
