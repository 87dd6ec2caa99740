/*
 * Turns a pointer hovering near a screen edge into scroll directions on the game controller's
 * steamSpecificsManager. Four thin strips along the edges are built once, at construction. Every
 * move first deactivates all directions unless a navigation key is held, then activates each
 * direction whose strip contains the hover point. Touch handlers never consume input.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class EdgeScrollingElement extends InterfaceElement<EdgeScrollingElement> {

    /**
     * The strip index is used directly as a position in Direction.values(), so the strip order
     * must match that enum's order.
     */
    public RectangleYio[] areas;
    float offset;
    int[] navigationKeys;


    public EdgeScrollingElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        // Strip thickness is 1% of the UI frame height. The strips are sized from GraphicsYio
        // dimensions only at construction.
        offset = Yio.uiFrame.height * 0.01f;

        initAreas();
        initNavigationKeys();
    }


    private void initNavigationKeys() {
        // Arrow keys and W, A, S and D count as navigation keys.
        navigationKeys = new int[] {
                Input.Keys.UP,
                Input.Keys.RIGHT,
                Input.Keys.DOWN,
                Input.Keys.LEFT,
                Input.Keys.W,
                Input.Keys.D,
                Input.Keys.S,
                Input.Keys.A
        };
    }


    private void initAreas() {
        areas = new RectangleYio[4];
        for (int i = 0; i < areas.length; i++) {
            areas[i] = new RectangleYio();
        }

        // In order: top, right, bottom, left. In a corner the hover point lies in two strips, so
        // two directions activate together.
        areas[0].set(0, GraphicsYio.height - offset, GraphicsYio.width, offset);
        areas[1].set(GraphicsYio.width - offset, 0, offset, GraphicsYio.height);
        areas[2].set(0, 0, GraphicsYio.width, offset);
        areas[3].set(0, 0, offset, GraphicsYio.height);
    }


    @Override
    public boolean isHoverIgnored() {
        return true;
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public void onMove() {
        deactivateAllDirections();
        activateHoveredDirections();
    }


    private void activateHoveredDirections() {
        PointYio h = menuControllerYio.hoverPosition;
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].isPointInside(h)) {
                applyReaction(Direction.values()[i]);
            }
        }
    }


    private void deactivateAllDirections() {
        // While any navigation key is held, nothing is deactivated, so keyboard scrolling is not
        // cancelled. Hovered directions are still added on top.
        if (isNavigationalKeyPressed()) return;

        for (Direction direction : Direction.values()) {
            getGameController().steamSpecificsManager.deactivate(direction);
        }
    }


    private boolean isNavigationalKeyPressed() {
        for (int i = 0; i < navigationKeys.length; i++) {
            if (Gdx.input.isKeyPressed(navigationKeys[i])) return true;
        }
        return false;
    }


    private void applyReaction(Direction direction) {
        getGameController().steamSpecificsManager.activate(direction);
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEdgeScrollingElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    protected EdgeScrollingElement getThis() {
        return this;
    }
}
