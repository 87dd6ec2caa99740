/*
 * Draws the tic-tac-toe mini-game from MgeTicTacToeElement. After loadTextures fills the textures,
 * renderInternals casts the element into tttElement and paints four layers in order. Result
 * highlights go under the marks, then the X and O symbols and the selection fills, and the grid
 * lines go on top at 30% alpha. The highlight colour follows the game result: green on victory and
 * red otherwise.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeTicTacToeElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.TttCell;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.TttState;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;

public class RenderMgeTicTacToe extends AbstractMgeRender {

    private MgeTicTacToeElement tttElement;
    private TextureRegion xTexture, oTexture, separatorTexture, redTexture, greenTexture;
    CircleYio tempCircle = new CircleYio();


    @Override
    public void loadTextures() {
        separatorTexture = GraphicsYio.loadTextureRegion("menu/separator.png", true);
        xTexture = loadLocalTexture("ttt_x", true);
        oTexture = loadLocalTexture("ttt_o", true);
        redTexture = loadLocalTexture("ttt_red", false);
        greenTexture = loadLocalTexture("ttt_green", false);
    }


    @Override
    protected void renderInternals() {
        tttElement = (MgeTicTacToeElement) element;
        renderHighlight();
        renderSymbols();
        renderSelections();
        renderLines();
    }


    private void renderHighlight() {
        for (TttCell cell : tttElement.highlightedCells) {
            // Highlight alpha peaks at two thirds: a highlightFactor of 1 gives 0.66 of the render
            // alpha, and a factor of 0.5 gives 0.33.
            double alpha = cell.highlightFactor.getValue() * 0.66 * this.alpha;
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.drawByRectangle(batch, getHighlightTexture(), cell.position);
        }
    }


    TextureRegion getHighlightTexture() {
        if (tttElement.results.victory) return greenTexture;
        return redTexture;
    }


    private void renderSymbols() {
        for (TttCell cell : tttElement.cells) {
            // Empty cells are skipped here, so the null that getCellTexture returns for the empty
            // state is never drawn.
            if (cell.state == TttState.empty) continue;
            // Each mark fades in with its own cell's appearFactor.
            GraphicsYio.setBatchAlpha(batch, alpha * cell.appearFactor.getValue());
            GraphicsYio.drawByRectangle(batch, getCellTexture(cell), cell.position);
        }
    }


    private TextureRegion getCellTexture(TttCell cell) {
        switch (cell.state) {
            default:
            // The empty state, and any state not listed, yields null, so callers must skip such
            // cells before drawing.
            case empty:
                return null;
            case x:
                return xTexture;
            case o:
                return oTexture;
        }
    }


    private void renderSelections() {
        for (TttCell cell : tttElement.cells) {
            // Only selected cells get a black overlay, faded by the selection engine's alpha.
            if (!cell.selectionEngineYio.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batch, alpha * cell.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, blackPixel, cell.position);
        }
    }


    private void renderAdjacentCells(TttCell cell) {
        tempCircle.radius = 0.2f * tttElement.sectorSize;

        for (TttCell adjCell : cell.adjacentCells) {
            tempCircle.center.x = adjCell.position.x + adjCell.position.width/2;
            tempCircle.center.y = adjCell.position.y + adjCell.position.height/2;
            GraphicsYio.drawByCircle(batch, blackPixel, tempCircle);
        }
    }


    private void renderLines() {
        // Separator lines are drawn after every other layer at 30% of the render alpha, so the
        // grid stays visible over marks and fills.
        GraphicsYio.setBatchAlpha(batch, 0.3 * alpha);
        for (LineYio line : tttElement.lines) {
            GraphicsYio.drawLine(batch, separatorTexture, line);
        }
    }
}
