/*
 * Shows one inventory card as a row: a round icon on the left, then a title and a wrapped
 * description to its right, plus a "for disposal" tag that slides in from the right edge.
 * setItemType must come before onAddedToList, because the text keys are built from rjCardType.
 * onAddedToList fixes the icon radius and the description layout, and each move places the icon,
 * title, description and tag in that order. A click toggles disposalFactor, which
 * isTaggedForDisposal reports.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjombaCardItem extends AbstractCustomListItem{

    public RjCardType rjCardType;
    public ItemType itemType;
    public CircleYio iconPosition;
    public RenderableTextYio title;
    public VisualTextContainer description;
    /**
     * At value 0 the tag is hidden and its layout is skipped; at 1 it has slid fully in.
     */
    public FactorYio disposalFactor;
    public RenderableTextYio disposalText;
    public RectangleYio disposalBounds;
    RectangleYio tempRectangle;
    float offset;

    @Override
    protected void initialize() {
        rjCardType = null;
        iconPosition = new CircleYio();
        offset = 0.02f * Yio.uiFrame.height;
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        description = new VisualTextContainer();
        tempRectangle = new RectangleYio();
        disposalFactor = new FactorYio();
        disposalText = new RenderableTextYio();
        disposalText.setFont(Fonts.scoreFont);
        disposalText.setString(LanguagesManager.getInstance().getString("for_disposal"));
        disposalText.updateMetrics();
        disposalBounds = new RectangleYio();
    }


    @Override
    protected void onLongTapped() {

    }


    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
        // The converted card type feeds the "rj_name_" and "rj_description_" keys read in
        // onAddedToList.
        rjCardType = ItemSpecs.convertToRjCardType(itemType);
    }


    @Override
    protected void move() {
        // Order matters: the title is placed from the icon, and the description from the title.
        updateIconPosition();
        updateTitlePosition();
        updateDescriptionPosition();

        disposalFactor.move();
        updateDisposalTextPosition();
    }


    private void updateDisposalTextPosition() {
        // The tag keeps its last position while hidden.
        if (disposalFactor.getValue() == 0) return;

        float delta = 1.25f * offset;

        // The tag starts at the right edge and slides left by factor * (width + delta). With a
        // right edge at 900, a text width of 100 and delta 25, x is 775 at factor 1 and 837.5 at
        // factor 0.5.
        disposalText.position.x = viewPosition.x + viewPosition.width;
        disposalText.position.x -= disposalFactor.getValue() * (disposalText.width + delta);
        disposalText.position.y = viewPosition.y + viewPosition.height - delta;
        disposalText.updateBounds();
        disposalBounds.setBy(disposalText.bounds);
        // The bounds are enlarged by 1.3% of the frame width around the text.
        disposalBounds.increase(0.013f * Yio.uiFrame.width);
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = title.position.x;
        // Puts the description's top just under the title, half an offset below it.
        tempRectangle.y = title.position.y - title.height - offset/2 - description.position.height;
        description.move(tempRectangle);
    }


    private void updateTitlePosition() {
        // The title starts at the icon's right edge and sits half an offset below the icon's top.
        title.position.x = iconPosition.center.x + iconPosition.radius;
        title.position.y = iconPosition.center.y + iconPosition.radius - offset/2;
        title.updateBounds();
    }


    private void updateIconPosition() {
        // The icon's left edge is half an offset from the row's left, and the icon is centered
        // vertically.
        iconPosition.center.x = viewPosition.x + offset / 2 + iconPosition.radius;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onAddedToList() {
        // Set before calculateDescriptionWidth, which subtracts the icon's diameter.
        iconPosition.radius = (float) (getWidth() * 0.1f);

        // title
        String titleString = LanguagesManager.getInstance().getString("rj_name_" + rjCardType);
        title.setString(titleString);
        title.updateMetrics();

        // description
        String descriptionString = LanguagesManager.getInstance().getString("rj_description_" + rjCardType);
        description.setSize(calculateDescriptionWidth(), 0);
        description.applyManyTextLines(Fonts.microFont, descriptionString);
        description.updateHeightToMatchText(0);
    }


    /**
     * Row width minus the icon diameter minus 1.5 offsets. With a width of 600, a radius of 60 and
     * an offset of 20: 600 - 120 - 30 = 450.
     */
    private double calculateDescriptionWidth () {
        double result;

        result = getWidth();
        result -= 2 * iconPosition.radius;
        result -= 1.5f * offset;

        return result;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Fixed at 13% of the frame height, whatever the description's length.
        return 0.13f * Yio.uiFrame.height;
    }


    public boolean isTaggedForDisposal() {
        return disposalFactor.isInAppearState();
    }


    @Override
    protected void onClicked() {
        if (isTaggedForDisposal()) {
            // Each click reverses the tag's direction using approach movement at speed 2.
            disposalFactor.destroy(MovementType.approach, 2);
        } else {
            disposalFactor.appear(MovementType.approach, 2);
        }
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderRjombaCardItem;
    }
}
