/*
 * Draws the inventory grid into a cached image through SimpleCacheEngine and tracks where that
 * page sits on screen. The render worker first lays the element's cells out in a rectangle shifted
 * down by delta. It then draws the background, dead cells, shades, inner lines and border in that
 * order, so each layer covers the previous ones. update() hands the engine a rectangle at the
 * origin with the element's width and this page's height. move() keeps viewPosition on the
 * element's view position, raised by delta.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.cache_engine.SceRenderWorker;
import yio.tro.baldeouj.stuff.cache_engine.SceTextureWorker;
import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;

public class IuCachePage {

    public SimpleCacheEngine cacheEngine;
    InventoryUiElement element;
    /**
     * Vertical offset of this page. Cells are laid out delta below the cache rectangle while the
     * page is shown delta above the element, so the two shifts cancel out.
     */
    float delta;
    private LineYio tempLine;
    private RectangleYio tempRectangle;
    private PointYio tempPoint;
    public RectangleYio viewPosition;


    /**
     * height is kept in viewPosition.height. update() uses it as the cache height, and
     * updateViewPosition never changes it.
     */
    public IuCachePage(InventoryUiElement element, float delta, float height) {
        this.element = element;
        this.delta = delta;

        tempLine = new LineYio();
        tempRectangle = new RectangleYio();
        tempPoint = new PointYio();
        viewPosition = new RectangleYio();
        viewPosition.height = height;

        initCacheEngine();
    }


    private void initCacheEngine() {
        cacheEngine = new SimpleCacheEngine();
        cacheEngine.setRenderWorker(new SceRenderWorker() {
            @Override
            public void prepareInternalPositions() {
                // Copies the render position into tempRectangle before shifting it, so the
                // engine's own position stays untouched.
                tempRectangle.setBy(position);
                tempRectangle.y -= delta;
                element.moveCells(tempRectangle);
            }


            @Override
            public void renderInternals() {
                renderBackground();
                renderDeadCells();
                renderShades();
                renderInternalLines();
                renderBorder();
            }


            // Alive cells are skipped here; only dead cells get the dead-cell texture, at full
            // alpha.
            private void renderDeadCells() {
                GraphicsYio.setBatchAlpha(batch, 1);
                for (InventoryCell cell : element.cells) {
                    if (cell.alive) continue;
                    GraphicsYio.drawByRectangle(batch, SceTextureWorker.getInstance().deadCellTexture, cell.position);
                }
            }


            // Only the first two Direction constants are checked. Each alive cell therefore draws
            // at most two faint lines (alpha 0.25), toward alive neighbours.
            private void renderInternalLines() {
                GraphicsYio.setBatchAlpha(batch, 0.25);
                for (InventoryCell cell : element.cells) {
                    if (!cell.alive) continue;
                    for (int i = 0; i < 2; i++) {
                        Direction direction = Direction.values()[i];
                        if (!cell.isAdjacentAlive(direction)) continue;
                        renderLineBetweenCells(cell, direction, GraphicsYio.borderThickness * 3, false);
                    }
                }
            }


            // Every side of an alive cell without an alive neighbour gets a border drawn with the
            // white pixel, 1.2 × border thickness at alpha 0.66.
            private void renderBorder() {
                GraphicsYio.setBatchAlpha(batch, 0.66);
                for (InventoryCell cell : element.cells) {
                    if (!cell.alive) continue;
                    for (Direction direction : Direction.values()) {
                        if (cell.isAdjacentAlive(direction)) continue;
                        renderLineBetweenCells(cell, direction, GraphicsYio.borderThickness * 1.2f, true);
                    }
                }
            }


            // From the cell centre, the point moves half a cell along the direction's angle to the
            // edge midpoint. For borders it is pulled back half the thickness so the stroke sits
            // inside the cell. It then moves half a cell sideways for the start and a full cell
            // the other way for the finish. With cellSize 40, this gives a 40-long segment centred
            // 20 from the cell centre.
            private void renderLineBetweenCells(InventoryCell cell, Direction dir, float thickness, boolean noLine) {
                float dist = element.cellSize / 2f;
                double angle = DirectionWorker.getAngle(dir);

                tempPoint.set(
                        cell.position.x + cell.position.width / 2f,
                        cell.position.y + cell.position.height / 2f
                );

                tempPoint.relocateRadial(dist, angle);
                if (noLine) {
                    tempPoint.relocateRadial(-0.5f * thickness, angle);
                }
                tempPoint.relocateRadial(dist, angle + Math.PI / 2f);
                tempLine.start.setBy(tempPoint);

                tempPoint.relocateRadial(dist * 2f, angle - Math.PI / 2f);
                tempLine.finish.setBy(tempPoint);

                TextureRegion lineTexture = SceTextureWorker.getInstance().lineTexture;
                if (noLine) lineTexture = SceTextureWorker.getInstance().whitePixel;
                GraphicsYio.drawLine(batch, lineTexture, tempLine.start, tempLine.finish, thickness);
            }


            // Each alive cell gets a very faint shade (alpha 0.05) over a band of half its height
            // starting at its y.
            private void renderShades() {
                GraphicsYio.setBatchAlpha(batch, 0.05);
                for (InventoryCell cell : element.cells) {
                    if (!cell.alive) continue;
                    tempRectangle.setBy(cell.position);
                    tempRectangle.height *= 0.5f;
                    GraphicsYio.drawByRectangle(batch, SceTextureWorker.getInstance().shadeTexture, tempRectangle);
                }
            }


            // The background rectangle is grown by 1 through increase. The background texture is
            // drawn opaque, then a white pixel at alpha 0.1 is laid over it.
            private void renderBackground() {
                tempRectangle.setBy(position);
                tempRectangle.increase(1);
                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.drawByRectangle(batch, SceTextureWorker.getInstance().backgroundTexture, tempRectangle);
                GraphicsYio.setBatchAlpha(batch, 0.1);
                GraphicsYio.drawByRectangle(batch, SceTextureWorker.getInstance().whitePixel, tempRectangle);
            }
        });
    }


    /**
     * The rectangle is reset so the cache is rendered from the origin, independent of where the
     * page is shown.
     */
    void update() {
        tempRectangle.reset();
        tempRectangle.width = element.getPosition().width;
        tempRectangle.height = viewPosition.height;
        cacheEngine.update(tempRectangle);
    }


    void move() {
        updateViewPosition();
    }


    private void updateViewPosition() {
        RectangleYio elementPosition = element.getViewPosition();
        viewPosition.x = elementPosition.x;
        viewPosition.y = elementPosition.y + delta;
        viewPosition.width = elementPosition.width;
    }
}
