/*
 * getGame() builds one YioGdxGame per test run on a HeadlessApplication and waits for its create()
 * on the backend thread. Every call then sets the Gdx statics back to that application and a fresh
 * GL proxy. Tests drive the game from their own thread: frames() calls render() directly, tap()
 * sends touch down and up through the game's input methods, and the find helpers search a scene's
 * local list. game, application and graphics are static, so state left by one test is seen by the
 * next.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

/**
 * Starts the real game once on the headless backend, with a GL stand-in and a 405x720 screen.
 * The backend's own loop draws nothing; tests move the game frame by frame and touch it the way
 * the desktop start does.
 */
public class GameTestSupport {

    /**
     * The screen size the proxy Graphics reports, in pixels. tap() uses HEIGHT to flip y.
     */
    public static final int WIDTH = 405;
    public static final int HEIGHT = 720;
    static YioGdxGame game;
    static HeadlessApplication application;
    static Graphics graphics;


    /**
     * synchronized, so concurrent callers still create only one game.
     */
    public static synchronized YioGdxGame getGame() throws InterruptedException {
        if (game == null) {
            start();
        }
        Gdx.app = application;
        Gdx.graphics = graphics;
        Gdx.files = application.getFiles();
        Gdx.audio = application.getAudio();
        Gdx.input = application.getInput();
        GlStub.install();
        return game;
    }


    private static void start() throws InterruptedException {
        // Deletes the .prefs folder under the user's home, where the headless backend keeps
        // preferences, so settings from an earlier run do not carry over.
        deletePreferences(new File(System.getProperty("user.home"), ".prefs"));
        // GL is installed before the backend starts, because create() runs on the backend thread
        // right away.
        GlStub.install();
        YioGdxGame.platformType = PlatformType.pc;
        game = new YioGdxGame();
        CountDownLatch created = new CountDownLatch(1);
        // A one-element array lets the callback on the backend thread pass its exception back to
        // this thread.
        Throwable[] failure = new Throwable[1];
        application = new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                try {
                    // Wraps the Graphics the backend installed, before game.create(), so the game
                    // sees the fixed size from the start.
                    graphics = sized(Gdx.graphics);
                    Gdx.graphics = graphics;
                    game.create();
                } catch (Throwable throwable) {
                    failure[0] = throwable;
                }
                // Counts down even on failure, so the waiting thread wakes and rethrows instead of
                // waiting the full minute.
                created.countDown();
            }
        });
        // Waits at most 60 seconds. A failure in create() comes back wrapped in
        // IllegalStateException.
        if (!created.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("the game was not created");
        if (failure[0] != null) throw new IllegalStateException(failure[0]);
    }


    private static void deletePreferences(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because only an empty folder can be deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deletePreferences(child);
            }
        }
        file.delete();
    }


    private static Graphics sized(Graphics mock) {
        // Only the size methods are answered here; every other call goes to the backend's object.
        // An exception it throws is unwrapped, so callers see it rather than
        // InvocationTargetException.
        return (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWidth":
                case "getBackBufferWidth":
                    return WIDTH;
                case "getHeight":
                case "getBackBufferHeight":
                    return HEIGHT;
                default:
                    try {
                        return method.invoke(mock, args);
                    } catch (InvocationTargetException exception) {
                        throw exception.getCause();
                    }
            }
        });
    }


    public static void frames(int quantity) {
        for (int i = 0; i < quantity; i++) {
            game.render();
        }
        // Checked after all the frames. The flag is not cleared here, so every later frames() call
        // fails until a test resets it.
        if (game.exceptionCaught) throw new IllegalStateException("the game caught an exception");
    }


    /**
     * A tap at a point given in the game's coordinates (origin at the bottom left).
     */
    public static void tap(float x, float y) {
        // Screen y grows downward: game y 100 is screen y 620. The casts drop fractions, and
        // pointer 0 and button 0 are sent.
        int screenY = HEIGHT - (int) y;
        game.touchDown((int) x, screenY, 0, 0);
        game.touchUp((int) x, screenY, 0, 0);
        // Two frames let the game act on the touch before the caller checks the result.
        frames(2);
    }


    public static void tap(InterfaceElement element) {
        // Taps the centre of the element's view position.
        tap(element.getViewPosition().x + element.getViewPosition().width / 2, element.getViewPosition().y + element.getViewPosition().height / 2);
    }


    /**
     * Opens the main menu as on a first launch and presses play, which starts a raid.
     */
    public static void startRaidFromMainMenu() {
        game.applyFullTransitionToUI();
        // Clearing the flag and tagging the scene as not initialized makes create() build the main
        // menu again.
        OneTimeInfo.getInstance().firstLaunchPerformed = false;
        Scenes.mainMenu.tagAsNotInitialized();
        Scenes.mainMenu.create();
        // 120 frames before the tap and 300 after it give the menu and then the raid time to
        // settle.
        frames(120);
        tap(findByKey(Scenes.mainMenu, "play"));
        frames(300);
    }


    public static InterfaceElement findByKey(SceneYio sceneYio, String key) {
        for (InterfaceElement element : sceneYio.getLocalElementsList()) {
            // The first element whose key matches; null when none does.
            if (key.equals(element.getKey())) return element;
        }
        return null;
    }


    /**
     * Taps the dialog button that shows the given key, as a player taps a dialog's choice.
     */
    public static void tapDialogButton(SceneYio sceneYio, String key) {
        for (InterfaceElement element : sceneYio.getLocalElementsList()) {
            if (!(element instanceof DialogButton)) continue;
            if (!key.equals(((DialogButton) element).data.key)) continue;
            tap(element);
            return;
        }
        // Fails the test when no dialog button carries that key.
        throw new AssertionError("no dialog button " + key);
    }
}
