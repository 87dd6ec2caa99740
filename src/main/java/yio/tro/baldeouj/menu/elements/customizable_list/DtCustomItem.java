/*
 * Implements a single-line list row for one test, titled with the test's name in the big font at
 * 6.5% of the UI height. Clicking plays the button sound directly and runs the test against the
 * game controller.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.tests.AbstractTest;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;

public class DtCustomItem extends AbstractSingleLineItem {

    public AbstractTest test;


    @Override
    protected BitmapFont getTitleFont() {
        return Fonts.bigFont;
    }


    public void setTest(AbstractTest test) {
        this.test = test;
        // The title is taken from the test at this point, so a later change of the test's name
        // does not update the row.
        setTitle(test.getName());
    }


    @Override
    protected double getHeight() {
        return 0.065f * Yio.uiFrame.height;
    }


    @Override
    protected void onClicked() {
        SoundManager.playSoundDirectly(SoundType.button);
        test.perform(getGameController());
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderSingleListItem;
    }
}
