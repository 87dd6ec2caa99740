/*
 * loadTextures must run before any drawing. It fills one texture and one sampled colour per
 * BackgroundYio and builds a white circle whose four quarters become the corner pieces. A draw
 * call clamps the corner radius, fills the straight parts as up to three strips and tints the
 * corners with the background's colour. It can also add a border through RenderRoundBorder.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Draws rectangles with rounded corners filled with a background. The straight parts use the
 * background texture; the corners are a white circle tinted with the background's colour.
 */
public class RenderRoundShape extends RenderInterfaceElement {

    private HashMap<BackgroundYio, TextureRegion> mapTextures;
    /**
     * Holds the colour read from each background image's centre pixel; the corners take this
     * single colour whatever the rest of the image holds.
     */
    private HashMap<BackgroundYio, Color> mapColors;
    /**
     * Quarters of the white circle, in the order top-left, top-right, bottom-right, bottom-left.
     */
    private TextureRegion[] corners;
    private RectangleYio tempRectangle;
    /**
     * Holds the batch colour across the corner tint so it can be restored afterwards.
     */
    private Color previousColor;


    public RenderRoundShape() {
        mapTextures = new HashMap<>();
        mapColors = new HashMap<>();
        corners = new TextureRegion[4];
        tempRectangle = new RectangleYio();
        previousColor = new Color();
    }


    @Override
    public void loadTextures() {
        for (BackgroundYio backgroundYio : BackgroundYio.values()) {
            String path = "menu/round_shape/" + backgroundYio + ".png";
            mapTextures.put(backgroundYio, GraphicsYio.loadTextureRegion(path, false));
            Pixmap pixmap = new Pixmap(Gdx.files.internal(path));
            // The pixmap is read only for this sample and freed right after; the drawn texture
            // comes from loadTextureRegion.
            mapColors.put(backgroundYio, new Color(pixmap.getPixel(pixmap.getWidth() / 2, pixmap.getHeight() / 2)));
            pixmap.dispose();
        }
        loadCorners();
    }


    private void loadCorners() {
        int size = 128;
        Pixmap pixmap = new Pixmap(size, size, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        // A radius one pixel short of half the size keeps the circle's edge inside the 128-pixel
        // image.
        pixmap.fillCircle(size / 2, size / 2, size / 2 - 1);
        // Mipmaps are generated so the mipmap filter below is valid when corners are drawn much
        // smaller than 64 pixels.
        Texture texture = new Texture(pixmap, true);
        texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        pixmap.dispose();
        int h = size / 2;
        // Pixmap rows start at the top, so region (0, 0) is the circle's top-left quarter.
        corners[0] = new TextureRegion(texture, 0, 0, h, h);
        corners[1] = new TextureRegion(texture, h, 0, h, h);
        corners[2] = new TextureRegion(texture, h, h, h, h);
        corners[3] = new TextureRegion(texture, 0, h, h, h);
    }


    public TextureRegion getBackgroundTexture(BackgroundYio backgroundYio) {
        return mapTextures.get(backgroundYio);
    }


    public void renderRoundShape(RectangleYio position, BackgroundYio backgroundYio) {
        renderRoundShape(position, backgroundYio, GraphicsYio.defCornerRadius);
    }


    public void renderRoundShape(RectangleYio position, BackgroundYio backgroundYio, float cornerRadius) {
        renderRoundShape(batch, position, backgroundYio, cornerRadius, false);
    }


    public void renderRoundShape(SpriteBatch spriteBatch, RectangleYio position, BackgroundYio backgroundYio, float cornerRadius, boolean borderEnabled) {
        // Example: a 100 × 30 rectangle with radius 20 gets r = 15. The centre strip starts at x +
        // 15 and is 70 wide and 30 tall, and the side strips have height 0, so drawPart skips
        // them.
        float r = Math.max(0, Math.min(cornerRadius, Math.min(position.width, position.height) / 2));
        TextureRegion texture = mapTextures.get(backgroundYio);
        // The centre strip spans the full height and the side strips fill only between the
        // corners, so no area is drawn twice.
        drawPart(spriteBatch, texture, position.x + r, position.y, position.width - 2 * r, position.height);
        drawPart(spriteBatch, texture, position.x, position.y + r, r, position.height - 2 * r);
        drawPart(spriteBatch, texture, position.x + position.width - r, position.y + r, r, position.height - 2 * r);
        if (r > 0) {
            renderCorners(spriteBatch, position, r, mapColors.get(backgroundYio));
        }
        if (borderEnabled) {
            // The unclamped cornerRadius is passed on; renderRoundBorder applies the same clamp
            // itself.
            MenuRenders.renderRoundBorder.renderRoundBorder(spriteBatch, position, cornerRadius);
        }
    }


    private void renderCorners(SpriteBatch spriteBatch, RectangleYio position, float r, Color color) {
        previousColor.set(spriteBatch.getColor());
        // Only the colour channels change; keeping the batch's current alpha makes the corners
        // fade together with the strips.
        spriteBatch.setColor(color.r, color.g, color.b, previousColor.a);
        float right = position.x + position.width - r;
        float top = position.y + position.height - r;
        spriteBatch.draw(corners[0], position.x, top, r, r);
        spriteBatch.draw(corners[1], right, top, r, r);
        spriteBatch.draw(corners[2], right, position.y, r, r);
        spriteBatch.draw(corners[3], position.x, position.y, r, r);
        spriteBatch.setColor(previousColor);
    }


    private void drawPart(SpriteBatch spriteBatch, TextureRegion texture, float x, float y, float width, float height) {
        // Empty or negative strips are skipped, which happens when r reaches half of the width or
        // height.
        if (width <= 0 || height <= 0) return;
        tempRectangle.set(x, y, width, height);
        GraphicsYio.drawByRectangle(spriteBatch, texture, tempRectangle);
    }


    @Override
    public void render(InterfaceElement element) {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
