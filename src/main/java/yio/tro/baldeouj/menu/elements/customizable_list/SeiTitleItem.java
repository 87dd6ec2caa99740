/*
 * A non-clickable single-line list header that shows the localized enemy-team title and fades in
 * over 1200 ms each time it is added to a list. It is 3% of the UI frame height and ignores hover.
 * Each move advances the fade and repositions the title within the item.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SeiTitleItem extends AbstractSingleLineItem{

    public FactorYio fadeInFactor;


    public SeiTitleItem() {
        fadeInFactor = new FactorYio();
    }


    @Override
    protected double getHeight() {
        return 0.03 * Yio.uiFrame.height;
    }


    @Override
    protected BitmapFont getTitleFont() {
        return Fonts.mediumFont;
    }


    @Override
    protected void onAddedToList() {
        super.onAddedToList();

        title.setString(LanguagesManager.getInstance().getString("enemy_team"));
        title.updateMetrics();
        // Resetting first makes the fade restart from zero even if the item was shown before.
        fadeInFactor.reset();
        fadeInFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1200));
    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void move() {
        super.move();

        fadeInFactor.move();

        updateTitlePosition();
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + Yio.uiFrame.width * 0.128f;
        // Adding half the title height to the item's vertical middle centers the text, treating
        // position y as the text's top edge. X is inset by 12.8% of the UI frame width.
        title.position.y = viewPosition.y + viewPosition.height / 2 + title.height / 2;
        title.updateBounds();
    }


    @Override
    public boolean isHoverIgnored() {
        return true;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderSeiTitleItem;
    }
}
