/*
 * Renders a RockScheme into the screen framebuffer and saves it as a PNG. apply stores the view,
 * batch, shape renderer and target rectangle, then runs performMain. performMain clears the screen
 * and draws shapes of heights 0 to 5 in ascending order, each as a triangle fan around its average
 * point with edge lines on top. It then captures the rectangle, redraws that capture scaled to
 * size×size at the origin, captures the square again and writes it to rocks/rock<id>.png in
 * external storage.
 */
package yio.tro.baldeouj.menu.elements.rocks_generation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuViewYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RockExportWorker {

    public MenuViewYio menuViewYio;
    public ShapeRenderer shapeRenderer;
    public SpriteBatch batch;
    public RockScheme rockScheme;
    public RectangleYio position;
    private TextureRegion edgePixel, blackLinePixel;
    /**
     * Base RGB tint, brightened per height in renderShape.
     */
    float[] color;
    /**
     * Scratch points shared by the rendering methods and overwritten on every use.
     */
    private PointYio currentPoint = new PointYio();
    private PointYio nextPoint = new PointYio();
    private PointYio centerPoint = new PointYio();

    public RockExportWorker() {
        initColor();
        loadTextures();
    }


    private void initColor() {
        color = new float[]{0.35f, 0.5f, 0.7f};
    }


    public void loadTextures() {
        edgePixel = GraphicsYio.loadTextureRegion("menu/rocks/line.png", true);
        blackLinePixel = GraphicsYio.loadTextureRegion("menu/rocks/line_black.png", true);
    }


    /**
     * Lower heights are drawn first so higher ones cover them; heights outside 0..5 are never
     * drawn.
     */
    private void renderInNormalMode() {
        for (int i = 0; i < 6; i++) {
            renderHeight(i);
        }
    }


    private void renderHeight(int h) {
        for (RockShape rockShape : rockScheme.shapes) {
            if (rockShape.height != h) continue;
            renderShape(rockShape);
        }
    }


    public void renderShape(RockShape rockShape) {
        rockShape.updateSmoothPoints();
        renderShape(rockShape.smoothPoints, rockShape.height);
    }


    /**
     * The batch must be open on entry; it is closed for the ShapeRenderer pass and reopened before
     * the edge lines.
     */
    private void renderShape(ArrayList<PointYio> points, int height) {
        if (points.size() == 0) return;
        batch.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setProjectionMatrix(menuViewYio.orthoCam.combined);
        // Height 0 gives 1.09 and a colour of about (0.38, 0.55, 0.76); height 5 gives 1.54, so
        // blue 0.7 * 1.54 = 1.078 is clamped to 1.
        float mod = 1 + 0.09f * (height + 1);
        updateCenterPointByAverage(points);
        // Each edge, including the wrap from last to first, forms a triangle with the centre
        // point; the fill matches the outline when every edge is visible from that centre.
        for (int i = 0; i < points.size(); i++) {
            updateCurrentAndNextPoints(points, i);
            shapeRenderer.setColor(
                    Math.min(1, mod * color[0]),
                    Math.min(1, mod * color[1]),
                    Math.min(1, mod * color[2]),
                    1
            );
            shapeRenderer.triangle(currentPoint.x, currentPoint.y,
                    nextPoint.x, nextPoint.y,
                    centerPoint.x, centerPoint.y);
        }
        shapeRenderer.end();
        batch.begin();
        // Scales the border by 256 / size: ×2 for size 128, ×0.5 for size 512.
        float borderThickness = getSizeValue() * 5 * GraphicsYio.borderThickness;
        for (int i = 0; i < points.size(); i++) {
            updateCurrentAndNextPoints(points, i);
            GraphicsYio.drawLine(batch, edgePixel,
                    currentPoint, nextPoint, borderThickness);
        }
    }


    float getSizeValue() {
        return 256f / rockScheme.size;
    }


    /**
     * The centre is the plain average of the converted points, in screen coordinates.
     */
    private void updateCenterPointByAverage(ArrayList<PointYio> points) {
        float k1 = 0, k2 = 0;
        for (PointYio point : points) {
            convertToNormalPoint(currentPoint, point);
            k1 += currentPoint.x;
            k2 += currentPoint.y;
        }
        centerPoint.x = k1 / points.size();
        centerPoint.y = k2 / points.size();
    }


    private void updateCurrentAndNextPoints(ArrayList<PointYio> points, int i) {
        convertToNormalPoint(currentPoint, points.get(i));
        if (i < points.size() - 1) {
            convertToNormalPoint(nextPoint, points.get(i + 1));
        } else {
            convertToNormalPoint(nextPoint, points.get(0));
        }
    }


    private void convertToNormalPoint(PointYio result, PointYio relativePoint) {
        result.x = position.x + relativePoint.x * position.width;
        result.y = position.y + relativePoint.y * position.height;
    }


    public void apply(MenuViewYio menuViewYio, RockScheme rockScheme, RectangleYio position) {
        this.rockScheme = rockScheme;
        this.position = position;
        this.menuViewYio = menuViewYio;
        this.batch = menuViewYio.batch;
        this.shapeRenderer = menuViewYio.shapeRenderer;
        performMain();
    }


    /**
     * Two capture passes: the first reads the drawn rectangle, and the second draws that capture
     * as a texture stretched to size×size at the origin and reads that square back. The first
     * pixmap is kept until the end and both are disposed after writing.
     */
    private void performMain() {
        batch.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        setBlendFunction();
        renderInNormalMode();
        batch.end();
        // The float rectangle is truncated to whole pixels for the framebuffer read.
        Pixmap pixmap = Pixmap.createFromFrameBuffer((int) position.x, (int) position.y, (int) position.width, (int) position.height);
        Texture texture = new Texture(pixmap);
        batch.begin();
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        setBlendFunction();
        batch.draw(texture, 0, 0, rockScheme.size, rockScheme.size);
        batch.end();
        texture.dispose();
        Pixmap pixmap2 = Pixmap.createFromFrameBuffer(0, 0, rockScheme.size, rockScheme.size);
        String path = "rocks/rock" + rockScheme.id + ".png";
        // Compression -1 selects the default level, and false means no vertical flip.
        PixmapIO.writePNG(Gdx.files.external(path), pixmap2, -1, false);
        pixmap.dispose();
        pixmap2.dispose();
    }


    /**
     * Colour blends as src + dst * (1 - srcAlpha), while alpha takes the source value alone, so
     * areas cleared to alpha 0 stay transparent in the capture.
     */
    private void setBlendFunction() {
        batch.setBlendFunctionSeparate(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ZERO);
    }
}
