/*
 * Base for menu element renderers: each instance registers itself in a shared list, and update
 * later connects it to the menu view's batch, shape renderer and pixel textures before calling the
 * subclass's loadTextures. Subclasses draw with the shared batch at the alpha set through
 * setAlpha. They also share helpers for white text and filled shapes.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import yio.tro.baldeouj.menu.MenuViewYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public abstract class RenderInterfaceElement {

    protected SpriteBatch batch;
    protected TextureRegion blackPixel;
    protected TextureRegion icePixel;
    protected MenuViewYio menuViewYio;
    protected float alpha;
    protected ShapeRenderer shapeRenderer;


    public RenderInterfaceElement() {
        // A fresh list iterator stands at index 0, so add puts each new renderer at the front of
        // the list.
        MenuRenders.list.listIterator().add(this);
        alpha = 1;
    }


    void update(MenuViewYio mvy) {
        menuViewYio = mvy;
        batch = mvy.batch;
        blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        icePixel = GraphicsYio.loadTextureRegion("pixels/ice.png", false);
        shapeRenderer = mvy.shapeRenderer;
        // Called last so that subclass texture loading can rely on the batch and view set above.
        loadTextures();
    }


    protected TextureRegion getTextureFromAtlas(String path) {
        // Builds a new Storage3xTexture on every call and returns only its normal variant.
        return new Storage3xTexture(menuViewYio.gameplayAtlas, path).getNormal();
    }


    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    protected void prepareShapeRenderer() {
        // Begins filled drawing; callers must end the shape renderer themselves.
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setProjectionMatrix(menuViewYio.orthoCam.combined);
    }


    protected void drawRoundRectShape(RectangleYio rectangleYio, float corner) {
        GraphicsYio.drawRoundRectWithShape(shapeRenderer, rectangleYio, corner);
    }


    protected void renderWhiteText(RenderableTextYio renderableTextYio, double customAlpha) {
        renderableTextYio.font.setColor(1, 1, 1, (float) customAlpha);
        GraphicsYio.renderText(batch, renderableTextYio);
        // Resets the font to black, so later uses of the same font object start from black.
        renderableTextYio.font.setColor(Color.BLACK);
    }


    protected void renderWhiteText(RenderableTextYio renderableTextYio, TextureRegion pixel, double customAlpha) {
        // Fast-moving text is replaced by a translucent block over its bounds, drawn at a quarter
        // of the given alpha.
        if (renderableTextYio.isMovingFast()) {
            GraphicsYio.setBatchAlpha(batch, 0.25 * customAlpha);
            GraphicsYio.drawByRectangle(batch, pixel, renderableTextYio.bounds);
            GraphicsYio.setBatchAlpha(batch, 1);
        } else {
            renderWhiteText(renderableTextYio, customAlpha);
        }
    }


    protected PointYio getHoverPosition() {
        return menuViewYio.yioGdxGame.menuControllerYio.hoverPosition;
    }


    public abstract void render(InterfaceElement element);


    public abstract void loadTextures();


    public abstract void onHover(InterfaceElement element);
}
