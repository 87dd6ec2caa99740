/*
 * Acts as the libGDX application and input processor for the whole game. create() resets the
 * static singletons, loads settings, fonts, sounds and music, then builds the controllers and
 * views and opens the first scene. Each render() runs move() and then draw(). Any exception there
 * switches the UI to an error report. Input goes to the menu controller first; the game controller
 * gets only what the menu does not consume, and only while the game is touchable.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

import yio.tro.baldeouj.game.AutoPlayWorker;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.loading.LoadingManager;
import yio.tro.baldeouj.game.tests.AbstractTest;
import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.MenuViewYio;
import yio.tro.baldeouj.menu.background.UiBackgroundManager;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.stuff.AppTimeTracker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.SceFactory;
import yio.tro.baldeouj.stuff.calendar.CalendarManager;

/**
 * The game itself: builds the controllers and views, moves and draws them once a frame and passes
 * input to the menu first, then to the game.
 */
public class YioGdxGame implements ApplicationListener, InputProcessor {

    /**
     * This one Random is shared by every helper in Yio.
     */
    public static Random random = new Random();
    public static PlatformType platformType = PlatformType.pc;
    public SpriteBatch batch;
    public float w;
    public float h;
    public MenuControllerYio menuControllerYio;
    public MenuViewYio menuViewYio;
    public GameController gameController;
    public GameView gameView;
    public LoadingManager loadingManager;
    public OnKeyReactions onKeyReactions;
    public UiBackgroundManager uiBackgroundManager;
    public boolean gamePaused;
    public boolean exceptionCaught;
    public AbstractTest currentTest;


    @Override
    public void create() {
        batch = new SpriteBatch();
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        // The game starts paused, so gameController.move() stays idle until something unpauses it.
        gamePaused = true;
        exceptionCaught = false;
        currentTest = null;
        // The singletons are reset before anything loads from them, so static state left from an
        // earlier run of the process is not reused.
        initializeSingletons();
        GraphicsYio.updateScreenSize(w, h);
        SettingsManager.getInstance().loadValues();
        Fonts.init();
        SoundManager.loadSounds();
        MusicManager.getInstance().load();
        VariationsStorage.getInstance().loadValues();
        // Created after settings, fonts and sounds are loaded, and before the first scene, which
        // needs the menu controller.
        createControllersAndViews();
        menuControllerYio.createInitialScene();
        // Input is registered last, so no event reaches controllers that are still null.
        Gdx.input.setInputProcessor(this);
    }


    private void initializeSingletons() {
        SettingsManager.initialize();
        OneTimeInfo.initialize();
        LanguagesManager.initialize();
        MenuSwitcher.initialize();
        MusicManager.initialize();
        RefreshRateDetector.initialize();
        AppTimeTracker.initialize();
        SceFactory.initialize();
        CalendarManager.initialize();
        VariationsStorage.initialize();
        SceneYio.sceneList.clear();
    }


    private void createControllersAndViews() {
        gameController = new GameController(this);
        gameView = new GameView(this);
        loadingManager = new LoadingManager(gameController);
        uiBackgroundManager = new UiBackgroundManager(this);
        menuControllerYio = new MenuControllerYio(this);
        menuViewYio = new MenuViewYio(this);
        onKeyReactions = new OnKeyReactions(this);
    }


    @Override
    public void render() {
        try {
            move();
            draw();
        } catch (Exception exception) {
            // An exception in either move() or draw() ends that frame's work; the next frame calls
            // render() again.
            onExceptionCaught(exception);
        }
    }


    private void onExceptionCaught(Exception exception) {
        exception.printStackTrace();
        // Every exception is printed, but only the first one clears the UI and opens a report, so
        // a repeating error does not rebuild the report each frame.
        if (exceptionCaught) return;
        exceptionCaught = true;
        applyFullTransitionToUI();
        Scenes.exceptionReport.createReport(exception);
    }


    public void move() {
        AppTimeTracker.getInstance().move();
        uiBackgroundManager.move();
        // After an exception the game logic stops for good, while the menus keep moving so the
        // report scene can animate and take touches.
        if (!gamePaused && !exceptionCaught) {
            gameController.move();
        }
        AutoPlayWorker.getInstance().move();
        if (currentTest != null) {
            currentTest.move();
        }
        gameView.move();
        menuControllerYio.move();
        menuControllerYio.checkToRemoveInvisibleElements();
        moveLoading();
        MusicManager.getInstance().move();
    }


    /**
     * A level is built in one frame, right after the loading scene starts it, so the game view
     * that the loading scene shows on the next frame is complete.
     */
    private void moveLoading() {
        // Each call to loadingManager.move() advances one loading step, and the loop runs until
        // working goes false.
        while (loadingManager.working) {
            loadingManager.move();
        }
    }


    private void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // The stencil buffer is cleared along with the colour each frame; the launcher asks for an
        // 8-bit stencil.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
        renderBackground();
        if (!gameView.coversAllScreen()) {
            // Scenes are drawn in two passes: the lower one under the game view, skipped when the
            // game view fills the screen, and the upper one over it.
            menuViewYio.render(false);
        }
        gameView.render();
        menuViewYio.render(true);
    }


    private void renderBackground() {
        batch.begin();
        uiBackgroundManager.render(batch);
        batch.end();
    }


    public void applyBackground(BackgroundYio backgroundYio) {
        uiBackgroundManager.applyBackground(backgroundYio);
    }


    /**
     * Closes every open scene and the game view and pauses the game, so that whatever is created
     * next starts on a clean screen.
     */
    public void applyFullTransitionToUI() {
        setGamePaused(true);
        SceneYio.destroyVisibleScenes(null);
        menuControllerYio.destroyGameView();
    }


    public void setGamePaused(boolean gamePaused) {
        this.gamePaused = gamePaused;
    }


    public void setCurrentTest(AbstractTest currentTest) {
        this.currentTest = currentTest;
    }


    public void exitApp() {
        AppTimeTracker.getInstance().save();
        Gdx.app.exit();
    }


    @Override
    public void resize(int width, int height) {

    }


    @Override
    public void pause() {
        gameController.onPause();
        menuControllerYio.onAppPause();
        AppTimeTracker.getInstance().save();
    }


    @Override
    public void resume() {
        gameController.onResume();
        menuControllerYio.onAppResume();
    }


    @Override
    public void dispose() {
        batch.dispose();
    }


    @Override
    public boolean keyDown(int keycode) {
        onKeyReactions.keyDown(keycode);
        return true;
    }


    @Override
    public boolean keyUp(int keycode) {
        onKeyReactions.keyUp(keycode);
        return true;
    }


    @Override
    public boolean keyTyped(char character) {
        return false;
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // libGDX reports y from the top of the screen; flipping it gives the bottom-up y that the
        // controllers use.
        int y = (int) h - screenY;
        // The menu gets the first claim; a touch it consumes never reaches the game.
        if (menuControllerYio.touchDown(screenX, y)) return true;
        if (isGameTouchable()) {
            gameController.touchDown(screenX, y);
        }
        return true;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int y = (int) h - screenY;
        if (menuControllerYio.touchUp(screenX, y, pointer, button)) return true;
        if (isGameTouchable()) {
            gameController.touchUp(screenX, y, pointer, button);
        }
        return true;
    }


    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // A cancelled touch is handled as a release, so any drag or press that was in progress
        // still ends.
        return touchUp(screenX, screenY, pointer, button);
    }


    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int y = (int) h - screenY;
        // Drags go to the menu without a consume check, so the game may also get the same drag.
        menuControllerYio.touchDrag(screenX, y, pointer);
        if (isGameTouchable()) {
            gameController.touchDrag(screenX, y, pointer);
        }
        return true;
    }


    /**
     * The game takes input only when it is unpaused, a level exists and the game view fills the
     * whole screen.
     */
    private boolean isGameTouchable() {
        if (gamePaused) return false;
        if (gameController.objectsLayer == null) return false;
        return gameView.coversAllScreen();
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Only the direction of the scroll is kept: any upward amount becomes -1 and any downward
        // amount becomes 1, whatever its size.
        int amount = (int) Math.signum(amountY);
        if (menuControllerYio.onMouseWheelScrolled(amount)) return true;
        if (isGameTouchable()) {
            gameController.onMouseWheelScrolled(amount);
        }
        return true;
    }
}
