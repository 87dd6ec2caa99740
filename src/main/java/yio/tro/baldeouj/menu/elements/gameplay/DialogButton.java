/*
 * A dialog button whose background, title and top and bottom shading are drawn into a cached image
 * through SimpleCacheEngine. When the title is wider than the space between the side indents, it
 * scrolls sideways. setData sets the text, restarts self-scroll and refreshes the cache; onAppear
 * refreshes it only if the engine is not marked as updated. A release counted as a click sets
 * ready and records the button as lastButtonClicked. checkToPerformAction later consumes ready and
 * runs the reaction, so the action runs on a later check rather than inside the touch handler.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import com.badlogic.gdx.graphics.Color;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractDialogScene;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SceFactory;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.SelfScrollWorkerYio;
import yio.tro.baldeouj.stuff.cache_engine.SceRenderWorker;
import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;

public class DialogButton extends InterfaceElement<DialogButton> {

    public ButtonData data;
    public RenderableTextYio title;
    public SimpleCacheEngine cacheEngine;
    public RectangleYio maskPosition; // position to which clipping mask will be set (adjusted for text)
    public SelfScrollWorkerYio selfScrollWorker;
    private SceRenderWorker renderWorker;
    public boolean touchedCurrently;
    boolean ready; // ready really means "ready for action", not readiness to appear
    private float horDelta; // indent between button borders and text
    /**
     * Press highlight. moveSelection leaves it untouched while the button is held, so the
     * highlight stays on until release.
     */
    public SelectionEngineYio selectionEngineYio;
    public float cornerRadius;
    /**
     * Scratch rectangle reused for both shading strips.
     */
    RectangleYio tempRectangle;


    public DialogButton(MenuControllerYio menuControllerYio, boolean skipCache) {
        super(menuControllerYio);

        selectionEngineYio = new SelectionEngineYio();

        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);

        maskPosition = new RectangleYio();
        selfScrollWorker = new SelfScrollWorkerYio();
        // The side indent is 4% of the UI frame width.
        horDelta = Yio.uiFrame.width * 0.04f;
        tempRectangle = new RectangleYio();

        // With skipCache set, cacheEngine and renderWorker are left unassigned.
        if (skipCache) return;
        initCacheEngine();
    }


    private void initCacheEngine() {
        cacheEngine = SceFactory.getInstance().getNext();
        renderWorker = new SceRenderWorker() {
            @Override
            public void prepareInternalPositions() {
                // The cached image is laid out against position, while onMove lays the live title
                // out against viewPosition.
                updateMaskPosition(position);
                updateTitlePosition();
            }


            @Override
            public void renderInternals() {
                renderBackground();
                renderTitle();
                renderConvex();
            }


            private void renderConvex() {
                tempRectangle.setBy(position);
                tempRectangle.height = Yio.uiFrame.height * 0.015f;
                // The strips are 1.5% of the frame height, at the bottom and the top. Their alpha
                // of 0.07 fades to 0 as the selection factor approaches 1.
                GraphicsYio.setBatchAlpha(batch, 0.07 * (1 - selectionEngineYio.factorYio.getValue()));
                GraphicsYio.drawByRectangle(batch, MenuRenders.renderDialogButton.bottomConvexTexture, tempRectangle);
                tempRectangle.y = position.y + position.height - tempRectangle.height;
                GraphicsYio.drawByRectangle(batch, MenuRenders.renderDialogButton.topConvexTexture, tempRectangle);
            }


            private void renderTitle() {
                // The font colour is switched to white only for this draw and set back to black
                // afterwards.
                title.font.setColor(1, 1, 1, 1);
                GraphicsYio.renderText(batch, title);
                title.font.setColor(Color.BLACK);
            }


            private void renderBackground() {
                GraphicsYio.setBatchAlpha(batch, 1);
                GraphicsYio.drawByRectangle(batch, MenuRenders.renderDialogButton.backgroundTexture, position);
                // A 15% white overlay is drawn over the background texture.
                GraphicsYio.setBatchAlpha(batch, 0.15);
                GraphicsYio.drawByRectangle(batch, MenuRenders.renderDialogButton.whitePixel, position);
            }
        };
        cacheEngine.setRenderWorker(renderWorker);
        cacheEngine.tagAsDisposable();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;

        // destroy cache
        cacheEngine.reset();
    }


    /**
     * The order matters: the title string and metrics come first, so self-scroll can use the
     * title's width, and the cache is rendered last.
     */
    public DialogButton setData(ButtonData data) {
        this.data = data;
        updateTitleString();
        checkToEnableSelfScroll();
        updateCache();
        return this;
    }


    private void updateTitleString() {
        title.setString(generateTitleString());
        title.updateMetrics();
    }


    private String generateTitleString() {
        return Yio.processVerbString(data.key);
    }


    private void updateCache() {
        if (DebugFlags.disableCacheUpdate) return;
        cacheEngine.update(position);
    }


    private void checkToEnableSelfScroll() {
        // Available text width is the button width minus both indents. With a frame 1000 wide and
        // a button 800 wide, horDelta is 40 and k is 720.
        float k = position.width - horDelta * 2;
        selfScrollWorker.launch(title.width, k);
    }


    @Override
    public void onAppear() {
        // The owning scene must be an AbstractDialogScene for this cast to succeed.
        cornerRadius = ((AbstractDialogScene) sceneOwner).cornerRadius * 1.6f;
        // Clearing ready keeps a click from an earlier showing from firing after the button
        // reappears.
        touchedCurrently = ready = false;

        // if cache engine is not yet updated then we have to update it and all components
        if (!cacheEngine.updated) {

            // update title string
            updateTitleString();

            // configure cache engine
            cacheEngine.setRenderWorker(renderWorker);
            updateCache();
        }
    }


    @Override
    public void onMove() {
        selfScrollWorker.move();
        moveSelection();

        updateMaskPosition(viewPosition);
        updateTitlePosition();
    }


    private void updateMaskPosition(RectangleYio rectangle) {
        maskPosition.setBy(rectangle);
        maskPosition.increase(-horDelta, Direction.left);
        maskPosition.increase(-horDelta, Direction.right);
    }


    private void updateTitlePosition() {
        title.centerVertical(maskPosition);
        // The title is centred vertically in the mask and starts at the mask's left edge, offset
        // by the current scroll delta.
        title.position.x = maskPosition.x + selfScrollWorker.getDelta();
        title.updateBounds();
    }


    private void moveSelection() {
        if (touchedCurrently) return;

        selectionEngineYio.move();
    }


    @Override
    public boolean checkToPerformAction() {
        // One-shot: ready is cleared before the reaction runs, and true is returned even when
        // there is no reaction.
        if (ready) {
            ready = false;
            if (data.reaction != null) {
                data.reaction.perform(menuControllerYio);
            }
            return true;
        }
        return false;
    }


    @Override
    public void pressArtificially(int pointer) {
        // Simulates a whole press: highlight, then touchUp, then a direct onClick, so ready is set
        // whether or not isClicked reports a click.
        super.pressArtificially(pointer);
        touchedCurrently = true;
        selectionEngineYio.applySelection();
        touchUp();
        onClick();
    }


    @Override
    public boolean touchDown() {
        // The hit area is widened by 2% of the UI frame width.
        touchedCurrently = viewPosition.isPointInside(currentTouch, Yio.uiFrame.width * 0.02f);
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        ready = true;
        AbstractDialogScene.lastButtonClicked = this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderDialogButton;
    }


    @Override
    protected DialogButton getThis() {
        return this;
    }
}
