/*
 * Places one variation name next to its team title in TrsElement and fades it in once the moving
 * title has pulled it clear of the separator. TrsElement calls move each frame once its third
 * stage has begun.
 */
package yio.tro.baldeouj.menu.elements.tournament;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class TrsName {

    public RenderableTextYio text;
    TrsElement element;
    public FactorYio appearFactor;
    boolean top;
    int queueIndex;


    public TrsName(TrsElement element) {
        this.element = element;
        text = new RenderableTextYio();
        text.setFont(Fonts.microFont);
        appearFactor = new FactorYio();
        top = false;
        // queueIndex stays -1 until TrsElement.loadValues assigns the name's row.
        queueIndex = -1;
    }


    void move() {
        appearFactor.move();
        updatePosition();
        checkToAppear();
    }


    private void updatePosition() {
        // Top names are right-aligned to the top title and stacked downward beneath it. Bottom
        // names are left-aligned to the bottom title and stacked upward above it. Each sits a 0.02
        // frame-height gap plus one lineHeight per queueIndex away from its title.
        if (top) {
            RenderableTextYio title = element.topTitle;
            text.position.x = title.position.x + title.width - text.width;
            text.position.y = title.position.y - title.height;
            text.position.y -= 0.02f * Yio.uiFrame.height + queueIndex * element.lineHeight;
        } else {
            RenderableTextYio title = element.bottomTitle;
            text.position.x = title.position.x;
            text.position.y = title.position.y + text.height;
            text.position.y += 0.02f * Yio.uiFrame.height + queueIndex * element.lineHeight;
        }
    }


    private void checkToAppear() {
        if (appearFactor.isInAppearState()) return;
        // A name appears only when text.position.y minus half its height is at least 0.02 of the
        // frame height beyond the separator's middle. Names nearest their title, such as
        // queueIndex 0, therefore appear first as the title moves away.
        float separatorY = element.separatorPosition.y + element.separatorPosition.height / 2;

        if (top && (text.position.y - text.height / 2 < 0.02f * Yio.uiFrame.height + separatorY)) return;
        if (!top && (text.position.y - text.height / 2 > separatorY - 0.02f * Yio.uiFrame.height)) return;

        appearFactor.appear(MovementType.approach, 2);
    }

}
