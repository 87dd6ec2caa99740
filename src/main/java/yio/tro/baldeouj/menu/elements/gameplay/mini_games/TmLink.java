/*
 * Builds a jagged polyline between two nodes. The straight segment between their centers is
 * trimmed at both ends, cut into steps of 4% of the UI frame width, and every point after the
 * first is nudged randomly by up to 20% of a step. Points come from a pool that writes into the
 * public points list, and reset empties it so the link itself can be reused.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class TmLink implements ReusableYio {

    public ArrayList<PointYio> points;
    public TmNode a, b;
    ObjectPoolYio<PointYio> poolPoints;
    PointYio tempPoint;
    LineYio tempLine;


    public TmLink() {
        points = new ArrayList<>();
        tempPoint = new PointYio();
        tempLine = new LineYio();
        initPools();
    }


    private void initPools() {
        poolPoints = new ObjectPoolYio<PointYio>(points) {
            @Override
            public PointYio createObject() {
                return new PointYio();
            }
        };
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    @Override
    public void reset() {
        a = null;
        b = null;
        points.clear();
        tempPoint.reset();
        poolPoints.clearExternalList();
    }


    public void init(TmNode nodeA, TmNode nodeB) {
        a = nodeA;
        b = nodeB;
        updateTempLine(nodeA, nodeB);
        addPoints();
    }


    /**
     * Requests n + 1 points, where n = floor(length / step) with a minimum of 1: length 100 with
     * step 40 gives the start, a point near start + 40, and the finish.
     */
    private void addPoints() {
        tempPoint.setBy(tempLine.start);
        double step = 0.04f* Yio.uiFrame.width;
        int n = Math.max((int) (tempLine.length / step), 1);
        for (int i = 0; i < n; i++) {
            PointYio pointYio = poolPoints.getFreshObject();
            pointYio.setBy(tempPoint);
            if (i > 0) {
                pointYio.relocateRadial(0.2f * step * YioGdxGame.random.nextFloat(), Yio.getRandomAngle());
            }
            tempPoint.relocateRadial(step, tempLine.angle);
        }
        poolPoints.getFreshObject().setBy(tempLine.finish);
    }


    private void updateTempLine(TmNode nodeA, TmNode nodeB) {
        tempLine.start.setBy(nodeA.position.center);
        tempLine.finish.setBy(nodeB.position.center);
        tempLine.updateMetrics();
        double angle = tempLine.angle;
        float offset = 0.04f* Yio.uiFrame.width;
        float wOffset = 0.02f* Yio.uiFrame.width;
        // Keeps at least wOffset of line after trimming: with width 1000, a length of 60 drops the
        // offset from 40 to 20.
        offset = Math.min(offset, (tempLine.length - wOffset) / 2);
        tempLine.start.relocateRadial(offset, angle);
        tempLine.finish.relocateRadial(-offset, angle);
        tempLine.updateMetrics();
    }

}
