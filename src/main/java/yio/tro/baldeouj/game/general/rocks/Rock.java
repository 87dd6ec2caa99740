/*
 * Holds one placed rock: a scheme plus a circle that gives center, radius and angle. encode writes
 * it as one space-separated line and decode reads that line back. Visibility combines the fog
 * check and the camera check.
 */
package yio.tro.baldeouj.game.general.rocks;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.stuff.CircleYio;

public class Rock implements Encodeable{

    RocksManager rocksManager;
    public RockScheme scheme;
    public CircleYio position;


    public Rock(RocksManager rocksManager) {
        this.rocksManager = rocksManager;
        scheme = null;
        position = new CircleYio();
    }


    /**
     * Expects five space-separated fields in the order encode writes them: scheme id, x, y,
     * radius, angle. The id is looked up in the shared scheme manager.
     */
    public void decode(String source) {
        String[] parts = source.split(" ");
        int id = Integer.valueOf(parts[0]);
        double x = Double.valueOf(parts[1]);
        double y = Double.valueOf(parts[2]);
        double r = Double.valueOf(parts[3]);
        double a = Double.valueOf(parts[4]);

        scheme = RockSchemesManager.getInstance().getRockScheme(id);
        position.set(x, y, r);
        position.setAngle(a);
    }


    /**
     * Fog is checked first, so a rock under fog counts as not visible even when it is inside the
     * camera frame.
     */
    public boolean isCurrentlyVisible() {
        if (rocksManager.objectsLayer.fogManager.isCoveredByFog(position)) return false;
        if (!rocksManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(position)) return false;
        return true;
    }


    @Override
    public String encode() {
        double x = Yio.roundUp(position.center.x);
        double y = Yio.roundUp(position.center.y);
        double r = Yio.roundUp(position.radius);
        double a = Yio.roundUp(position.angle);

        return scheme.id + " " + x + " " + y + " " + r + " " + a;
    }
}
