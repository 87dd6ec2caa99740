/*
 * Shows one arena variation as a card that animates in after a delay set by its index in the list.
 * onAppear stores the variation, resets the three factors and starts holdFactor as a timer. Each
 * move() advances the factors, then chains the stages: a finished hold starts appearFactor, and
 * appearFactor past 0.6 starts descriptionFactor. The card, title and description positions are
 * then recomputed from viewPosition and appearFactor. onAppear must run before move() so that
 * variation, the title and the description text are set.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ArenaCardItem extends AbstractCustomListItem{


    /**
     * Set in onAppear; its name becomes the title and its type picks the description string key.
     */
    Variation variation;
    public RenderableTextYio title;
    public FactorYio appearFactor;
    public RectangleYio cardPosition;
    public VisualTextContainer visualTextContainer;
    public FactorYio descriptionFactor;
    public RectangleYio tempRectangle;
    public FactorYio holdFactor;


    @Override
    protected void initialize() {
        appearFactor = new FactorYio();
        holdFactor = new FactorYio();
        cardPosition = new RectangleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        visualTextContainer = new VisualTextContainer();
        tempRectangle = new RectangleYio();
        descriptionFactor = new FactorYio();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Each card takes 16% of the UI frame height.
        return Yio.uiFrame.height * 0.16f;
    }


    @Override
    protected void move() {
        // Factors advance before the checks, so a stage that finishes this frame starts the next
        // one in the same frame.
        appearFactor.move();
        holdFactor.move();
        descriptionFactor.move();

        checkToAppear();
        checkToShowDescription();
        updateCardPosition();
        updateTitlePosition();
        updateDescriptionPosition();
    }


    private void checkToShowDescription() {
        // Without this guard the description animation would restart every frame once the
        // threshold is passed.
        if (descriptionFactor.isInAppearState()) return;
        if (appearFactor.getProgress() < 0.6) return;
        descriptionFactor.appear(MovementType.approach, 1);
    }


    private void updateDescriptionPosition() {
        visualTextContainer.position.x = getInternalOffset() - GraphicsYio.borderThickness;
        // Coordinates are relative to the card, which is passed to move(); the text starts below
        // the title with two internal offsets of gap.
        visualTextContainer.position.y = cardPosition.height - 2 * getInternalOffset() - title.height;
        visualTextContainer.move(cardPosition);
    }


    private void updateTitlePosition() {
        float internalOffset = getInternalOffset();
        title.position.x = cardPosition.x + internalOffset;
        // The title is anchored at the card's top edge, inset by the internal offset.
        title.position.y = cardPosition.y + cardPosition.height - internalOffset;
        title.updateBounds();
    }


    private float getInternalOffset() {
        return Yio.uiFrame.height * 0.015f;
    }


    private void checkToAppear() {
        if (appearFactor.isInAppearState()) return;
        if (holdFactor.getProgress() < 1) return;
        appearFactor.appear(MovementType.approach, 0.8);
    }


    public void onAppear(int index, Variation variation) {
        this.variation = variation;
        appearFactor.reset();
        holdFactor.reset();
        descriptionFactor.reset();
        // The hold delay grows with the index: index 0 waits 20 ms and index 2 waits 240 ms, which
        // staggers the cards.
        holdFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(index * 110L + 20L));
        title.setString(variation.name);
        title.updateMetrics();
        updateDescriptionText();
    }


    @Override
    public void onDestroy() {
        appearFactor.destroy(MovementType.approach, 0.8);
        // Resetting holdFactor stops checkToAppear from starting the appear animation again while
        // the card is being destroyed.
        holdFactor.reset();
    }


    private void updateDescriptionText() {
        visualTextContainer.clear();
        visualTextContainer.setSize(getCardDefWidth() - 2 * getInternalOffset(), 0);
        String desc = LanguagesManager.getInstance().getString("desc_" + variation.type);
        visualTextContainer.applyManyTextLines(Fonts.microFont, desc);
        // The description is cut to at most four lines so it fits on the card, and the view list
        // is synced after trimming.
        while (visualTextContainer.textList.size() > 4) {
            visualTextContainer.textList.remove(visualTextContainer.textList.size() - 1);
        }
        visualTextContainer.syncViewListSize();
    }


    private void updateCardPosition() {
        cardPosition.width = getCardDefWidth();
        // The card fills 90% of the item height and is centered in viewPosition.
        cardPosition.height = viewPosition.height * 0.9f;
        cardPosition.x = viewPosition.x + viewPosition.width/2 - cardPosition.width/2;
        cardPosition.y = viewPosition.y + viewPosition.height/2 - cardPosition.height/2;

        // While destroying, the card keeps its full width and only rises as the value falls.
        if (appearFactor.isInDestroyState()) {
            cardPosition.y += (1 - appearFactor.getValue()) * 0.03f * Yio.uiFrame.height;
            return;
        }

        // While appearing, the card starts narrower and lower: at value 0.5 on a 1000-wide frame,
        // the width is 800 - 50 = 750, re-centered horizontally.
        cardPosition.width -= (1 - appearFactor.getValue()) * 0.1f * Yio.uiFrame.width;
        cardPosition.x = viewPosition.x + viewPosition.width/2 - cardPosition.width/2;
        cardPosition.y -= (1 - appearFactor.getValue()) * 0.03f * Yio.uiFrame.height;
    }


    private float getCardDefWidth() {
        return Yio.uiFrame.width * 0.8f;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderArenaCardItem;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {

    }
}
