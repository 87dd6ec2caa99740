/*
 * Draws the menu with one sprite batch and a screen-sized orthographic camera whose bottom-left
 * corner is the origin, so element positions map directly to screen pixels. Each call to render
 * draws one pass, and its flag picks the elements that pass takes. A pass draws each chosen
 * element through the render system the element reports, then, on the over-game pass only, the
 * hover highlight, debug insets and cursor. The batch alpha is set back to 1 after each element,
 * after the hover and at the end of a pass, so a faded element never fades what is drawn after it.
 */
package yio.tro.baldeouj.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Draws the visible menu elements in order, each with its own render.
 */
public class MenuViewYio {

    public YioGdxGame yioGdxGame;
    public SpriteBatch batch;
    public ShapeRenderer shapeRenderer;
    public OrthographicCamera orthoCam;
    public AtlasLoader gameplayAtlas;
    private MenuControllerYio menuControllerYio;


    public MenuViewYio(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        menuControllerYio = yioGdxGame.menuControllerYio;
        batch = yioGdxGame.batch;
        shapeRenderer = new ShapeRenderer();
        orthoCam = new OrthographicCamera(GraphicsYio.width, GraphicsYio.height);
        // Centring the camera on half the screen size puts world (0, 0) at the screen's
        // bottom-left corner.
        orthoCam.position.set(GraphicsYio.width / 2, GraphicsYio.height / 2, 0);
        orthoCam.update();
        batch.setProjectionMatrix(orthoCam.combined);
        gameplayAtlas = new AtlasLoader("menu/gameplay/", true);
        // Runs after batch, shape renderer and atlas are assigned, because this view is what is
        // handed to the render systems.
        MenuRenders.updateRenderSystems(this);
    }


    /**
     * While the game view slides in or out, it covers the elements drawn before it; elements on
     * top of the game view are drawn after it. Once it covers the screen, everything is drawn
     * after it.
     */
    public void render(boolean overGameView) {
        // Read once per pass, so every element in the pass is filtered by the same answer.
        boolean covered = yioGdxGame.gameView.coversAllScreen();
        batch.begin();
        for (int i = 0; i < menuControllerYio.visibleElements.size(); i++) {
            InterfaceElement element = menuControllerYio.visibleElements.get(i);
            // While the screen isn't covered, only elements whose top-of-game-view flag equals the
            // pass flag are drawn: an element with the flag false is skipped in the over-game
            // pass. Once covered, the filter is off.
            if (!covered && element.isOnTopOfGameView() != overGameView) continue;
            renderElement(element);
        }
        // Drawn after all elements, so the hover highlight and cursor sit on top of them.
        if (overGameView) {
            renderHover();
            MenuRenders.renderDebugInsets.render(null);
            MenuRenders.renderCursor.render(null);
        }
        // Reset before end so the next user of the batch starts opaque.
        GraphicsYio.setBatchAlpha(batch, 1);
        batch.end();
    }


    private void renderElement(InterfaceElement element) {
        if (!element.isVisible()) return;
        RenderInterfaceElement render = element.getRenderSystem();
        // The render draws with the element's own alpha, so a fading element fades as a whole.
        render.setAlpha(element.getAlpha());
        render.render(element);
        // Inset pixels are drawn over each element right after the element itself.
        MenuRenders.renderInsetPixels.render(element);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderHover() {
        InterfaceElement element = menuControllerYio.currentlyHoveredElement;
        if (element == null) return;
        if (!element.isVisible()) return;
        // The highlight is a tenth as opaque as its element: an element at alpha 0.5 is
        // highlighted at 0.05.
        GraphicsYio.setBatchAlpha(batch, 0.1 * element.getAlpha());
        element.getRenderSystem().onHover(element);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
