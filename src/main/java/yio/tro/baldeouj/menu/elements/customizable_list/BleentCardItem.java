/*
 * A list row that shows one card: an icon circle on the left, a title beside it, a wrapped
 * description under the title, and a "for disposal" label that slides in from the right edge.
 * cardData is set from the item type in setItemType, and onAddedToList builds both text keys from
 * cardData.type. onAddedToList also sizes the icon from the item width and fits the description to
 * the space left over. Each move places the icon, then the title relative to the icon, then the
 * description relative to the title, and finally the disposal label. A click toggles the disposal
 * factor, and isTaggedForDisposal reads that factor's appear state.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.bleent.BuCardData;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BleentCardItem extends AbstractCustomListItem{

    public ItemType itemType;
    public RenderableTextYio title;
    public BuCardData cardData;
    public CircleYio iconPosition;
    /**
     * Base spacing of 2% of frame height: half of it is the icon and title margin, 1.25 times it
     * is the disposal label inset, and 1.5 times it is subtracted from the description width.
     */
    float offset;
    public VisualTextContainer description;
    RectangleYio tempRectangle;
    public FactorYio disposalFactor;
    public RenderableTextYio disposalText;
    public RectangleYio disposalBounds;


    @Override
    protected void initialize() {
        cardData = new BuCardData();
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
        // Metrics are measured once here so that disposalText.width is known when the slide
        // distance is computed.
        disposalText.updateMetrics();
        disposalBounds = new RectangleYio();
    }


    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
        cardData.setBy(itemType);
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void move() {
        updateIconPosition();
        updateTitlePosition();
        updateDescriptionPosition();
        disposalFactor.move();
        updateDisposalTextPosition();
    }


    private void updateDisposalTextPosition() {
        // While the factor is at zero the label is hidden, so layout is skipped and disposalBounds
        // keeps its last value.
        if (disposalFactor.getValue() == 0) return;

        float oiff = offset * 1.25f;
        disposalText.position.x = viewPosition.x + viewPosition.width;
        // The label starts at the row's right edge and is pulled left by factor times (width plus
        // inset); with a width of 100 and an inset of 20, a factor of 0.5 puts it 60 units left of
        // the edge, and a factor of 1 puts it fully inside.
        disposalText.position.x -= disposalFactor.getValue() * (disposalText.width + oiff);
        disposalText.position.y = viewPosition.y + viewPosition.height - oiff;
        disposalText.updateBounds();
        disposalBounds.setBy(disposalText.bounds);
        // disposalBounds is the label's bounds grown by 1.3% of frame width.
        disposalBounds.increase(Yio.uiFrame.width * 0.013f);
    }


    private void updateDescriptionPosition() {
        tempRectangle.setBy(viewPosition);
        tempRectangle.x = title.position.x;
        // The description's top edge sits half an offset below the title's bottom, so its own
        // height is subtracted to get its y.
        tempRectangle.y = title.position.y - title.height - offset / 2 - description.position.height;
        description.move(tempRectangle);
    }


    private void updateTitlePosition() {
        // The title starts at the icon's right edge, with its top half an offset below the icon's
        // top.
        title.position.x = iconPosition.center.x + iconPosition.radius;
        title.position.y = iconPosition.center.y + iconPosition.radius - offset / 2;
        title.updateBounds();
    }


    private void updateIconPosition() {
        // The icon's left edge sits half an offset inside the row, and it is centred vertically.
        iconPosition.center.x = viewPosition.x + offset / 2 + iconPosition.radius;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
    }


    @Override
    protected void onAddedToList() {
        // The radius is 10% of the row width, and it must be set before calculateDescriptionWidth,
        // which subtracts the icon diameter.
        iconPosition.radius = (float) (getWidth() * 0.1f);
        title.setString(LanguagesManager.getInstance().getString("card_name_" + cardData.type));
        title.updateMetrics();

        String rawDescription = LanguagesManager.getInstance().getString("card_description_" + cardData.type);
        // The height starts at 0 and is then grown to fit the wrapped lines.
        description.setSize(calculateDescriptionWidth(), 0);
        description.applyManyTextLines(Fonts.microFont, rawDescription);
        description.updateHeightToMatchText(0);
    }


    private double calculateDescriptionWidth() {
        return getWidth() - iconPosition.radius * 2 - offset * 1.5f;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return 0.13f * Yio.uiFrame.height;
    }


    public boolean isTaggedForDisposal() {
        return disposalFactor.isInAppearState();
    }


    @Override
    protected void onClicked() {
        if (isTaggedForDisposal()) {
            // Each click flips the label between sliding in and sliding out, both at speed 2.
            disposalFactor.destroy(MovementType.approach, 2);
        } else {
            disposalFactor.appear(MovementType.approach, 2);
        }
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderBleentCardItem;
    }
}
