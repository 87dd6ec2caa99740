/*
 * Holds the current screen metrics as static fields, derived from the screen size, and the helpers
 * that draw textures, lines, borders and text with a SpriteBatch or ShapeRenderer. Loaded textures
 * are cached by path and filter. A few static temporaries are shared by the line helpers, so these
 * methods assume calls that don't overlap. Helpers that change batch or font alpha set it back, or
 * reset it to a known value, before returning.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.HashMap;

import yio.tro.baldeouj.Yio;

/**
 * Screen metrics and static drawing helpers. Angles are in radians. updateScreenSize() must run
 * before anything reads the metrics.
 */
public class GraphicsYio {

    public static float width;
    public static float height;
    /**
     * Height divided by width, so 1.78 on a 1080x1920 portrait screen.
     */
    public static float screenRatio;
    public static boolean landscape;
    public static float borderThickness;
    public static float defCornerRadius;
    public static float shadowCornerRadius;
    public static RectangleYio screenPosition = new RectangleYio();
    /**
     * Key is the path plus the filter mode, so one file loaded with both filters becomes two
     * textures.
     */
    private static final HashMap<String, Texture> textures = new HashMap<>();
    /**
     * One layout for every text measurement; each call overwrites the previous result.
     */
    private static final GlyphLayout glyphLayout = new GlyphLayout();
    /**
     * Scratch points shared by drawAmplifiedLine and renderDebugX; drawLine only reads them, so
     * passing them on is fine.
     */
    private static final PointYio tempStart = new PointYio();
    private static final PointYio tempFinish = new PointYio();


    /**
     * Sets the metrics for a screen of this size; the UI frame becomes the whole screen.
     */
    public static void updateScreenSize(float screenWidth, float screenHeight) {
        width = screenWidth;
        height = screenHeight;
        screenRatio = height / width;
        landscape = width > height;
        // Sizes follow the shorter side so they look the same in portrait and landscape: at 1080
        // px the border is 4.32, the corner radius 21.6 and the shadow corner 37.8.
        float minSize = Math.min(width, height);
        borderThickness = 0.004f * minSize;
        defCornerRadius = 0.02f * minSize;
        shadowCornerRadius = 0.035f * minSize;
        screenPosition.set(0, 0, width, height);
        // The UI frame gets the same bounds, so UI sizes taken from it follow the screen.
        Yio.uiFrame.setBy(screenPosition);
    }


    /**
     * Each file is loaded once; every call gets its own region of the shared texture.
     */
    public static TextureRegion loadTextureRegion(String path, boolean antialias) {
        String key = path + (antialias ? "#linear" : "#nearest");
        Texture texture = textures.get(key);
        if (texture == null) {
            // The file is read from internal assets; the texture is not disposed anywhere in this
            // class and stays cached.
            texture = new Texture(Gdx.files.internal(path));
            Texture.TextureFilter filter = antialias ? Texture.TextureFilter.Linear : Texture.TextureFilter.Nearest;
            texture.setFilter(filter, filter);
            textures.put(key, texture);
        }
        // A new region per call lets callers flip or crop theirs without affecting others.
        return new TextureRegion(texture);
    }


    /**
     * Converts a length given as a fraction of the screen height into a fraction of its width.
     */
    public static double convertToWidth(double h) {
        // On a 1080x1920 portrait screen, 0.1 of the height equals 0.1 × 1920 / 1080 ≈ 0.178 of
        // the width.
        return h * height / width;
    }


    /**
     * Converts a length given as a fraction of the screen width into a fraction of its height.
     */
    public static double convertToHeight(double w) {
        return w * width / height;
    }


    public static void drawByRectangle(SpriteBatch batch, TextureRegion textureRegion, RectangleYio rectangle) {
        batch.draw(textureRegion, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }


    public static void drawByCircle(SpriteBatch batch, TextureRegion textureRegion, CircleYio circle) {
        // The radius is used as both half-sizes, so the texture fills a square of side 2·radius,
        // turned by the circle's angle.
        drawRectangleRotatedByCenter(batch, textureRegion, circle.center.x, circle.center.y, circle.radius, circle.radius, circle.angle);
    }


    /**
     * halfWidth and halfHeight are measured from the centre, like a radius.
     */
    public static void drawRectangleRotatedByCenter(SpriteBatch batch, TextureRegion textureRegion, float x, float y, float halfWidth, float halfHeight, double angle) {
        // The origin is set to the half-sizes so the batch rotates around the centre; the angle is
        // converted to degrees because the batch expects degrees.
        batch.draw(
                textureRegion,
                x - halfWidth,
                y - halfHeight,
                halfWidth,
                halfHeight,
                2 * halfWidth,
                2 * halfHeight,
                1,
                1,
                (float) Math.toDegrees(angle)
        );
    }


    /**
     * A square of side size, centred on (x, y).
     */
    public static void drawFromCenter(SpriteBatch batch, TextureRegion textureRegion, float x, float y, float size) {
        batch.draw(textureRegion, x - size / 2, y - size / 2, size, size);
    }


    public static void drawLine(SpriteBatch batch, TextureRegion textureRegion, LineYio line) {
        drawLine(batch, textureRegion, line.start, line.finish, line.thickness);
    }


    public static void drawLine(SpriteBatch batch, TextureRegion textureRegion, PointYio start, PointYio finish, double thickness) {
        float dx = finish.x - start.x;
        float dy = finish.y - start.y;
        // The texture is stretched along the segment from start, with its width being the line
        // length.
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float t = (float) thickness;
        batch.draw(
                textureRegion,
                start.x,
                start.y - t / 2,
                0,
                t / 2,
                length,
                t,
                1,
                1,
                (float) Math.toDegrees(Math.atan2(dy, dx))
        );
    }


    /**
     * Draws the line with each end moved outwards by shift; a negative shift shortens it at both
     * ends. Nothing is drawn when the ends would cross.
     */
    public static void drawAmplifiedLine(SpriteBatch batch, TextureRegion textureRegion, LineYio line, float shift) {
        float dx = line.finish.x - line.start.x;
        float dy = line.finish.y - line.start.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // A zero-length line has no direction to extend. With length 10, a shift of -3 gives a
        // line of length 4, and a shift of -5 gives 0, which draws nothing.
        if (length == 0 || length + 2 * shift <= 0) return;
        // The shift is split along the line's unit direction, so each end moves exactly shift
        // units along the line.
        float kx = shift * dx / length;
        float ky = shift * dy / length;
        tempStart.set(line.start.x - kx, line.start.y - ky);
        tempFinish.set(line.finish.x + kx, line.finish.y + ky);
        drawLine(batch, textureRegion, tempStart, tempFinish, line.thickness);
    }


    public static void drawRoundRectWithShape(ShapeRenderer shapeRenderer, RectangleYio rectangle, float corner) {
        // A zero or negative corner draws a plain rectangle.
        if (corner <= 0) {
            shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            return;
        }
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        float h = rectangle.height;
        // Two overlapping rectangles, one narrowed by the corner on left and right and one on top
        // and bottom, plus four circles at the inner corner points, make the rounded shape.
        shapeRenderer.rect(x + corner, y, w - 2 * corner, h);
        shapeRenderer.rect(x, y + corner, w, h - 2 * corner);
        shapeRenderer.circle(x + corner, y + corner, corner);
        shapeRenderer.circle(x + w - corner, y + corner, corner);
        shapeRenderer.circle(x + corner, y + h - corner, corner);
        shapeRenderer.circle(x + w - corner, y + h - corner, corner);
    }


    public static void renderBorder(SpriteBatch batch, TextureRegion textureRegion, RectangleYio rectangle) {
        renderBorder(batch, textureRegion, rectangle, borderThickness);
    }


    /**
     * The border lies inside the rectangle. Its four strips don't overlap, so a translucent
     * border has the same alpha everywhere.
     */
    public static void renderBorder(SpriteBatch batch, TextureRegion textureRegion, RectangleYio rectangle, float thickness) {
        float x = rectangle.x;
        float y = rectangle.y;
        float w = rectangle.width;
        float h = rectangle.height;
        // For w=100, h=50, t=2: bottom and top strips are 100x2, and the side strips start 2 units
        // up and are 46 tall, so the corners are covered only once.
        batch.draw(textureRegion, x, y, w, thickness);
        batch.draw(textureRegion, x, y + h - thickness, w, thickness);
        batch.draw(textureRegion, x, y + thickness, thickness, h - 2 * thickness);
        batch.draw(textureRegion, x + w - thickness, y + thickness, thickness, h - 2 * thickness);
    }


    /**
     * The rectangle's border with both diagonals: marks an area while debugging.
     */
    public static void renderDebugX(SpriteBatch batch, TextureRegion textureRegion, RectangleYio rectangle) {
        renderBorder(batch, textureRegion, rectangle);
        tempStart.set(rectangle.x, rectangle.y);
        tempFinish.set(rectangle.x + rectangle.width, rectangle.y + rectangle.height);
        // The diagonals use the default border thickness even when the caller's border was drawn
        // at another thickness.
        drawLine(batch, textureRegion, tempStart, tempFinish, borderThickness);
        tempStart.set(rectangle.x, rectangle.y + rectangle.height);
        tempFinish.set(rectangle.x + rectangle.width, rectangle.y);
        drawLine(batch, textureRegion, tempStart, tempFinish, borderThickness);
    }


    public static void renderText(SpriteBatch batch, RenderableTextYio text) {
        // Draws with whatever colour and alpha the font currently has.
        text.font.draw(batch, text.string, text.position.x, text.position.y);
    }


    /**
     * Draws with the given alpha, then gives the shared font its previous alpha back.
     */
    public static void renderText(SpriteBatch batch, RenderableTextYio text, double alpha) {
        // The previous alpha is read before the change; other colour channels are kept by
        // setFontAlpha.
        float previousAlpha = text.font.getColor().a;
        setFontAlpha(text.font, (float) alpha);
        renderText(batch, text);
        setFontAlpha(text.font, previousAlpha);
    }


    public static void renderText(SpriteBatch batch, BitmapFont font, String string, PointYio position) {
        font.draw(batch, string, position.x, position.y);
    }


    /**
     * While the text moves fast, a box at a quarter of the alpha stands in for the glyphs.
     */
    public static void renderTextOptimized(SpriteBatch batch, TextureRegion pixel, RenderableTextYio text, float alpha) {
        if (text.isMovingFast()) {
            // The box covers the text's bounds at a quarter of the requested alpha.
            setBatchAlpha(batch, 0.25 * alpha);
            drawByRectangle(batch, pixel, text.bounds);
            // The batch alpha is set to 1 afterwards, not back to its previous value.
            setBatchAlpha(batch, 1);
            return;
        }
        renderText(batch, text, alpha);
    }


    public static float getTextWidth(BitmapFont font, String string) {
        // Measures the whole string on a single line as the font would draw it.
        glyphLayout.setText(font, string);
        return glyphLayout.width;
    }


    /**
     * Changes only the alpha; the batch keeps its tint.
     */
    public static void setBatchAlpha(SpriteBatch batch, double alpha) {
        Color color = batch.getColor();
        batch.setColor(color.r, color.g, color.b, (float) alpha);
    }


    public static void setBatchBrightness(SpriteBatch batch, float brightness, float alpha) {
        // Grey tint: all three channels get the same brightness; 1 leaves colours unchanged and 0
        // draws black.
        batch.setColor(brightness, brightness, brightness, alpha);
    }


    public static void resetBatchColor(SpriteBatch batch) {
        // Full white: no tint and alpha 1.
        batch.setColor(Color.WHITE);
    }


    public static void setFontAlpha(BitmapFont font, float alpha) {
        Color color = font.getColor();
        // Keeps the font's RGB and changes only its alpha, which renderText relies on to restore
        // the previous value.
        font.setColor(color.r, color.g, color.b, alpha);
    }
}
