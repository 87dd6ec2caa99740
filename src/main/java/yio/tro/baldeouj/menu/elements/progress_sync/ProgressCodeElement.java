/*
 * Rebuilds its list of icons from CampaignTransferWorker.encrypt each time it appears, and each
 * onMove lays them out in one horizontal row. It takes no touches and never performs an action, so
 * it only displays the code for the render system.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.campaign.CampaignTransferWorker;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;

/**
 * Shows the code of the current campaign progress as a row of symbols centred on the element.
 * The symbols are as tall as the element; the row may be wider than it.
 */
public class ProgressCodeElement extends InterfaceElement<ProgressCodeElement> {

    /**
     * One icon per symbol, in the order encrypt returns them.
     */
    public ArrayList<PceIcon> icons;


    public ProgressCodeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        icons = new ArrayList<>();
    }


    @Override
    protected ProgressCodeElement getThis() {
        return this;
    }


    /**
     * The code is read again on every appearance, so it follows the completed levels.
     */
    @Override
    public void onAppear() {
        icons.clear();
        for (PceType pceType : CampaignTransferWorker.getInstance().encrypt()) {
            icons.add(new PceIcon(pceType));
        }
    }


    @Override
    public void onMove() {
        // Example: a height of 40 gives radius 20 and a step of 48, a gap of 8 between neighbours;
        // for 5 icons centres run from the middle minus 96 to the middle plus 96, so the row is
        // 232 wide.
        float radius = viewPosition.height / 2;
        float step = 2.4f * radius;
        // Starts half the span of the centres left of the middle so the row is centred; with no
        // icons the loop places nothing.
        float x = viewPosition.x + viewPosition.width / 2 - (icons.size() - 1) * step / 2;
        // Centres sit one radius above the bottom, so each icon fills the element's height.
        float y = viewPosition.y + radius;
        for (PceIcon pceIcon : icons) {
            pceIcon.viewPosition.set(x, y, radius);
            x += step;
        }
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean checkToPerformAction() {
        // The element never reports an action.
        return false;
    }


    @Override
    public boolean touchDown() {
        // All touch methods return false, so touches are never claimed here.
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderProgressCodeElement;
    }
}
