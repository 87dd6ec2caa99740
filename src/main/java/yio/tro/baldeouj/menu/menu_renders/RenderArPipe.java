/*
 * Draws the single pipe texture at the pipe manager's position, at whatever batch alpha is already
 * set.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArPipe extends AbstractArenaRender{


    private TextureRegion pipeTexture;


    @Override
    public void loadTextures() {
        pipeTexture = loadInternalTexture("pipe");
    }


    @Override
    public void renderInternals() {
        // Nothing is drawn while the pipe hasn't started appearing or the opti value is zero.
        if (arenaUiElement.pipeManager.appearFactor.getValue() == 0) return;
        if (getOptiValue() == 0) return;

        GraphicsYio.drawByCircle(batch, pipeTexture, arenaUiElement.pipeManager.position);
    }

}
