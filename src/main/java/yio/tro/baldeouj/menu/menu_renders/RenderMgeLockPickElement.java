/*
 * Draws the lock-pick mini game's circular cells in layers: bodies, holes, selection glow, then
 * labels for chosen cells. The score is drawn through its own override. Each draw step walks the
 * whole cell list again, so the layers stack across all cells rather than cell by cell. Small
 * bodies switch to a low-quality texture, and the hole size follows how far a body's radius
 * exceeds its minimum.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.LpCell;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeLockPickElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeLockPickElement extends AbstractMgeRender{

    // private
    private MgeLockPickElement lpElement;
    private TextureRegion bodyHqTexture;
    private TextureRegion bodyLqTexture;
    private TextureRegion holeTexture;
    CircleYio tempCircle;


    public RenderMgeLockPickElement() {
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        bodyHqTexture = GraphicsYio.loadTextureRegion("menu/mini_games/lp_cell.png", true);
        bodyLqTexture = GraphicsYio.loadTextureRegion("menu/mini_games/lp_cell_low.png", true);
        holeTexture = GraphicsYio.loadTextureRegion("menu/mini_games/lp_hole.png", true);
    }


    @Override
    protected void renderInternals() {
        lpElement = (MgeLockPickElement) element;

        renderBodies();
        renderHoles();
        renderSelections();
        renderChosenTexts();
    }


    @Override
    protected void renderScore() {
        lpElement = (MgeLockPickElement) element;
        // The score fades with both the element's factor and its local alpha. It recasts element
        // because it may run outside renderInternals.
        renderWhiteText(lpElement.scoreView, lpElement.getFactor().getValue() * lpElement.getLocalAlpha());
    }


    private void renderChosenTexts() {
        LpCell cell;
        float enlargeFactor;
        for (int i = 0; i < lpElement.cells.size(); i++) {
            cell = lpElement.cells.get(i);
            if (!cell.isChosen()) continue;

            // Squaring the factor makes labels fade in slowly at first. At 0.3 it gives 0.09,
            // which is under 0.1, so the label is skipped. At 0.5 it gives 0.25, drawn at a
            // quarter of alpha.
            enlargeFactor = cell.enlargeFactor.getValue() * cell.enlargeFactor.getValue();
            if (enlargeFactor < 0.1) continue;

            renderWhiteText(cell.text, enlargeFactor * alpha);
        }
    }


    private void renderSelections() {
        LpCell cell;
        for (int i = 0; i < lpElement.cells.size(); i++) {
            cell = lpElement.cells.get(i);
            // Only selected cells get the high-quality body redrawn over their touch area at the
            // selection's fading alpha.
            if (!cell.selectionEngineYio.isSelected()) continue;

            GraphicsYio.setBatchAlpha(batch, alpha * cell.selectionEngineYio.getAlpha());
            GraphicsYio.drawByCircle(batch, bodyHqTexture, cell.touchView);
        }
    }


    private void renderHoles() {
        LpCell cell;
        float holeRadius;
        for (int i = 0; i < lpElement.cells.size(); i++) {
            cell = lpElement.cells.get(i);
            // The hole radius is whatever the body has beyond its minimum. A body of 30 with a
            // minimum of 10 gives a hole of 20.
            holeRadius = cell.body.radius - cell.minRadius;
            // No hole is drawn when the body is below its minimum or when the cell is chosen.
            if (holeRadius < 0 || cell.isChosen()) continue;

            // The same scratch circle serves every cell, and only its center and radius are
            // overwritten.
            tempCircle.center.setBy(cell.body.center);
            tempCircle.radius = holeRadius;
            GraphicsYio.drawByCircle(batch, holeTexture, tempCircle);
        }
    }


    private void renderBodies() {
        LpCell cell;
        for (int i = 0; i < lpElement.cells.size(); i++) {
            cell = lpElement.cells.get(i);
            GraphicsYio.drawByCircle(batch, getBodyTexture(cell), cell.body);
        }
    }


    TextureRegion getBodyTexture(LpCell cell) {
        // With a minimum radius of 10, a body of 15 uses the low-quality texture, while one of 20
        // or more uses the high-quality one.
        if (cell.body.radius < cell.minRadius*2) return bodyLqTexture;
        return bodyHqTexture;
    }
}
