/*
 * Base for world renders and the lifecycle they share. Building a render registers it.
 * update(GameView) binds it to a view and loads its textures. render() draws each frame, and
 * disposeAllTextures() frees the textures of every registered render. The batch and atlases are
 * static, so every render uses the ones from the last view passed to any update(). The helpers
 * read the view's pixels and zoom quality and the controller's objects layer, so they only work
 * after update().
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * One layer of the world. Every render registers itself in GameRendersList when built; update()
 * hands it the game view's batch and atlases and then loads its textures. Drawing happens in world
 * coordinates through batchMovable, which the game view has already begun.
 */
public abstract class GameRender {

    /**
     * Shared by all renders and overwritten by each update() with the values of the view it is
     * given.
     */
    public static SpriteBatch batchMovable;
    public static AtlasLoader roughAtlas;
    public static AtlasLoader smoothAtlas;
    protected GameView gameView;
    protected GameController gameController;


    /**
     * Every instance is added to the list, and none is ever removed here; disposeAllTextures
     * visits them all.
     */
    public GameRender() {
        GameRendersList.getInstance().gameRenders.add(this);
    }


    /**
     * The view, controller, batch and atlases are set before loadTextures, so a subclass loading
     * its textures can already use the atlases.
     */
    public void update(GameView gameView) {
        this.gameView = gameView;
        gameController = gameView.gameController;
        batchMovable = gameView.batchMovable;
        roughAtlas = gameView.roughAtlas;
        smoothAtlas = gameView.smoothAtlas;
        loadTextures();
    }


    protected abstract void loadTextures();


    public abstract void render();


    protected abstract void disposeTextures();


    /**
     * Goes through every render ever built, in the order they were created.
     */
    public static void disposeAllTextures() {
        for (GameRender gameRender : GameRendersList.getInstance().gameRenders) {
            gameRender.disposeTextures();
        }
    }


    /**
     * Texture from the smooth atlas, the folder game/atlas_smooth/; the name includes ".png".
     */
    protected TextureRegion loadSmoothTexture(String name) {
        return smoothAtlas.getTexture(name);
    }


    protected TextureRegion getWhitePixel() {
        return gameView.whitePixel;
    }


    protected TextureRegion getBlackPixel() {
        return gameView.blackPixel;
    }


    /**
     * The texture quality the game view currently draws with: 2 is the full texture, 1 the low
     * one and 0 the lowest.
     */
    protected int getCurrentZoomQuality() {
        return gameView.currentZoomQuality;
    }


    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    /**
     * Brightness 1 draws pure white at the given alpha.
     */
    protected void renderWhiteText(RenderableTextYio renderableTextYio, float alpha) {
        renderWhiteText(renderableTextYio, alpha, 1);
    }


    /**
     * brightness tints the white: 0.9 draws a light grey. The shared font is set back to black
     * afterwards.
     */
    protected void renderWhiteText(RenderableTextYio renderableTextYio, float alpha, float brightness) {
        // The font is shared, so its colour is changed only for this one draw and then set back.
        renderableTextYio.font.setColor(brightness, brightness, brightness, alpha);
        GraphicsYio.renderText(batchMovable, renderableTextYio);
        renderableTextYio.font.setColor(Color.BLACK);
    }
}
