/*
 * A plain labelled row of a context menu that stores the Reaction to run when it is picked. It
 * matches the height of the menu's dialog button and keeps its title left-aligned and vertically
 * centered in the row. Its selection highlight animates only while the menu is not being touched.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class CmeButton extends AbstractCmeItem {

    Reaction reaction;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;


    public CmeButton(ContextMenuElement element, String title, Reaction reaction) {
        super(element);
        this.title = new RenderableTextYio();
        this.title.setFont(Fonts.mediumFont);
        // The raw title goes through Yio.processVerbString before it is measured, so the metrics
        // match the text that is displayed.
        this.title.setString(generateTitle(title));
        this.title.updateMetrics();
        selectionEngineYio = new SelectionEngineYio();
        this.reaction = reaction;
    }


    private String generateTitle(String rawTitle) {
        return Yio.processVerbString(rawTitle);
    }


    @Override
    protected float getTargetHeight() {
        // Using the dialog button's height gives every button row the same height as that button.
        return element.dialogButton.getPosition().height;
    }


    @Override
    protected void move() {
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        // The highlight is frozen while a finger is on the menu, so it stays on the row being
        // pressed.
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.centerVertical(position);
        title.position.x = position.x + Yio.uiFrame.width * 0.04f;
        title.updateBounds();
    }

}
