/*
 * Base for renders that each draw one kind of list row. Building an instance registers it in
 * MenuRenders.listItemRenders. After that, update() must run before any renderItem call, because
 * it supplies the batch, the black pixel and the subclass textures. The helpers here draw the
 * shared selection overlay and the text, and the selection helper puts the batch alpha back to 1.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.MenuViewYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * Base of the renders that draw one row of a CustomizableListYio. The list render sets the alpha
 * before each renderItem call.
 */
public abstract class AbstractRenderCustomListItem {

    protected SpriteBatch batch;
    protected TextureRegion blackPixel;
    protected MenuViewYio menuViewYio;
    /**
     * Multiplies every opacity these renders draw with. It starts at 1, so a render that never
     * gets setAlpha draws fully opaque.
     */
    protected float alpha;


    public AbstractRenderCustomListItem() {
        MenuRenders.listItemRenders.add(this);
        alpha = 1;
    }


    /**
     * Running this again replaces the batch reference and reloads every texture, so subclasses
     * should load their textures only inside loadTextures.
     */
    public void update(MenuViewYio menuViewYio) {
        this.menuViewYio = menuViewYio;
        batch = menuViewYio.batch;
        blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        loadTextures();
    }


    public abstract void loadTextures();


    public abstract void renderItem(AbstractCustomListItem item);


    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    protected void renderDefaultSelection(AbstractCustomListItem item) {
        // Unselected items draw nothing. A selected item gets a black rectangle over its whole
        // view position, at the selection fade times alpha: for example, 0.3 × 0.5 = 0.15.
        if (!item.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, item.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    protected void renderTextOptimized(RenderableTextYio renderableTextYio, float customAlpha) {
        GraphicsYio.renderTextOptimized(batch, blackPixel, renderableTextYio, customAlpha);
    }


    protected void renderWhiteText(RenderableTextYio renderableTextYio, double customAlpha) {
        renderableTextYio.font.setColor(1, 1, 1, (float) customAlpha);
        GraphicsYio.renderText(batch, renderableTextYio);
        // The font is shared, so its colour goes back to black for other users.
        renderableTextYio.font.setColor(Color.BLACK);
    }


    /**
     * While the text moves fast, a box at a quarter of the alpha stands in for the glyphs.
     */
    protected void renderWhiteText(RenderableTextYio renderableTextYio, TextureRegion pixel, double customAlpha) {
        if (renderableTextYio.isMovingFast()) {
            GraphicsYio.setBatchAlpha(batch, 0.25 * customAlpha);
            GraphicsYio.drawByRectangle(batch, pixel, renderableTextYio.bounds);
            GraphicsYio.setBatchAlpha(batch, 1);
        } else {
            renderWhiteText(renderableTextYio, customAlpha);
        }
    }
}
