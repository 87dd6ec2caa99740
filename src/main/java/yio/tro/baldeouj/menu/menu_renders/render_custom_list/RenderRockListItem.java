/*
 * Draws a rock-scheme entry of a custom list: a faint border around the preview area, the title, a
 * half-faded description, each shape of the scheme as a closed outline, and the selection
 * highlight. Shape points are stored as fractions of the preview rectangle and are mapped to
 * screen space as they are drawn. Two point fields and one circle are reused for every vertex, so
 * no objects are created while rendering.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.RockListItem;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockShape;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderRockListItem extends AbstractRenderCustomListItem {

    private RockListItem rlItem;
    private PointYio currentPoint;
    private PointYio nextPoint;
    /**
     * Reused for the dot drawn at each vertex; only its center and radius are reset for each
     * point.
     */
    CircleYio tempCircle;


    public RenderRockListItem() {
        currentPoint = new PointYio();
        nextPoint = new PointYio();
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        rlItem = (RockListItem) abstractCustomListItem;

        renderBorder();
        renderTitle();
        renderDescription();
        renderPreview();
        renderDefaultSelection(rlItem);
    }


    private void renderDescription() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, rlItem.description, alpha * 0.5f);
    }


    private void renderBorder() {
        GraphicsYio.setBatchAlpha(batch, 0.25f * alpha);
        GraphicsYio.renderBorder(batch, blackPixel, rlItem.previewPosition);
    }


    private void renderTitle() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, rlItem.title, alpha);
    }


    private void renderPreview() {
        GraphicsYio.setBatchAlpha(batch, alpha);

        for (RockShape rockShape : rlItem.rockScheme.shapes) {
            renderShape(rockShape);
        }
    }


    private void renderShape(RockShape shape) {
        ArrayList<PointYio> points = shape.points;
        // Each vertex gets a round dot with a radius of twice the border thickness, plus a line of
        // that same width to the next vertex.
        for (int i = 0; i < points.size(); i++) {
            updateCurrentAndNextPoints(points, i);
            tempCircle.center.setBy(currentPoint);
            tempCircle.radius = GraphicsYio.borderThickness * 2;
            GraphicsYio.drawByCircle(batch, blackPixel, tempCircle);
            GraphicsYio.drawLine(batch, blackPixel, currentPoint, nextPoint, GraphicsYio.borderThickness * 2);
        }
    }


    /**
     * Maps a point given as fractions of the preview rectangle to screen space: with the preview
     * at x 100 and width 200, a rock point x of 0.25 becomes 100 + 0.25 * 200 = 150.
     */
    void convertToNormalPoint(PointYio pointYio, PointYio rockPoint) {
        RectangleYio positionRectangle = rlItem.previewPosition;
        pointYio.x = positionRectangle.x + rockPoint.x * positionRectangle.width;
        pointYio.y = positionRectangle.y + rockPoint.y * positionRectangle.height;
    }


    private void updateCurrentAndNextPoints(ArrayList<PointYio> points, int i) {
        convertToNormalPoint(currentPoint, points.get(i));
        // The last vertex links back to the first, which closes the outline. A shape with a single
        // point gets a zero-length line to itself, and an empty shape draws nothing.
        if (i < points.size() - 1) {
            convertToNormalPoint(nextPoint, points.get(i + 1));
        } else {
            convertToNormalPoint(nextPoint, points.get(0));
        }
    }

}
