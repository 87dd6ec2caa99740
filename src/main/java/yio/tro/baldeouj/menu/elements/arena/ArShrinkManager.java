/*
 * Shrinks the arena's usable bounds vertically during a battle and computes the curtains covering
 * the cut-off strips. init records delta, the total height that may be removed. The factor grows
 * over 30 seconds from battle start and retreats when the battle ends. On every move, bounds is
 * rebuilt from the element position, and half of delta times the factor is taken off both the top
 * and the bottom.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ArShrinkManager extends AbstractArenaManager {

    public RectangleYio bounds;
    public FactorYio factorYio;
    float delta;
    public RectangleYio bottomCurtain;
    public RectangleYio topCurtain;


    public ArShrinkManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        bounds = new RectangleYio();
        factorYio = new FactorYio();
        bottomCurtain = new RectangleYio();
        topCurtain = new RectangleYio();
    }


    @Override
    void init() {
        factorYio.reset();
        bounds.setBy(arenaUiElement.getPosition());

        // Example: width 100 and height 300 give max(80, 150) = 150, so delta is 150 and a full
        // factor trims 75 from each side.
        float minHeight = Math.max(0.8f * bounds.width, 0.5f * bounds.height);

        delta = bounds.height - minHeight;

        topCurtain.reset();
        bottomCurtain.reset();
    }


    void onBattleStarted() {
        factorYio.appear(MovementType.simple, FactorYio.convertMillisToSpeed(30000));
    }


    void onBattleEnded() {
        factorYio.destroy(MovementType.approach, 2);
    }


    @Override
    void move() {
        factorYio.move();
        updateBounds();
        updateCurtains();
    }


    private void updateCurtains() {
        bottomCurtain.setBy(arenaUiElement.getPosition());
        // The bottom curtain keeps the element's x and width and spans from the UI frame bottom up
        // to the lower edge of bounds.
        bottomCurtain.height = bounds.y - Yio.uiFrame.y;

        topCurtain.setBy(bottomCurtain);
        // The top curtain reuses the bottom curtain's height and starts at the upper edge of
        // bounds.
        topCurtain.y = bounds.y + bounds.height;
    }


    private void updateBounds() {
        bounds.setBy(arenaUiElement.getPosition());
        bounds.increase(-0.5f * delta * factorYio.getValue(), Direction.up);
        bounds.increase(-0.5f * delta * factorYio.getValue(), Direction.down);
    }
}
