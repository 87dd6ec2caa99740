/*
 * One button of the arena setup panel. spawn sets its type, localized title, height and icon
 * radius. updateWidth sizes it from the panel's width and appear factor. move centres an
 * icon-plus-title block inside the button and advances the selection engine.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class SaeButton {

    SetupArenaElement setupArenaElement;
    public RectangleYio position;
    public SabType type;
    public CircleYio iconPosition;
    public RenderableTextYio title;
    private float offset;
    public SelectionEngineYio selectionEngineYio;
    public float cornerRadius;


    public SaeButton(SetupArenaElement setupArenaElement) {
        this.setupArenaElement = setupArenaElement;
        position = new RectangleYio();
        type = null;
        iconPosition = new CircleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        // Gap between the icon and the title, 2% of the UI frame width.
        offset = Yio.uiFrame.width * 0.02f;
        selectionEngineYio = new SelectionEngineYio();
        cornerRadius = GraphicsYio.defCornerRadius * 1.1f;
    }


    void spawn(SabType type) {
        this.type = type;
        // The enum constant's name is used directly as the language key.
        title.setString(LanguagesManager.getInstance().getString("" + type));
        title.updateMetrics();
        position.height = setupArenaElement.bHeight;
        iconPosition.radius = position.height * 0.35f;
    }


    void updateWidth() {
        // Example: a panel width of 300 and a wOffset of 10 give (300 - 30) / 2 = 135. A factor
        // value of 0.5 then shrinks that to 67.5, so the buttons grow with the panel's appear
        // animation.
        float wOffset = (float) GraphicsYio.convertToWidth(setupArenaElement.bOffset) / 2f;
        position.width = (setupArenaElement.getPosition().width - 3 * wOffset) / 2;
        position.width *= setupArenaElement.getFactor().getValue();
    }


    void move() {
        updateIconPosition();
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        // The selection engine advances only while the panel has no active touch.
        if (setupArenaElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.position.x = iconPosition.center.x + iconPosition.radius + offset;
        // Adding half the title height to the button's middle centres the text vertically, because
        // position.y is its top.
        title.position.y = position.y + position.height / 2 + title.height / 2;
        title.updateBounds();
    }


    private void updateIconPosition() {
        float w = calculateInternalWidth();
        // The block of width w (icon, two offsets and title) is centred in the button. The icon
        // centre is then placed one radius in from the block's left edge.
        iconPosition.center.x = position.x + position.width / 2 - w / 2 + iconPosition.radius;
        iconPosition.center.y = position.y + position.height / 2;
    }


    private float calculateInternalWidth() {
        float result = 0;
        result += 2 * iconPosition.radius;
        result += 2 * offset;
        result += title.width;
        return result;
    }

}
