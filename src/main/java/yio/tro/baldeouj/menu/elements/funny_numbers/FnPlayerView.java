/*
 * Formats one player's name, money and bet as text and lays them out in a quarter-width column of
 * the game element. Strings are rebuilt from the shared FnPlayer on each update, and every update
 * also re-runs the layout because text widths change with the text.
 */
package yio.tro.baldeouj.menu.elements.funny_numbers;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class FnPlayerView {

    public FnPlayer player;
    FunnyNumbersElement element;
    public int index;
    public RenderableTextYio title;
    public RenderableTextYio bet;
    public RenderableTextYio money;
    public RectangleYio position;


    public FnPlayerView(FunnyNumbersElement element, FnPlayer player) {
        this.element = element;
        this.player = player;
        index = -1;
        position = new RectangleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString(player.name);
        title.updateMetrics();
        money = new RenderableTextYio();
        money.setFont(Fonts.miniFont);
        bet = new RenderableTextYio();
        bet.setFont(Fonts.miniFont);
        updateStrings();
    }


    public void updateStrings() {
        money.setString("" + player.money);
        money.updateMetrics();
        bet.setString(generateBetString());
        bet.updateMetrics();
        move();
    }


    private String generateBetString() {
        // Jail status takes priority over the bet, and the -1 marker takes priority over the pass
        // flag.
        if (player.isBankrupt()) return "jail " + player.bankruptcy;
        if (player.bet == -1) return "-";
        if (player.pass) return player.bet + " (pass)";
        return "" + player.bet;
    }


    /**
     * Order matters: money is placed under the title, the frame is built from the title bounds and
     * the money height, and the bet is placed just below the frame's bottom.
     */
    void move() {
        updateTitlePosition();
        updateMoneyPosition();
        updatePosition();
        updateBetPosition();
    }


    private void updateBetPosition() {
        bet.position.x = title.position.x + title.width / 2 - bet.width / 2;
        bet.position.y = position.y - 0.02f * Yio.uiFrame.height;
        bet.updateBounds();
    }


    private void updateMoneyPosition() {
        money.position.x = title.position.x + title.width / 2 - money.width / 2;
        money.position.y = title.position.y - title.height - 0.01f * Yio.uiFrame.height;
        money.updateBounds();
    }


    private void updatePosition() {
        position.setBy(title.bounds);
        position.increase(0.01f * Yio.uiFrame.height, Direction.up);
        // The frame grows a small margin above the title and downward far enough to take in the
        // money text under it.
        position.increase(0.02f * Yio.uiFrame.height + money.height, Direction.down);
        position.width = 0.25f * element.getViewPosition().width;
        position.x = title.position.x + title.width / 2 - position.width / 2;
        position.increase(-0.01f * Yio.uiFrame.width, Direction.right);
        position.increase(-0.01f * Yio.uiFrame.width, Direction.left);
    }


    private void updateTitlePosition() {
        RectangleYio vp = element.getViewPosition();
        // Column index i spans a quarter of the width and is centered at (i + 0.5) quarters, so
        // index 2 centers at 0.625 of the width; the title is then shifted left by half its width.
        title.position.x = vp.x + 0.25f * vp.width * (index + 0.5f) - title.width / 2;
        title.position.y = vp.y + 0.6f * vp.height;
        title.updateBounds();
    }
}
