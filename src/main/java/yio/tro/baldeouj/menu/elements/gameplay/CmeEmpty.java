/*
 * A placeholder context-menu row that shows the localized word for empty, centered in a row of
 * fixed height.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class CmeEmpty extends AbstractCmeItem {

    public RenderableTextYio title;


    public CmeEmpty(ContextMenuElement element) {
        super(element);

        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString(LanguagesManager.getInstance().getString("empty"));
        title.updateMetrics();
    }


    @Override
    protected float getTargetHeight() {
        // A fixed 10% of the UI frame height, independent of the dialog button used by the other
        // rows.
        return 0.1f * Yio.uiFrame.height;
    }


    @Override
    protected void move() {
        title.centerHorizontal(position);
        title.centerVertical(position);
        title.updateBounds();
    }

}
