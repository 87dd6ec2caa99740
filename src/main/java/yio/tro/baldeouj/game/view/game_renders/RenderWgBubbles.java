/*
 * Draws the world's flora bubbles from the rough atlas, each at its own alpha, on the movable
 * batch. The bubbles manager's opti worker alpha works as a switch for the whole pass, and the
 * optimization manager's half-render mode thins the set that is drawn.
 */
package yio.tro.baldeouj.game.view.game_renders;

import yio.tro.baldeouj.game.general.world_dynamic.WgBubble;
import yio.tro.baldeouj.game.general.world_dynamic.WgBubblesManager;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderWgBubbles extends GameRender{

    private Storage3xTexture bubble3xTexture;


    @Override
    protected void loadTextures() {
        bubble3xTexture = new Storage3xTexture(roughAtlas, "flora_bubble.png");
    }


    @Override
    public void render() {
        WgBubblesManager wgBubblesManager = getObjectsLayer().worldGraphManager.bubblesManager;
        // A zero opti alpha skips the whole pass.
        if (wgBubblesManager.optiWorker.getAlpha() == 0) return;
        boolean halfRender = getObjectsLayer().optimizationManager.isHalfRenderModeEnabled();
        WgBubble wgBubble;
        for (int i = 0; i < wgBubblesManager.bubbles.size(); i++) {
            wgBubble = wgBubblesManager.bubbles.get(i);
            if (wgBubble.isCurrentlyVisible()) {
                // In half-render mode only bubbles at list indices divisible by 3 are drawn:
                // indices 0, 3 and 6 pass while 1, 2, 4 and 5 are skipped. The test uses list
                // position, not the count of visible bubbles, so how many are drawn depends on
                // which indices are on screen.
                if (halfRender) {
                    if (i % 3 != 0) continue;
                }
                GraphicsYio.setBatchAlpha(batchMovable, wgBubble.getAlpha());
                GraphicsYio.drawByCircle(
                        batchMovable,
                        bubble3xTexture.getTexture(getCurrentZoomQuality()),
                        wgBubble.viewPosition
                );
            }
        }
        // Each bubble set its own alpha, so full alpha is restored once after the loop.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
