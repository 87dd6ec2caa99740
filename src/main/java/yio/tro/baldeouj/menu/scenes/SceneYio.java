/*
 * Base of menu screens and the registry of all of them. Every scene adds itself to sceneList when
 * built. updateAllScenes must run before any create(), because it gives each scene its controller,
 * language manager and UiFactory. addLocalElement records each element and keeps previousElement,
 * which later elements use for cloning and relative placement.
 */
package yio.tro.baldeouj.menu.scenes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.MenuViewYio;
import yio.tro.baldeouj.menu.UiFactory;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

/**
 * One screen of the menu. Its elements are built once, on the first create(), and shown again on
 * every later create(). Creating a scene that is not modal closes the scenes that are open.
 */
public abstract class SceneYio {

    /**
     * Only grows in this code; destroyVisibleScenes and updateAllScenes walk the whole list.
     */
    public static ArrayList<SceneYio> sceneList = new ArrayList<>();
    public MenuControllerYio menuControllerYio;
    protected YioGdxGame yioGdxGame;
    protected LanguagesManager languagesManager;
    protected UiFactory uiFactory;
    private ArrayList<InterfaceElement> localElementsList;
    protected InterfaceElement previousElement;
    protected InterfaceElement currentAddedElement;
    public InterfaceElement backButton;
    private boolean initialized;


    public SceneYio() {
        localElementsList = new ArrayList<>();
        previousElement = null;
        currentAddedElement = null;
        backButton = null;
        initialized = false;
        sceneList.add(this);
    }


    public static void updateAllScenes(MenuControllerYio menuControllerYio) {
        for (SceneYio sceneYio : sceneList) {
            sceneYio.updateLinks(menuControllerYio);
        }
    }


    private void updateLinks(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        yioGdxGame = menuControllerYio.yioGdxGame;
        languagesManager = menuControllerYio.languagesManager;
        uiFactory = new UiFactory(this);
    }


    /**
     * Other scenes close and the background changes first. Then the elements are built on the
     * first call and the scene takes focus. Only after that do the elements appear, followed by
     * onAppear and finally onEndCreation. Elements whose isAllowedToAppear is false stay hidden.
     */
    public void create() {
        if (!isModal()) {
            destroyVisibleScenes(this);
            yioGdxGame.applyBackground(getBackgroundValue());
        }
        // This must come before the appear loop, because on the first call the element list is
        // empty until initialize() fills it.
        checkToInitialize();
        if (!shouldNotTouchFocusScene()) {
            menuControllerYio.setFocusScene(this);
        }
        for (InterfaceElement element : localElementsList) {
            if (!element.isAllowedToAppear()) continue;
            element.appear();
        }
        onAppear();
        onEndCreation();
    }


    /**
     * Closes every shown scene but the given one, which may be null.
     */
    public static void destroyVisibleScenes(SceneYio exception) {
        for (SceneYio sceneYio : sceneList) {
            if (sceneYio == exception) continue;
            // Only scenes with an element still appearing or shown are destroyed, so a scene
            // already fading out is not destroyed a second time.
            if (!sceneYio.isCurrentlyVisible()) continue;
            sceneYio.destroy();
        }
    }


    private void checkToInitialize() {
        if (initialized) return;
        // The flag is set before building starts. Clearing first removes any elements from an
        // earlier build, so a rebuild after tagAsNotInitialized does not leave duplicates in the
        // controller.
        initialized = true;
        clearLocalElements();
        initialize();
    }


    private void clearLocalElements() {
        for (InterfaceElement element : localElementsList) {
            menuControllerYio.getInterfaceElements().remove(element);
            menuControllerYio.removeVisibleElement(element);
        }
        localElementsList.clear();
        previousElement = null;
        currentAddedElement = null;
    }


    public void destroy() {
        for (InterfaceElement element : localElementsList) {
            // Elements already hidden or fading out are skipped.
            if (!element.getFactor().isInAppearState()) continue;
            element.destroy();
        }
        // Focus is cleared only if this scene holds it, so destroying a scene underneath keeps the
        // focus of the one on top.
        if (menuControllerYio.getFocusScene() == this) {
            menuControllerYio.setFocusScene(null);
        }
        onDestroy();
    }


    /**
     * The scene counts as shown while any of its elements is appearing or shown.
     */
    public boolean isCurrentlyVisible() {
        for (InterfaceElement element : localElementsList) {
            if (element.getFactor().isInAppearState()) return true;
        }
        return false;
    }


    public void tagAsNotInitialized() {
        initialized = false;
    }


    public void addLocalElement(InterfaceElement interfaceElement) {
        interfaceElement.setSceneOwner(this);
        localElementsList.add(interfaceElement);
        // After adding A and then B, previousElement is A; this is what clone and alignUnder refer
        // to.
        previousElement = currentAddedElement;
        currentAddedElement = interfaceElement;
    }


    public void forceElementToTop(InterfaceElement interfaceElement) {
        // Does nothing for elements that are not visible. Otherwise, removing and re-adding the
        // element moves it to the end of visibleElements.
        if (!menuControllerYio.visibleElements.contains(interfaceElement)) return;
        menuControllerYio.removeVisibleElement(interfaceElement);
        menuControllerYio.addVisibleElement(interfaceElement);
    }


    public CircleButtonYio spawnBackButton(final Reaction backReaction) {
        CircleButtonYio circleButtonYio = uiFactory.getCircleButton()
                .setSize(GraphicsYio.convertToWidth(0.09))
                .alignLeft(0.04)
                .alignTop(0.02)
                .setTouchOffset(0.05)
                .setAnimation(AnimationYio.up)
                .setHotkeyKeycode(Input.Keys.BACK)
                .loadTexture("menu/icons/back.png")
                .setReaction(new Reaction() {
                    @Override
                    protected void apply() {
                        // The controller is told about the back press first. Then the given
                        // reaction runs with the same controller, which fills its context fields.
                        menuControllerYio.onReturningBackButtonPressed();
                        backReaction.perform(menuControllerYio);
                    }
                });
        backButton = circleButtonYio;
        return circleButtonYio;
    }


    public Reaction getOpenSceneReaction(final SceneYio sceneYio) {
        return new Reaction() {
            @Override
            protected void apply() {
                sceneYio.create();
            }
        };
    }


    protected TextureRegion getTextureFromAtlas(String name) {
        return new Storage3xTexture(getMenuView().gameplayAtlas, name + ".png").getNormal();
    }


    public ArrayList<InterfaceElement> getLocalElementsList() {
        return localElementsList;
    }


    public MenuViewYio getMenuView() {
        return yioGdxGame.menuViewYio;
    }


    public GameController getGameController() {
        return yioGdxGame.gameController;
    }


    public ObjectsLayer getObjectsLayer() {
        return getGameController().objectsLayer;
    }


    public BackgroundYio getButtonBackground() {
        return BackgroundYio.gray;
    }


    boolean isModal() {
        return false;
    }


    protected boolean shouldNotTouchFocusScene() {
        return false;
    }


    public void move() {

    }


    protected void onAppear() {

    }


    protected void onDestroy() {

    }


    protected void onEndCreation() {

    }


    public abstract BackgroundYio getBackgroundValue();


    protected abstract void initialize();
}
