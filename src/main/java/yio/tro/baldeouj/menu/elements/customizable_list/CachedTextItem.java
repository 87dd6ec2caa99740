/*
 * A list row that shows possibly long multi-line text, normally pre-rendered into a
 * SimpleCacheEngine texture. applyText resolves the text, wraps it to 90% of the list width, sets
 * the row height to the text height, and then either switches to direct rendering or refreshes the
 * cache. The cache's render worker lays the text out in local coordinates with y at 0, then draws
 * the background and every line. move lays the same text out at the on-screen view position, which
 * is what direct rendering uses.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Iterator;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;
import yio.tro.baldeouj.stuff.cache_engine.SceRenderWorker;
import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;

public class CachedTextItem extends AbstractCustomListItem{

    BackgroundYio backgroundYio;
    public VisualTextContainer visualTextContainer;
    public SimpleCacheEngine cacheEngine;
    RectangleYio tempRectangle;
    /**
     * The row height defaults to 10% of frame height; applyText replaces it with the wrapped
     * text's height, and getHeight returns it.
     */
    double h;
    float internalOffset;
    public boolean textColorInverted;
    private BitmapFont font;
    /**
     * Extra height passed to updateHeightToMatchText when fitting the container to its text.
     */
    protected float incDelta;
    public boolean directRenderMode;
    PointYio tempPoint;


    @Override
    protected void initialize() {
        visualTextContainer = new VisualTextContainer();
        h = 0.1f * Yio.uiFrame.height;
        incDelta = 0.07f * Yio.uiFrame.height;
        font = Fonts.mediumFont;
        tempRectangle = new RectangleYio();
        internalOffset = 0;
        textColorInverted = false;
        directRenderMode = false;
        tempPoint = new PointYio();
        backgroundYio = null;

        initCacheEngine();
    }


    private void initCacheEngine() {
        cacheEngine = new SimpleCacheEngine();
        cacheEngine.setRenderWorker(new SceRenderWorker() {
            @Override
            public void prepareInternalPositions() {
                tempRectangle.setBy(position);
                tempRectangle.x += internalOffset;
                // y is zeroed so the text is laid out from the bottom of the cache area rather
                // than at its screen position.
                tempRectangle.y = 0;
                visualTextContainer.move(tempRectangle);
            }


            @Override
            public void renderInternals() {
                renderBackground();
                Iterator<RenderableTextYio> iterator = visualTextContainer.viewList.iterator();
                while (iterator.hasNext()) {
                    RenderableTextYio renderableTextYio = iterator.next();
                    renderTextLine(renderableTextYio);
                }
            }


            private void renderBackground() {
                TextureRegion background = MenuRenders.renderRoundShape.getBackgroundTexture(backgroundYio);
                GraphicsYio.setBatchAlpha(batch, 1);
                // The background texture for backgroundYio is drawn fully opaque over the whole of
                // GraphicsYio.screenPosition.
                GraphicsYio.drawByRectangle(batch, background, GraphicsYio.screenPosition);
            }


            private void renderTextLine(RenderableTextYio renderableTextYio) {
                if (textColorInverted) {
                    // The font object belongs to the text view, so it is switched to white for
                    // this draw and reset to black afterwards; without the reset, later draws with
                    // the same font would stay white.
                    renderableTextYio.font.setColor(1, 1, 1, 1);
                    GraphicsYio.renderText(batch, renderableTextYio);
                    renderableTextYio.font.setColor(Color.BLACK);
                } else {
                    GraphicsYio.renderText(batch, renderableTextYio, 1);
                }
            }
        });
    }


    public void applyText(CustomizableListYio listYio, BackgroundYio backgroundYio, String rawText) {
        this.customizableListYio = listYio;
        this.backgroundYio = backgroundYio;

        String text = rawText;

        // short strings are treated as language keys
        if (text.length() < 200) {
            text = LanguagesManager.getInstance().getString(text);
        }

        // The width is 90% of the list width, and the height starts from the current h before
        // being grown to fit the text.
        visualTextContainer.setSize(listYio.getPosition().width * 0.9d, h);
        visualTextContainer.applyManyTextLines(font, text);
        visualTextContainer.updateHeightToMatchText(incDelta);
        // h must follow the text before updateCache runs, because the cache area is sized from
        // getHeight.
        h = visualTextContainer.position.height;

        updateDirectRenderMode();
        updateCache();
    }


    private void updateDirectRenderMode() {
        directRenderMode = false;

        // Text taller than the screen turns on direct mode, and direct mode makes updateCache skip
        // the cache entirely.
        if (visualTextContainer.position.height > GraphicsYio.height) {
            directRenderMode = true;
        }
    }


    private void updateCache() {
        if (directRenderMode) return;
        if (DebugFlags.disableCacheUpdate) return;

        // The cache area is the row's default width by its current height.
        tempRectangle.width = (float) getDefaultWidth();
        tempRectangle.height = (float) getHeight();
        cacheEngine.update(tempRectangle);
    }


    public void setTextColorInverted(boolean textColorInverted) {
        this.textColorInverted = textColorInverted;
    }


    public void setInternalOffset(float internalOffset) {
        this.internalOffset = internalOffset;
    }


    public void setFont(BitmapFont font) {
        this.font = font;
    }


    public void setIncDelta(float incDelta) {
        this.incDelta = incDelta;
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {

    }


    @Override
    protected void move() {
        // This is the same offset layout as prepareInternalPositions, but it keeps the real view
        // position.
        tempRectangle.setBy(viewPosition);
        tempRectangle.x += internalOffset;
        visualTextContainer.move(tempRectangle);
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        return h;
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderCachedTextItem;
    }
}
