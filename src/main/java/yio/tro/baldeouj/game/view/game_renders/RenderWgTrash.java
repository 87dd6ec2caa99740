/*
 * Draws floating trash items, one texture per WtType from the rough atlas, each at its own alpha
 * and one zoom quality level below the current one. The trash manager's opti worker alpha gates
 * the whole pass, and half-render mode keeps one item in five. A debug flag adds red outlines of
 * the manager's previous and current frames on top. The red pixel is loaded as a standalone
 * texture and disposed with this renderer.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.world_dynamic.WgTrash;
import yio.tro.baldeouj.game.general.world_dynamic.WgTrashManager;
import yio.tro.baldeouj.game.general.world_dynamic.WtType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderWgTrash extends GameRender{

    HashMap<WtType, Storage3xTexture> map3xTextures;
    TextureRegion redPixel;


    @Override
    protected void loadTextures() {
        map3xTextures = new HashMap<>();
        for (WtType wtType : WtType.values()) {
            map3xTextures.put(
                    wtType,
                    new Storage3xTexture(roughAtlas, "trash_" + wtType + ".png")
            );
        }
        redPixel = GraphicsYio.loadTextureRegion("game/debug/red.png", false);
    }


    @Override
    public void render() {
        WgTrashManager trashManager = getObjectsLayer().worldGraphManager.trashManager;
        if (trashManager.optiWorker.getAlpha() == 0) return;
        WgTrash wgTrash;
        // trash is drawn one texture quality level below the current one
        int zoomLevel = getCurrentZoomQuality();
        // Clamped at 0 so the lowest quality stays valid: quality 2 becomes 1, while 0 stays 0.
        zoomLevel = Math.max(0, zoomLevel - 1);
        boolean halfRender = getObjectsLayer().optimizationManager.isHalfRenderModeEnabled();
        for (int i = 0; i < trashManager.trashList.size(); i++) {
            // The skip is decided by list index before visibility is checked, so in half-render
            // mode only items at indices 0, 5, 10 and so on can be drawn, whatever is on screen.
            if (halfRender && i % 5 != 0) continue;
            wgTrash = trashManager.trashList.get(i);
            renderTrash(wgTrash, zoomLevel);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);

        renderFrame();
    }


    private void renderTrash(WgTrash wgTrash, int zoomLevel) {
        // Out-of-view or fully transparent items return before any batch state changes.
        if (!wgTrash.isCurrentlyVisible()) return;
        if (wgTrash.getAlpha() == 0) return;

        GraphicsYio.setBatchAlpha(batchMovable, wgTrash.getAlpha());

        GraphicsYio.drawByCircle(
                batchMovable,
                map3xTextures.get(wgTrash.type).getTexture(zoomLevel),
                wgTrash.viewPosition
        );
    }


    private void renderFrame() {
        // The outlines appear only when the debug flag is on.
        if (!DebugFlags.showTrashFrame) return;

        // Border thickness is multiplied by the zoom level, and the current frame uses twice the
        // thickness of the previous one so the two can be told apart; at zoom 2 they are 4 and 2
        // border units wide.
        float curZoomLevel = gameController.cameraController.viewZoomLevel;

        GraphicsYio.renderBorder(
                batchMovable,
                redPixel,
                getObjectsLayer().worldGraphManager.trashManager.previousFrame,
                1 * curZoomLevel * GraphicsYio.borderThickness
        );
        GraphicsYio.renderBorder(
                batchMovable,
                redPixel,
                getObjectsLayer().worldGraphManager.trashManager.currentFrame,
                2 * curZoomLevel * GraphicsYio.borderThickness
        );
    }


    @Override
    protected void disposeTextures() {
        // Only the red pixel is disposed here; the atlas-backed trash textures are not released by
        // this method.
        redPixel.getTexture().dispose();
    }
}
