/*
 * A list row for one hideout upgrade branch: its name at the top, a segmented progress bar under
 * the name, and a price with a coin icon at the bar's right end. setRewardType builds one divider
 * line per max index of the branch and one more cell than lines, then reads the current price from
 * the HideoutWorker singleton. A click forwards a purchase request to HideoutWorker and then
 * refreshes the price text. move places the name first, because the bar and the price are
 * positioned from it, and it places the coin last, because the coin is positioned from the price.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.hideout.HideoutRewardType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class BranchItem extends AbstractCustomListItem{

    public HideoutRewardType rewardType;
    public RenderableTextYio name;
    float hOffset;
    public RectangleYio progressBarPosition;
    float vOffset;
    public ArrayList<RectangleYio> cells;
    public ArrayList<LineYio> lines;
    public RenderableTextYio priceView;
    public CircleYio coinPosition;


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return 0.08f * Yio.uiFrame.height;
    }


    @Override
    protected void onClicked() {
        HideoutWorker.getInstance().onUpgradePurchaseRequested(rewardType);
        updatePriceViewString();
    }


    @Override
    protected void initialize() {
        rewardType = null;
        name = new RenderableTextYio();
        name.setFont(Fonts.mediumFont);
        hOffset = 0.04f * Yio.uiFrame.width;
        // The vertical gap under the name is derived from the horizontal offset through
        // GraphicsYio.convertToHeight.
        vOffset = (float) GraphicsYio.convertToHeight(hOffset);
        progressBarPosition = new RectangleYio();
        lines = new ArrayList<>();
        cells = new ArrayList<>();
        priceView = new RenderableTextYio();
        priceView.setFont(Fonts.miniFont);
        coinPosition = new CircleYio();
    }


    public void setRewardType(HideoutRewardType rewardType) {
        this.rewardType = rewardType;
        // The reward type's string form serves as its language key.
        name.setString(LanguagesManager.getInstance().getString("" + rewardType));
        name.updateMetrics();
        initLines();
        initCells();
        updatePriceViewString();
    }


    public void updatePriceViewString() {
        int price = HideoutWorker.getInstance().getUpgradePrice(rewardType);
        priceView.setString(Yio.getCompactValueString(price));
        priceView.updateMetrics();
    }


    private void initCells() {
        cells.clear();
        // There is one cell more than there are lines; with a max index of 4 there are 4 lines and
        // 5 cells.
        int n = lines.size() + 1;
        for (int i = 0; i < n; i++) {
            cells.add(new RectangleYio());
        }
    }


    private void initLines() {
        lines.clear();
        int na = HideoutWorker.getInstance().getMaxIndex(rewardType);
        for (int i = 0; i < na; i++) {
            LineYio lineYio = new LineYio();
            // Each divider is twice the border thickness.
            lineYio.setThickness(2 * GraphicsYio.borderThickness);
            lines.add(lineYio);
        }
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void move() {
        updateNamePosition();
        updateProgressBarPosition();
        updateCells();
        updatePriceViewPosition();
        updateCoinPosition();
    }


    private void updateCoinPosition() {
        coinPosition.radius = 0.66f * priceView.height;
        // The coin is centred vertically on the price text, and its right edge stays 0.6 radius
        // left of the text.
        coinPosition.center.y = priceView.position.y - priceView.height / 2;
        coinPosition.center.x = priceView.position.x - 1.6f * coinPosition.radius;
    }


    private void updatePriceViewPosition() {
        priceView.position.x = progressBarPosition.x + progressBarPosition.width;
        // The price is right-aligned to the bar's end, inset by two border thicknesses.
        priceView.position.x -= 2 * GraphicsYio.borderThickness + priceView.width;
        // The price's bottom is level with the name's bottom.
        priceView.position.y = name.position.y - name.height + priceView.height;
        priceView.updateBounds();
    }


    private void updateCells() {
        // The count comes from the worker rather than from cells.size(); with a bar 400 wide and a
        // max index of 3, the count is 4 and each cell is 100 wide, starting at x, x+100, x+200
        // and x+300.
        int count = HideoutWorker.getInstance().getMaxIndex(rewardType) + 1;
        float delta = progressBarPosition.width / count;

        float newX = progressBarPosition.x;
        for (int i = 0; i < cells.size(); i++) {
            RectangleYio cell = cells.get(i);
            cell.x = newX;
            cell.width = delta;
            cell.height = progressBarPosition.height;
            cell.y = progressBarPosition.y;
            // Shrinking every cell by the border on all sides leaves visible gaps between
            // neighbouring cells.
            cell.increase(-2 * GraphicsYio.borderThickness);

            newX += delta;
        }
    }


    /**
     * The current upgrade value is what callers treat as the highest highlighted cell index.
     */
    public int getMaxHighlightedCellIndex() {
        return HideoutWorker.getInstance().getUpgradeValue(rewardType);
    }


    private void updateLines() {
        int count = HideoutWorker.getInstance().getMaxIndex(rewardType) + 1;
        float delta = progressBarPosition.width / count;

        float newX = progressBarPosition.x + delta;
        for (int i = 0; i < lines.size(); i++) {
            LineYio lineYio = lines.get(i);
            lineYio.start.x = newX;
            lineYio.start.y = progressBarPosition.y;
            lineYio.finish.x = lineYio.start.x;
            lineYio.finish.y = progressBarPosition.y + progressBarPosition.height;

            newX += delta;
        }
    }


    private void updateProgressBarPosition() {
        // The bar's inset is two borders smaller than the name's, so the bar reaches slightly
        // further out than the name text.
        float offset = hOffset - 2 * GraphicsYio.borderThickness;
        progressBarPosition.height = 0.009f * Yio.uiFrame.height;
        progressBarPosition.width = (float) (getWidth() - 2 * offset);
        progressBarPosition.x = viewPosition.x + offset;
        // The bar's top sits vOffset below the name's bottom.
        progressBarPosition.y = name.position.y - name.height - vOffset - progressBarPosition.height;
    }


    private void updateNamePosition() {
        name.position.x = viewPosition.x + hOffset;
        name.position.y = viewPosition.y  + viewPosition.height - getNameOffset();
        name.updateBounds();
    }


    private float getNameOffset() {
        return 0.02f * Yio.uiFrame.height;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderBranchItem;
    }
}
