/*
 * Base for renderers that draw into a sprite batch: the constructor makes the frame rectangle and
 * loads textures, and perform wraps a subclass render in begin and end after setting the frame's
 * y.
 */
package yio.tro.baldeouj.menu.elements.button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import yio.tro.baldeouj.stuff.RectangleYio;

public abstract class AbstractCacheRender {
    public RectangleYio framePosition;

    public AbstractCacheRender(){
        framePosition = new RectangleYio();
        // Called from the superclass constructor, so subclass field initializers have not run yet
        // when loadTextures executes.
        loadTextures();
    }

    public void perform(SpriteBatch spriteBatch, float y){
        spriteBatch.begin();
        framePosition.y = y;
        render(spriteBatch);
        spriteBatch.end();
    }

    public abstract void loadTextures();

    protected abstract void render(SpriteBatch batch);

    public abstract void setTarget(Object target);
}
