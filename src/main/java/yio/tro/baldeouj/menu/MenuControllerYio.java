/*
 * Coordinates the menu interface: it keeps a registry of every added interface element and a
 * separate ordered list of the ones currently shown. Each frame and each touch, drag, release and
 * mouse-wheel event is routed through these lists, usually from the last entry to the first. The
 * constructor wires the helpers, registers itself with MenuSwitcher and then builds every scene,
 * after which createInitialScene shows the starting menu. move runs the focused scene, refreshes
 * hover state on the steam platform type, animates the visible elements and then polls them for
 * actions. clear empties both lists and the scene list, then rebuilds all scenes.
 */
package yio.tro.baldeouj.menu;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.button.CacheTexturesManager;
import yio.tro.baldeouj.menu.elements.tournament.TournamentWorker;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

public class MenuControllerYio {

    public YioGdxGame yioGdxGame;
    /**
     * Filled only by addElement. Pause, resume, reverse animation, mouse-wheel handling and forced
     * destruction iterate this list, while per-frame and touch code use visibleElements.
     */
    ArrayList<InterfaceElement> interfaceElements;
    public LanguagesManager languagesManager;
    /**
     * Order matters: later entries are treated as lying on top, because the touch and hover loops
     * walk this list from the end.
     */
    public ArrayList<InterfaceElement> visibleElements;
    public CacheTexturesManager cacheTexturesManager;
    private SceneYio focusScene;
    public PointYio currentTouchPoint;
    /**
     * Touch down and touch up iterate this snapshot of visibleElements, so handlers that add or
     * remove visible elements do not shift the loop's indexes.
     */
    private ArrayList<InterfaceElement> tempList;
    private ClickDetector clickDetector;
    public PointYio hoverPosition;
    public TournamentWorker tournamentWorker;
    public InterfaceElement currentlyHoveredElement;


    public MenuControllerYio(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        interfaceElements = new ArrayList<>();
        languagesManager = LanguagesManager.getInstance();
        visibleElements = new ArrayList<>();
        InterfaceElement.initScreenElement(this);
        cacheTexturesManager = new CacheTexturesManager(this);
        focusScene = null;
        currentTouchPoint = new PointYio();
        // Starts the touch point at the screen centre before any input arrives.
        currentTouchPoint.set(GraphicsYio.width / 2.0F, GraphicsYio.height / 2.0F);
        tempList = new ArrayList<>();
        clickDetector = new ClickDetector();
        hoverPosition = new PointYio();
        tournamentWorker = new TournamentWorker(yioGdxGame);
        currentlyHoveredElement = null;

        // Gives MenuSwitcher this controller and the game reference. Its methods dereference that
        // game, so they depend on this call having happened.
        MenuSwitcher.getInstance().onMenuControllerCreated(this);
        initRepeats();
        createAllScenes();
    }


    public void createInitialScene() {
        yioGdxGame.applyBackground(BackgroundYio.black);
        createBufferScenes();
        Scenes.mainMenu.create();
    }


    public void createBufferScenes() {
        MenuSwitcher.getInstance().createCampaignScene();
    }


    private void createAllScenes() {
        Scenes.createAllScenes();
        SceneYio.updateAllScenes(this); // must be called after creation of all scenes
    }


    public void move() {
        moveScene();
        updateHoverPosition();
        updateCurrentlyHoveredElement();
        for (int i=0; i<visibleElements.size(); i++) {
            visibleElements.get(i).moveElement();
        }

        // Walks from the topmost element down and stops at the first one that reports performing
        // an action, so at most one action fires per frame.
        for (int i=visibleElements.size()-1; i>=0; i--) {
            InterfaceElement el = visibleElements.get(i);
            if (el.checkToPerformAction()) break;
        }

        tournamentWorker.move();
    }


    private void updateCurrentlyHoveredElement() {
        // Hover is tracked only on the steam platform type; elsewhere currentlyHoveredElement
        // keeps its previous value, which is null from the constructor.
        if (YioGdxGame.platformType != PlatformType.steam) return;
        currentlyHoveredElement = null;

        // Nothing counts as hovered while the keyboard scene is visible.
        if (Scenes.keyboard.isCurrentlyVisible()) return;

        // Picks the topmost element that passes every filter; if none passes, the field stays
        // null.
        for (int i=visibleElements.size()-1; i>=0; i--) {
            InterfaceElement el = visibleElements.get(i);
            if (!el.isTouchable()) continue;
            if (!el.getFactor().isInAppearState()) continue;
            if (!el.isTouchedBy(hoverPosition)) continue;
            if (el.isHoverIgnored()) continue;

            if (!el.isActive()) continue;

            currentlyHoveredElement = el;
            return;
        }
    }


    private void updateHoverPosition() {
        if (YioGdxGame.platformType != PlatformType.steam) return;
        hoverPosition.x = Gdx.input.getX();
        // Gdx reports mouse y downward from the top, so it is flipped to measure from the bottom;
        // with height 1080, a mouse y of 80 becomes 1000.
        hoverPosition.y = GraphicsYio.height - Gdx.input.getY();
    }


    public void checkToRemoveInvisibleElements() {
        // Iterates backwards so that removing an entry does not skip the next one. An element is
        // dropped only once it is hidden and its factor has left the appear state.
        for (int i=visibleElements.size()-1; i>=0; i--) {
            InterfaceElement el = visibleElements.get(i);
            if (el == null) continue;
            if (!el.isVisible() && !el.getFactor().isInAppearState()) {
                removeVisibleElement(el);
            }
        }
    }


    public void removeVisibleElement(InterfaceElement element) {
        visibleElements.remove(element);
    }


    private void moveScene() {
        if (focusScene == null) return;
        focusScene.move();
    }


    public void onReturningBackButtonPressed() {
        for (InterfaceElement element : interfaceElements) {
            element.enableReverseAnimMode();
        }
        yioGdxGame.uiBackgroundManager.enableReverseMode();
    }


    public void setFocusScene(SceneYio focusScene) {
        this.focusScene = focusScene;
    }


    public void addElement(InterfaceElement element) {
        interfaceElements.add(element);
    }


    public void addVisibleElement(InterfaceElement element) {
        if (element == null) {
            Yio.printStackTrace();
            return;
        }
        // Duplicates are ignored, so an element is never moved or offered a touch twice in one
        // pass.
        if (visibleElements.contains(element)) return;
        visibleElements.add(element);
    }


    private void updateCurrentTouchPoint(int x, int y) {
        currentTouchPoint.x = x;
        currentTouchPoint.y = y;
    }


    /**
     * Offers the press to the topmost elements first, skipping hidden, untouchable and inactive
     * ones. An element that handles the press stops propagation only if it captures touch;
     * otherwise lower elements still receive the press.
     */
    public boolean touchDown(int x, int y) { // returns true if event was used by some element
        updateCurrentTouchPoint(x, y);
        updateTempListByVisibleElements();
        clickDetector.onTouchDown(currentTouchPoint);

        int h = tempList.size();
        for (int i=h-1; i>=0; i--) {
            InterfaceElement element = tempList.get(i);
            if (!element.isVisible()) continue;
            if (!element.isTouchable()) continue;
            if (!element.isActive()) continue;
            if (element.touchDownElement(x, y)) {
                if (element.isCaptureTouch()) {
                    return true; // other elements are shadowed
                }
            }
        }
        return false;
    }


    public void touchDrag(int x, int y, int pointer) {
        updateCurrentTouchPoint(x, y);
        clickDetector.onTouchDrag(currentTouchPoint);

        // Every visible element receives the drag, with no filtering or capture, and the live list
        // is used rather than the snapshot.
        for (InterfaceElement element : visibleElements) {
            element.touchDragElement(x, y, pointer);
        }
    }


    /**
     * Unlike touchDown, every element in the snapshot is offered the release, whatever its
     * visibility or active state. The click detector is updated first so that isClicked reflects
     * this release when it is checked below.
     */
    public boolean touchUp(int x, int y, int pointer, int button) {
        updateCurrentTouchPoint(x, y);
        clickDetector.onTouchUp(currentTouchPoint);
        updateTempListByVisibleElements();

        int h = tempList.size();
        for (int i=h-1; i>=0; i--) {
            InterfaceElement element = tempList.get(i);

            if (element.touchUpElement(x, y, pointer, button)) {
                if (element.isCaptureTouch()) {
                    return true;
                }
            }
        }

        // Reached only when no capturing element took the release.
        if (clickDetector.isClicked()) {
            onClickOutside();
        }

        return false;
    }


    private void onClickOutside() {
        // No particle reaction while the game view covers the whole screen.
        if (yioGdxGame.gameView.coversAllScreen()) return;
        yioGdxGame.uiBackgroundManager.particlesManager.onClick(currentTouchPoint);
    }


    private void updateTempListByVisibleElements() {
        tempList.clear();
        tempList.addAll(visibleElements);
    }


    public boolean onMouseWheelScrolled(int amount) {
        // Uses the full registry, from last to first, skipping invisible elements; the first
        // element that handles the scroll ends the search.
        for (int i=interfaceElements.size()-1; i>= 0; i--) {
            InterfaceElement element = interfaceElements.get(i);
            if (!element.isVisible()) continue;
            if (element.onMouseWheelScrolled(amount)) return true;
        }
        return false;
    }


    public void onAppPause() {
        for (InterfaceElement element : interfaceElements) {
            element.onAppPause();
        }
        cacheTexturesManager.onAppPause();
    }


    public void onAppResume() {
        // On iOS, resume does nothing, so neither cached textures nor elements get their resume
        // callback.
        if (YioGdxGame.platformType == PlatformType.ios) return;
        cacheTexturesManager.onAppResume();
        for (InterfaceElement element : interfaceElements) {
            element.onAppResume();
        }
    }


    public void forceDyingElementsToEnd() {
        // Makes every element that is mid-destruction jump to the end of that animation.
        for (InterfaceElement interfaceElement : interfaceElements) {
            if (!interfaceElement.getFactor().isInDestroyState()) continue;
            interfaceElement.forceDestroyToEnd();
        }
    }


    public void destroyGameView() {
        if (yioGdxGame.gameView == null) return;
        yioGdxGame.gameView.destroy();
    }


    public void showVisibleElementsInConsole() {
        System.out.println();
        System.out.println("Visible elements: ");
        for (InterfaceElement element : visibleElements) {
            if (element == null) {
                System.out.println("null");
                continue;
            }
            // Debug dump: a minus marks an element whose animation progress is exactly 0, a plus
            // marks any other progress.
            if (element.getFactor().getProgress() == 0) {
                System.out.println("- " + element);
            } else {
                System.out.println("+ " + element);
            }
        }
        System.out.println();
    }


    private void initRepeats() {
    }


    /**
     * Empties both element lists and the static scene list, then rebuilds and updates the scenes
     * just as the constructor does.
     */
    public void clear() {
        interfaceElements.clear();
        visibleElements.clear();
        SceneYio.sceneList.clear();
        createAllScenes();
    }


    public ArrayList<InterfaceElement> getInterfaceElements() {
        return interfaceElements;
    }


    public SceneYio getFocusScene() {
        return focusScene;
    }
}
