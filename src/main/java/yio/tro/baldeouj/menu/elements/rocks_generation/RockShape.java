/*
 * A polygon with a drawing height. Its points are relative to the canvas and encoded as "height!x
 * y,x y," with each coordinate rounded through Yio.roundUp, or "-" when there are no points.
 * updateSmoothPoints builds the cut-corner outline that the exporter draws.
 */
package yio.tro.baldeouj.menu.elements.rocks_generation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.stuff.PointYio;

public class RockShape implements Encodeable {

    /*

    height : int

    points : array of point

     */

    public ArrayList<PointYio> points;
    public int height;
    public ArrayList<PointYio> smoothPoints;
    PointYio tempPoint;


    public RockShape() {
        points = new ArrayList<>();
        smoothPoints = new ArrayList<>();
        tempPoint = new PointYio();
        height = 0;
    }


    public void copyFrom(RockShape another) {
        this.height = another.height;
        this.points.clear();
        for (PointYio toCopy : another.points) {
            PointYio pointYio = new PointYio();
            pointYio.setBy(toCopy);
            points.add(pointYio);
        }
    }


    /**
     * For each edge p1 to p2, wrapping from last to first, it adds the points 10% and 90% along
     * it; p1 (0,0) and p2 (1,0) give (0.1,0) and (0.9,0). The result has 2n points, and a single
     * point yields two copies of itself.
     */
    public void updateSmoothPoints() {
        smoothPoints.clear();
        for (int i = 0; i < points.size(); i++) {
            PointYio p1 = points.get(i);
            int j = i + 1;
            if (j == points.size()) j = 0;
            PointYio p2 = points.get(j);
            float distance = 0.1f * p1.distanceTo(p2);
            double angle = p1.angleTo(p2);
            tempPoint.setBy(p1);
            tempPoint.relocateRadial(distance, angle);
            addTempPointToSmoothPoints();
            tempPoint.setBy(p2);
            tempPoint.relocateRadial(-distance, angle);
            addTempPointToSmoothPoints();
        }
    }


    /**
     * Copies because tempPoint is reused for every added point.
     */
    void addTempPointToSmoothPoints() {
        PointYio copy = new PointYio();
        copy.setBy(tempPoint);
        smoothPoints.add(copy);
    }


    void decode(String line) {
        points.clear();
        height = 0;
        // Lines under 3 characters leave height 0 and no points.
        if (line.length() < 3) return;
        String[] split = line.split("!");
        height = Integer.valueOf(split[0]);
        decodePoints(split[1]);
    }


    void decodePoints(String line) {
        points.clear();
        // "-" is too short and yields no points; each chunk is "x y" split on a space.
        if (line.length() < 3) return;
        String[] split = line.split(",");
        for (String chunk : split) {
            if (chunk.length() < 3) continue;
            String[] coordinates = chunk.split(" ");
            float x = Float.valueOf(coordinates[0]);
            float y = Float.valueOf(coordinates[1]);
            PointYio pointYio = new PointYio();
            pointYio.set(x, y);
            points.add(pointYio);
        }
    }


    /**
     * The trailing comma is harmless on decode because split drops the trailing empty string.
     */
    String encodePoints() {
        if (points.size() == 0) return "-";
        StringBuilder builder = new StringBuilder();
        for (PointYio point : points) {
            builder.append(Yio.roundUp(point.x));
            builder.append(" ");
            builder.append(Yio.roundUp(point.y));
            builder.append(",");
        }
        return builder.toString();
    }


    @Override
    public String encode() {
        return "" + height
                + "!" + encodePoints();
    }

}
