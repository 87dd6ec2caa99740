/*
 * Draws the rock-scheme canvas: a bordered background, then either debug outlines or the rendered
 * rock shapes, then a text overlay. Normal mode hands each shape to a RockExportWorker, going
 * through heights 0 to 5 so higher shapes paint over lower ones. Debug mode draws each polygon's
 * edges and vertex dots, converting vertices from fractions of the element's view rectangle into
 * screen coordinates; the current shape is highlighted and markers sit beside ground-level edges.
 * loadTextures must run before render.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockCanvasElement;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockExportWorker;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockShape;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderRockCanvasElement extends RenderInterfaceElement{

    private RockCanvasElement rcElement;
    private TextureRegion backgroundTexture;
    private TextureRegion selectionPixel;
    private TextureRegion defPixel;
    /**
     * Scratch objects reused for every vertex and edge, so they are only valid inside the loop
     * that last set them.
     */
    CircleYio tempCircle = new CircleYio();
    private PointYio currentPoint;
    private PointYio nextPoint;
    RectangleYio tempRectangle;
    /**
     * Loads its own textures in loadTextures and receives the scheme, position and drawing tools
     * before every height pass.
     */
    RockExportWorker rockExportWorker;
    private TextureRegion floraCircleTexture;


    public RenderRockCanvasElement() {
        currentPoint = new PointYio();
        nextPoint = new PointYio();
        tempRectangle = new RectangleYio();
        rockExportWorker = new RockExportWorker();
    }


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("game/background/main.png", false);
        selectionPixel = GraphicsYio.loadTextureRegion("pixels/orange.png", false);
        defPixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        floraCircleTexture = GraphicsYio.loadTextureRegion("game/debug/debug_creature.png", true);
        rockExportWorker.loadTextures();
    }


    @Override
    public void render(InterfaceElement element) {
        rcElement = (RockCanvasElement) element;
        GraphicsYio.setBatchAlpha(batch, alpha);
        renderBackground();
        // The mode is chosen per frame from a flag on the shared schemes manager.
        if (RockSchemesManager.getInstance().debugRenderEnabled) {
            renderInDebugMode();
        } else {
            renderInNormalMode();
        }
        renderHText();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderHText() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, rcElement.hText, alpha);
    }


    private void renderInNormalMode() {
        // Only heights 0 through 5 are visited, so in normal mode shapes outside that range are
        // not drawn.
        for (int height = 0; height < 6; height++) {
            renderHeight(height);
        }
    }


    private void renderHeight(int h) {
        RockScheme rockScheme = rcElement.rockScheme;
        // Reassigned on every pass so the worker always draws the element's current scheme at its
        // current view position with this renderer's batch.
        rockExportWorker.rockScheme = rockScheme;
        rockExportWorker.position = rcElement.getViewPosition();
        rockExportWorker.batch = batch;
        rockExportWorker.shapeRenderer = shapeRenderer;
        rockExportWorker.menuViewYio = menuViewYio;
        for (RockShape shape : rockScheme.shapes) {
            if (shape.height != h) continue;
            renderShapeInNormalMode(shape);
        }
    }


    private void renderShapeInNormalMode(RockShape shape) {
        rockExportWorker.renderShape(shape);
    }


    private void renderInDebugMode() {
        RockScheme rockScheme = rcElement.rockScheme;
        for (RockShape shape : rockScheme.shapes) {
            renderShapeInDebugMode(shape);
        }
        renderFloraSpawnSides(rockScheme);
    }


    /**
     * Applies to shapes with height 0 or less: a marker of radius 4 border thicknesses is placed
     * at each edge midpoint, moved 12 border thicknesses along the perpendicular (edge angle plus
     * 90°); the side it lands on depends on the vertex winding.
     */
    private void renderFloraSpawnSides(RockScheme rockScheme) {
        GraphicsYio.setBatchAlpha(batch, 0.25);
        for (RockShape shape : rockScheme.shapes) {
            if (shape.height > 0) continue;
            ArrayList<PointYio> points = shape.points;
            for (int i = 0; i < points.size(); i++) {
                updateCurrentAndNextPoints(points, i);
                tempCircle.radius = 4 * GraphicsYio.borderThickness;
                tempCircle.center.x = (currentPoint.x + nextPoint.x) / 2;
                tempCircle.center.y = (currentPoint.y + nextPoint.y) / 2;
                double angle = currentPoint.angleTo(nextPoint);
                tempCircle.center.relocateRadial(3 * tempCircle.radius, angle + Math.PI / 2);
                GraphicsYio.drawByCircle(batch, floraCircleTexture, tempCircle);
            }
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderShapeInDebugMode(RockShape shape) {
        ArrayList<PointYio> points = shape.points;
        for (int i = 0; i < points.size(); i++) {
            updateCurrentAndNextPoints(points, i);

            tempCircle.center.setBy(currentPoint);
            tempCircle.radius = 4 * GraphicsYio.borderThickness;
            // The current shape's edges and dots use the orange pixel, all others the white one.
            GraphicsYio.drawLine(batch, getShapePixel(shape), currentPoint, nextPoint, 3 * GraphicsYio.borderThickness);
            GraphicsYio.drawByCircle(batch, getShapePixel(shape), tempCircle);
        }
    }


    /**
     * The last vertex pairs with the first, closing the polygon; an empty list never reaches here
     * because the callers' loops do not run.
     */
    private void updateCurrentAndNextPoints(ArrayList<PointYio> points, int i) {
        convertToNormalPoint(currentPoint, points.get(i));
        if (i < points.size() - 1) {
            convertToNormalPoint(nextPoint, points.get(i+1));
        } else {
            convertToNormalPoint(nextPoint, points.get(0));
        }
    }


    TextureRegion getShapePixel(RockShape shape) {
        // Compares references, so only the very object held as current is highlighted.
        if (shape == rcElement.currentShape) return selectionPixel;
        return defPixel;
    }


    /**
     * Vertices are stored as fractions of the view rectangle: with x 100, width 400 and vertex x
     * 0.25, the screen x is 200.
     */
    void convertToNormalPoint(PointYio target, PointYio vertex) {
        RectangleYio pos = rcElement.getViewPosition();
        target.x = pos.x + vertex.x * pos.width;
        target.y = pos.y + vertex.y * pos.height;
    }


    private void renderBackground() {
        GraphicsYio.drawByRectangle(batch, backgroundTexture, rcElement.getViewPosition());
        // The border is twice the standard border thickness.
        GraphicsYio.renderBorder(batch, blackPixel, rcElement.getViewPosition(), 2 * GraphicsYio.borderThickness);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
