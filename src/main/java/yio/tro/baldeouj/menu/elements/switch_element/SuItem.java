/*
 * One title label inside a SwitchUiElement. It is centered vertically in the mask and shifted
 * horizontally by delta minus the element's hook, so changing hook scrolls every item sideways
 * together. Visibility means the title bounds overlap the mask.
 */
package yio.tro.baldeouj.menu.elements.switch_element;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class SuItem {

    SwitchUiElement switchUiElement;
    public RenderableTextYio title;
    float delta;


    public SuItem(SwitchUiElement switchUiElement) {
        this.switchUiElement = switchUiElement;
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
    }


    void move() {
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        RectangleYio maskPosition = switchUiElement.maskPosition;
        title.position.y = maskPosition.y + maskPosition.height / 2 + title.height / 2;
        title.position.x = maskPosition.x + maskPosition.width / 2 - title.width / 2 + delta - switchUiElement.hook;
        // Bounds must be refreshed after repositioning so isCurrentlyVisible tests the new
        // location.
        title.updateBounds();
    }


    public boolean isCurrentlyVisible() {
        return title.bounds.intersects(switchUiElement.maskPosition);
    }

}
