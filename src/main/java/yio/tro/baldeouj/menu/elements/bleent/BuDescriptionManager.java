/*
 * Shows a card's localized name and description in a box centered below the bottom slot. show
 * loads the texts for the card's type and starts the slide-in, hide fades it, and move places box,
 * title and text each frame. onAppear must run before move, since it takes slots.get(1) as the
 * bottomSlot used for placement.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class BuDescriptionManager {

    BleentUiElement bleentUiElement;
    public RenderableTextYio title;
    public RectangleYio bounds;
    public FactorYio appearFactor;
    BuCard card;
    public VisualTextContainer visualTextContainer;
    public RectangleYio tempRectangle;
    BuSlot bottomSlot;


    public BuDescriptionManager(BleentUiElement bleentUiElement) {
        this.bleentUiElement = bleentUiElement;

        appearFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        bounds = new RectangleYio();
        // Fixed box of 40% of frame width by 10% of frame height; the text container gets the same
        // size.
        bounds.width = Yio.uiFrame.width * 0.4f;
        bounds.height = Yio.uiFrame.height * 0.1f;
        visualTextContainer = new VisualTextContainer();
        visualTextContainer.setSize(bounds.width, bounds.height);
        tempRectangle = new RectangleYio();
        tempRectangle.setBy(bounds);
    }


    void onAppear() {
        card = null;
        appearFactor.reset();
        bottomSlot = bleentUiElement.slotsManager.slots.get(1);
    }


    void show(BuCard card) {
        this.card = card;
        // Resetting first restarts the slide-in even when another card is already shown.
        appearFactor.reset();
        appearFactor.appear(MovementType.inertia, 1.5);
        // Texts come from the keys card_name_ and card_description_ followed by the card type.
        title.setString(LanguagesManager.getInstance().getString("card_name_" + card.data.type));
        title.updateMetrics();

        String description = LanguagesManager.getInstance().getString("card_description_" + card.data.type);
        visualTextContainer.applyManyTextLines(Fonts.microFont, description);
    }


    void hide() {
        appearFactor.destroy(MovementType.lighty, 4);
    }


    void move() {
        appearFactor.move();

        updateBounds();
        updateTitlePosition();
        updateVisualTextContainerPosition();
    }


    private void updateVisualTextContainerPosition() {
        if (appearFactor.getValue() == 0) return;
        tempRectangle.x = bounds.x;
        tempRectangle.y = bounds.y;
        // Text starts 3% of frame height below the box's corner, leaving the top edge to the
        // title.
        tempRectangle.y -= Yio.uiFrame.height * 0.03f;
        visualTextContainer.move(tempRectangle);
    }


    private void updateBounds() {
        // Nothing is positioned while fully hidden.
        if (appearFactor.getValue() == 0) return;
        bounds.x = Yio.uiFrame.x + Yio.uiFrame.width / 2 - bounds.width / 2;
        // The box's top sits 2% of frame height under the bottom slot's circle.
        bounds.y = bottomSlot.position.center.y - bottomSlot.position.radius - Yio.uiFrame.height * 0.02f - bounds.height;
        if (appearFactor.isInAppearState()) {
            // While appearing, the box starts 4% of frame height lower and rises into place.
            bounds.y -= (1 - appearFactor.getValue()) * 0.04f * Yio.uiFrame.height;
        }
    }


    private void updateTitlePosition() {
        if (appearFactor.getValue() == 0) return;
        title.centerHorizontal(bounds);
        title.position.y = bounds.y + bounds.height;
        title.updateBounds();
    }
}
