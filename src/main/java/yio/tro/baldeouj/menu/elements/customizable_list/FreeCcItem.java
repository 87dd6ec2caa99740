/*
 * A campaign-level row for a customizable list, showing a round icon slot and a big-font title and
 * launching a level when tapped. Callers fill it through the setters. move lays out the icon first
 * and then the title, because the title's x is taken from the icon. A tap either opens the pro
 * version scene or launches the level at levelIndex, and it is ignored for rows of unknown type
 * unless the unlock debug flag is on.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class FreeCcItem extends AbstractCustomListItem{

    public RenderableTextYio title;
    public CircleYio iconPosition;
    public CciType cciType; // can be null
    public int levelIndex;
    public boolean darken;
    boolean wantMore;


    @Override
    protected void initialize() {
        darken = false;
        // Stays -1 until setLevelIndex is called, so a tap before that passes -1 to
        // launchCampaignLevel.
        levelIndex = -1;
        cciType = null;
        iconPosition = new CircleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        wantMore = false;
    }


    public void setTitle(String string) {
        title.setString(string);
        // Metrics are refreshed right after the string changes so the title's width and height
        // match the new text before the next layout.
        title.updateMetrics();
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setCciType(CciType cciType) {
        this.cciType = cciType;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // Fixed at 8% of the UI frame height, whatever the title holds.
        return 0.08f * Yio.uiFrame.height;
    }


    @Override
    protected void move() {
        // Order matters: updateTitlePosition reads iconPosition, so the icon has to be placed
        // first in the same frame.
        updateIconPosition();
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        title.centerVertical(viewPosition);
        // The title starts one icon diameter right of the icon center. For example, with radius 10
        // the center is at x+20 and the title at x+40, which leaves a gap of one radius after the
        // icon's right edge at x+30.
        title.position.x = iconPosition.center.x + iconPosition.radius * 2;
        title.updateBounds();
    }


    private void updateIconPosition() {
        // The radius is a quarter of the row height, so the icon's diameter is half the row, and
        // its center sits two radii from the left edge, leaving a margin of one radius.
        iconPosition.radius = viewPosition.height * 0.25f;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
        iconPosition.center.x = viewPosition.x + 2 * iconPosition.radius;
    }


    @Override
    protected void onClicked() {
        // Checked before anything else; when set, the tap only opens the pro version scene and no
        // level is launched.
        if (wantMore) {
            Scenes.aboutProVersion.create();
            return;
        }

        // Rows of unknown type swallow the tap, unless DebugFlags.unlockLevels lets them through.
        if (cciType == CciType.unknown) {
            if (!DebugFlags.unlockLevels) {
                return;
            }
        }

        YioGdxGame yioGdxGame = getGameController().yioGdxGame;

        CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, levelIndex);
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderFreeCcItem;
    }
}
