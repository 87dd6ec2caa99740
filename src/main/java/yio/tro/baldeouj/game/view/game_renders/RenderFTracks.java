/*
 * Debug overlay that, while DebugFlags.showFaunaTracks is set, finds the fauna flock nearest the
 * centre of the camera frame. It draws each creature's waypoint path in that flock as red lines,
 * with a dot at every waypoint after the first. A flock's distance is measured from the mean
 * centre of its living creatures, which updateTempPointByFlock writes into the shared tempPoint.
 * distanceToFlock therefore reads tempPoint right after filling it, before the next flock
 * overwrites it.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.fauna.FaunaCreature;
import yio.tro.baldeouj.game.general.fauna.FaunaFlock;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderFTracks extends GameRender {

    private TextureRegion redPixel;
    /**
     * Holds the centre of the flock most recently measured.
     */
    PointYio tempPoint;
    PointYio screenCenter;


    public RenderFTracks() {
        tempPoint = new PointYio();
        screenCenter = new PointYio();
    }


    @Override
    protected void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("game/debug/red.png", false);
    }


    @Override
    public void render() {
        if (!DebugFlags.showFaunaTracks) return;
        updateScreenCenter();
        FaunaFlock closestFlock = findClosestFlock(screenCenter);
        // With no flocks there is nothing to draw.
        if (closestFlock == null) return;
        for (FaunaCreature creature : closestFlock.creatures) {
            renderTrack(creature);
        }
    }


    void renderTrack(FaunaCreature creature) {
        ArrayList<PointYio> pointYios = creature.wayPoints;
        for (int i = 0; i < pointYios.size() - 1; i++) {
            PointYio p1 = pointYios.get(i);
            PointYio p2 = pointYios.get(i + 1);
            float thickness = GraphicsYio.borderThickness * 1.5f;
            GraphicsYio.drawLine(batchMovable, redPixel, p1, p2, thickness);
            // The dot goes at p2 of each segment, so the first waypoint gets none, and a path with
            // fewer than two points draws nothing.
            GraphicsYio.drawFromCenter(batchMovable, redPixel, p2.x, p2.y, thickness * 1.3f);
        }
    }


    private void updateScreenCenter() {
        RectangleYio frame = gameController.cameraController.frame;
        screenCenter.x = frame.x + frame.width / 2;
        screenCenter.y = frame.y + frame.height / 2;
    }


    FaunaFlock findClosestFlock(PointYio pointYio) {
        // bestDistance starts at 0, but the null check lets the first flock win. A later flock
        // replaces it only when strictly closer, so on a tie the earlier flock is kept.
        float bestDistance = 0;
        FaunaFlock bestFlock = null;
        ArrayList<FaunaFlock> flocks = getObjectsLayer().worldGraphManager.faunaManager.flocks;
        for (FaunaFlock flock : flocks) {
            float distance = distanceToFlock(pointYio, flock);
            if (bestFlock == null || distance < bestDistance) {
                bestFlock = flock;
                bestDistance = distance;
            }
        }
        return bestFlock;
    }


    float distanceToFlock(PointYio pointYio, FaunaFlock flock) {
        updateTempPointByFlock(flock);
        return tempPoint.distanceTo(pointYio);
    }


    void updateTempPointByFlock(FaunaFlock flock) {
        tempPoint.reset();
        int amount_of_alive = 0;
        for (FaunaCreature creature : flock.creatures) {
            if (!creature.isAlive()) continue;
            tempPoint.add(creature.viewPosition.center);
            amount_of_alive++;
        }
        // If no creature is alive the point stays as reset and division by zero is avoided.
        // Otherwise, e.g., living creatures at (0,0) and (10,4) give (5,2).
        if (amount_of_alive == 0) return;
        tempPoint.x /= amount_of_alive;
        tempPoint.y /= amount_of_alive;
    }


    @Override
    protected void disposeTextures() {

    }
}
