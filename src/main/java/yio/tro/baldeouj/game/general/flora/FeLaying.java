/*
 * Groups the eggs of one cluster and keeps a circle enclosing them all, which lets hidden clusters
 * be skipped. updatePosition must run after the eggs reach their final positions;
 * isCurrentlyVisible then tests that circle against the camera and the fog.
 */
package yio.tro.baldeouj.game.general.flora;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

public class FeLaying {

    ObjectsLayer objectsLayer;
    public ArrayList<FloraEgg> eggs;
    public CircleYio position;


    public FeLaying(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        eggs = new ArrayList<>();
        position = new CircleYio();
    }


    /**
     * The center is the mean of the egg centers, and the radius reaches the far edge of the
     * furthest egg. E.g. eggs at (0,0) and (4,0) with radius 1 give center (2,0), distance 2 and
     * radius 3. With no eggs, only the reset is applied.
     */
    void updatePosition() {
        position.reset();
        if (eggs.size() == 0) return;
        for (FloraEgg floraEgg : eggs) {
            position.center.add(floraEgg.position.center);
        }
        position.center.x /= eggs.size();
        position.center.y /= eggs.size();

        FloraEgg furthestEgg = findFurthestEgg(position.center);
        float d = position.center.distanceTo(furthestEgg.position.center);
        position.radius = d + furthestEgg.position.radius;
    }


    public boolean isCurrentlyVisible() {
        if (!objectsLayer.gameController.cameraController.isCircleInViewFrame(position)) return false;
        return !objectsLayer.fogManager.isCoveredByFog(position);
    }


    FloraEgg findFurthestEgg(PointYio center) {
        FloraEgg furthestEgg = null;
        float d, maxD = 0;
        for (FloraEgg floraEgg : eggs) {
            d = floraEgg.position.center.distanceTo(center);
            if (furthestEgg == null || d > maxD) {
                maxD = d;
                furthestEgg = floraEgg;
            }
        }
        return furthestEgg;
    }

}
