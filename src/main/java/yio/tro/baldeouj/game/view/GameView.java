/*
 * Draws the game world and animates its entry and exit. While appearFactor is fully shown, render
 * draws the live world through renderInternals, which runs the GameRendersList renders in a fixed
 * layer order on a camera-projected batch. While it is between hidden and shown, render instead
 * draws a frame-buffer snapshot taken by updateAnimationTexture, sliding it in from the right over
 * a dimmed overlay. appear and destroy start that animation and retake the snapshot, and move
 * advances it.
 */
package yio.tro.baldeouj.game.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.tests.AbstractTest;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.game.view.game_renders.GameRender;
import yio.tro.baldeouj.game.view.game_renders.GameRendersList;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.FrameBufferYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class GameView {

    YioGdxGame yioGdxGame;
    public GameController gameController;
    public TextureRegion voidTexture;
    /**
     * Batch that uses orthoCam's projection, for world content that moves with the camera;
     * batchSolid is the game's shared screen-space batch.
     */
    public SpriteBatch batchMovable;
    public SpriteBatch batchSolid;
    public OrthographicCamera orthoCam;
    public int w;
    public int h;
    public AtlasLoader smoothAtlas;
    public AtlasLoader roughAtlas;
    public TextureRegion emphasizePixel;
    public TextureRegion blackPixel;
    public TextureRegion whitePixel;
    /**
     * Zoom quality read by the renders. updateAnimationTexture forces it to 1 while drawing the
     * snapshot, then updateZoomQuality restores the camera's value.
     */
    public int currentZoomQuality;
    /**
     * Progress 0 means the world is hidden and 1 means it is fully shown; values in between make
     * render draw the transition frame.
     */
    public FactorYio appearFactor;
    FrameBuffer frameBuffer;
    TextureRegion transitionFrameTexture;
    public RectangleYio transitionFramePosition;
    private RectangleYio screenPosition;
    private PointYio animationPoint;
    PointYio tempPoint;


    public GameView(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        gameController = yioGdxGame.gameController;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        appearFactor = new FactorYio();
        frameBuffer = FrameBufferYio.create();
        Texture texture = frameBuffer.getColorBufferTexture();
        transitionFrameTexture = new TextureRegion(texture);
        // A frame buffer's colour texture is stored bottom-up in OpenGL, so it is flipped
        // vertically to draw the snapshot the right way up.
        transitionFrameTexture.flip(false, true);
        batchMovable = new SpriteBatch();
        batchSolid = yioGdxGame.batch;
        createOrthoCam();
        loadTextures();
        // Renders are bound to this view only after the batches and textures above exist.
        GameRendersList.getInstance().updateGameRenders(this);
        transitionFramePosition = new RectangleYio();
        screenPosition = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        animationPoint = new PointYio();
        tempPoint = new PointYio();
    }


    public void createOrthoCam() {
        orthoCam = new OrthographicCamera(yioGdxGame.w, yioGdxGame.h);
        // Centring the camera on half the viewport puts world point (0,0) at the bottom-left
        // corner of the screen.
        orthoCam.position.set(orthoCam.viewportWidth / 2, orthoCam.viewportHeight / 2, 0);
        updateCam();
    }


    void loadTextures() {
        roughAtlas = new AtlasLoader("game/atlas_rough/", false);
        smoothAtlas = new AtlasLoader("game/atlas_smooth/", true);
        voidTexture = GraphicsYio.loadTextureRegion("game/background/void.png", false);
        emphasizePixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    public void updateCam() {
        // This must follow any camera change, or batchMovable keeps drawing with the old
        // projection matrix.
        orthoCam.update();
        batchMovable.setProjectionMatrix(orthoCam.combined);
    }


    public void defaultValues() {
        currentZoomQuality = 0;
    }


    public void appear() {
        // Starting from zero makes each appear run the full 0 to 1 animation, even if the view was
        // partly shown.
        appearFactor.setValues(0, 0);
        appearFactor.appear(MovementType.inertia, 1.62d);
        onAppear();
    }


    public void forceAppearance() {
        appearFactor.setValue(1);
    }


    private void onAppear() {
        updateAnimationPoint();
        updateAnimationTexture();
        prepareScenes();
    }


    private void updateAnimationPoint() {
        animationPoint.setBy(yioGdxGame.menuControllerYio.currentTouchPoint);
        // Pushes the point away from the screen centre by half its offset. With width 1000 and a
        // touch at x 200, x becomes 200 - (500 - 200) / 2 = 50.
        animationPoint.x -= (GraphicsYio.width / 2f - animationPoint.x) / 2;
    }


    private void prepareScenes() {
        for (InterfaceElement element : yioGdxGame.menuControllerYio.getInterfaceElements()) {
            if (!element.isVisible()) continue;
            if (element.isResistantToAutoDestroy()) continue;
            element.destroy();
        }
    }


    public void destroy() {
        // There is nothing to animate out when the view is already fully hidden.
        if (appearFactor.getProgress() == 0) return;
        appearFactor.destroy(MovementType.inertia, 1.9800000000000002);
        onDestroy();
    }


    private void onDestroy() {
        updateAnimationPoint();
        updateAnimationTexture();
    }


    public void updateAnimationTexture() {

        // Instant tests skip the frame-buffer work, leaving the previous snapshot in place.
        if (isInstantTestRunning()) return;

        frameBuffer.begin();
        batchSolid.begin();
        batchSolid.draw(voidTexture, 0, 0, w, h);
        batchSolid.end();
        currentZoomQuality = 1;
        renderInternals();
        frameBuffer.end();
        updateZoomQuality();
    }


    boolean isInstantTestRunning() {
        AbstractTest test = gameController.yioGdxGame.currentTest;
        if (test == null) return false;
        return test.isInstant();
    }


    public void onPause() {
        GameRender.disposeAllTextures();
    }


    public void onResume() {
        loadTextures();
        GameRendersList.getInstance().updateGameRenders(this);
    }


    public void renderInternals() {
        // While a full-screen scene is up, nothing is drawn here, so a snapshot taken then holds
        // only the void background.
        if (isObscured()) return;

        batchMovable.begin();
        GameRendersList renders = GameRendersList.getInstance();
        // Draw order is layer order: each render paints over the ones before it, so the background
        // comes first and fog, grid, tags and country names sit above the world graph.
        renders.renderBackground.render();
        renders.renderWgTrash.render();
        renders.renderDebugWgFlows.render();
        renders.renderWgBubbles.render();
        renders.renderFauna.render();
        renders.renderFlora.render();
        renders.renderRocks.render();
        renders.renderTransitions.render();
        renders.renderCaravans.render();
        renders.renderAdventurers.render();
        renders.renderProtagonistIndicator.render();
        renders.renderWorldGraph.render();
        renders.renderProtagonistMessage.render();
        renders.renderFog.render();
        renders.renderGrid.render();
        renders.renderTags.render();
        renders.renderCountryNames.render();

        renderDebugStuff();
        renderDyingTouchModes();
        renderCurrentTouchMode();
        batchMovable.end();
    }


    public static boolean isObscured() {
        if (Scenes.arena.coversAllScreen()) return true;
        if (Scenes.bleent.coversAllScreen()) return true;
        if (Scenes.rjomba.coversAllScreen()) return true;
        return false;
    }


    private void renderDebugStuff() {
        if (!DebugFlags.renderDebugStuff) return;
        GameRendersList renders = GameRendersList.getInstance();
        renders.renderDebugFauna.render();
        renders.renderFTracks.render();
        renders.renderDebugGraph.render();
        renders.renderDebugWgDynamic.render();
        renders.renderDebugRedZones.render();
    }


    private void renderDyingTouchModes() {
        for (TouchMode tm: gameController.dyingTms) {
            GameRender render = tm.getRender();
            if (render == null) return;
            render.render();
        }
    }


    private void renderCurrentTouchMode() {
        // A null render means the current mode has no overlay.
        GameRender render = gameController.touchMode.getRender();
        if (render == null) return;
        render.render();
    }


    public void render() {
        // Progress under 0.001 counts as hidden, so the tail of a destroy animation draws nothing.
        if (appearFactor.getProgress() < 0.001) return;
        // During appear or destroy the snapshot replaces the live world; only at full progress are
        // the void and the world drawn live.
        if (appearFactor.getProgress() < 1) {
            renderTransitionFrame();
            return;
        }
        renderVoid();
        renderInternals();
    }


    private void renderVoid() {
        if (!gameController.voidVisible) return;
        batchSolid.begin();
        batchSolid.draw(voidTexture, 0, 0, w, h);
        batchSolid.end();
    }


    void renderTransitionFrame() {
        updateTransitionFramePosition();
        batchSolid.begin();
        // The overlay darkens with the animation: at value 0.5 its alpha is 0.125, reaching 0.25
        // when fully shown.
        GraphicsYio.setBatchAlpha(batchSolid, 0.25 * appearFactor.getValue());
        GraphicsYio.drawByRectangle(batchSolid, emphasizePixel, screenPosition);
        GraphicsYio.setBatchAlpha(batchSolid, 1);
        GraphicsYio.drawByRectangle(batchSolid, transitionFrameTexture, transitionFramePosition);
        GraphicsYio.setBatchAlpha(batchSolid, 1);
        batchSolid.end();
    }


    private void updateTransitionFramePosition() {
        float value = appearFactor.getValue();
        if (value == 1) {
            transitionFramePosition.set(0, 0, GraphicsYio.width, GraphicsYio.height);
            return;
        }
        transitionFramePosition.width = GraphicsYio.width;
        transitionFramePosition.height = GraphicsYio.height;
        // The snapshot slides in from the right: with width 1000 and value 0.25, x is 750, and at
        // value 1 it sits at x 0.
        transitionFramePosition.x = (1 - value) * GraphicsYio.width;
        transitionFramePosition.y = 0;
    }


    public void move() {
        appearFactor.move();
    }


    public boolean coversAllScreen() {
        // Exact equality means only a finished appear counts as covering the screen, not a frame
        // still in transition.
        return (appearFactor.getProgress() == 1);
    }


    public void updateZoomQuality() {
        currentZoomQuality = gameController.cameraController.getCurrentZoomQuality();
    }


    public void onBasicStuffCreated() {
        defaultValues();
        appear();
    }
}
