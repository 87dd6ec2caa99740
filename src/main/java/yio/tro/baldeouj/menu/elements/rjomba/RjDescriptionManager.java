/*
 * Shows a card's localized name and multi-line description in a box centred horizontally at 20% of
 * the frame height. show looks up strings keyed by the card type and starts the appear animation,
 * and hide starts the fade. move advances the animation each frame and then lays out the bounds,
 * the title and the text in that order, because the title and text positions are read from the
 * freshly updated bounds. Each layout step is skipped while the animation value is zero.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjDescriptionManager {

    RjombaUiElement rjombaUiElement;
    public FactorYio appearFactor;
    public RenderableTextYio title;
    public RectangleYio bounds;
    public VisualTextContainer visualTextContainer;
    public RectangleYio tempRectangle;
    RjCard card;


    public RjDescriptionManager(RjombaUiElement rjombaUiElement) {
        this.rjombaUiElement = rjombaUiElement;

        appearFactor = new FactorYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        bounds = new RectangleYio();
        // The box is 40% of the frame width by 10% of its height; tempRectangle copies that size,
        // so later only its x and y need setting.
        bounds.width = 0.4f * Yio.uiFrame.width;
        bounds.height = Yio.uiFrame.height * 0.1f;
        visualTextContainer = new VisualTextContainer();
        visualTextContainer.setSize(bounds.width, bounds.height);
        tempRectangle = new RectangleYio();
        tempRectangle.setBy(bounds);
    }


    void onAppear() {
        card = null;
        appearFactor.reset();
    }


    void show(RjCard card) {
        this.card = card;
        appearFactor.reset();
        appearFactor.appear(MovementType.inertia, 1.5);
        // Both keys are built from a prefix plus the card type's string form.
        title.setString(LanguagesManager.getInstance().getString("rj_name_" + card.type));
        title.updateMetrics();

        String rawDescription = LanguagesManager.getInstance().getString("rj_description_" + card.type);
        visualTextContainer.applyManyTextLines(Fonts.microFont, rawDescription);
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
        // The text is placed 3% of the frame height below the box origin.
        tempRectangle.y -= Yio.uiFrame.height * 0.03f;
        visualTextContainer.move(tempRectangle);
    }


    private void updateBounds() {
        if (appearFactor.getValue() == 0) return;
        bounds.x = Yio.uiFrame.x + Yio.uiFrame.width / 2 - bounds.width / 2;
        bounds.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.2f;
        // While appearing, the box starts up to 4% of the frame height lower and rises as the
        // value reaches 1; at a value of 0.5 it sits 2% lower.
        if (appearFactor.isInAppearState()) {
            bounds.y -= (1 - appearFactor.getValue()) * 0.04f * Yio.uiFrame.height;
        }
    }


    private void updateTitlePosition() {
        if (appearFactor.getValue() == 0) return;
        title.centerHorizontal(bounds);
        // The title is placed on the top edge of the box.
        title.position.y = bounds.y + bounds.height;
        title.updateBounds();
    }

}
