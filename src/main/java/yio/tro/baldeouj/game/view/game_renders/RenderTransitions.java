/*
 * Draws each visible transition as a submarine sprite, picked by the transition's view index from
 * a fixed array of TrafficManager.SUBMARINE_TYPES textures. The position is copied into a reused
 * temporary circle so the sprite can be enlarged at high zoom without changing the transition's
 * stored circle.
 */
package yio.tro.baldeouj.game.view.game_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.graph.TrafficManager;
import yio.tro.baldeouj.game.general.graph.Transition;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;

public class RenderTransitions extends GameRender {

    Storage3xTexture[] submarine3xTextures;
    CircleYio tempCircle;


    public RenderTransitions() {
        tempCircle = new CircleYio();
    }


    @Override
    protected void loadTextures() {
        submarine3xTextures = new Storage3xTexture[TrafficManager.SUBMARINE_TYPES];
        for (int i = 0; i < submarine3xTextures.length; i++) {
            submarine3xTextures[i] = new Storage3xTexture(smoothAtlas, "submarine" + i + ".png");
        }
    }


    @Override
    public void render() {
        // Zoom is read once per frame and applied to every transition.
        float curZoomLevel = gameController.cameraController.viewZoomLevel;
        ArrayList<Transition> transitions = getObjectsLayer().transitionsManager.transitions;
        Transition transition;
        for (int i = 0; i < transitions.size(); i++) {
            transition = transitions.get(i);
            if (transition.isCurrentlyVisible()) {
                tempCircle.setBy(transition.position);

                // Growth is capped at 1.6 times: at zoom 1.3 a radius of 10 becomes 13, at zoom 3
                // it becomes 16, and at zoom 1 or below it stays 10.
                if (curZoomLevel > 1) {
                    tempCircle.radius *= Math.min(curZoomLevel, 1.6f);
                }

                // The view index must lie between 0 and SUBMARINE_TYPES minus 1, or the array
                // lookup throws.
                GraphicsYio.drawByCircle(
                        batchMovable,
                        submarine3xTextures[transition.viewIndex].getTexture(getCurrentZoomQuality()),
                        tempCircle
                );
            }
        }
    }


    @Override
    protected void disposeTextures() {

    }
}
