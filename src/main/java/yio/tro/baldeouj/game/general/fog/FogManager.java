/*
 * Keeps a width-by-height grid of fog cells sized from the grid manager's index lists, maps world
 * points to cell indexes, and reveals cells around visited nodes. Scouting a cell starts its fade
 * and adds it to dynamicList, which moveVisually advances until the factor reaches zero. The
 * covered and scouted queries read the same grid. encode and decode save and restore the scouted
 * cells as comma-joined "x y" pairs, with "-" meaning none. onBasicStuffCreated must run before
 * any lookup, because array is null until then.
 */
package yio.tro.baldeouj.game.general.fog;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.SizeManager;
import yio.tro.baldeouj.game.general.graph.GridManager;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class FogManager extends AbstractGameplayManager{

    public Fog[][] array;
    public int width;
    public int height;
    /**
     * Scratch index reused by every lookup, so its value is only meaningful right after
     * updateTempIndex.
     */
    private PmSectorIndex tempIndex;
    public ArrayList<Fog> dynamicList;
    PointYio tempPoint;
    public ArrayList<Fog> tempList;


    public FogManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        array = null;
        tempIndex = new PmSectorIndex();
        dynamicList = new ArrayList<>();
        tempPoint = new PointYio();
        tempList = new ArrayList<>();
    }


    public void onBasicStuffCreated() {
        GridManager gridManager = objectsLayer.worldGraphManager.gridManager;
        // Rows come from the left index list and columns from the bottom list, so array is indexed
        // [column][row].
        height = gridManager.leftIndexes.size();
        width = gridManager.bottomIndexes.size();
        array = new Fog[width][height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                array[i][j] = new Fog(this, i, j);
            }
        }
    }


    @Override
    public void onAdvancedStuffCreated() {
        // Reveals the area around the protagonist's starting node once the rest of the world
        // exists.
        onVisited(objectsLayer.protagonistManager.currentNode);
    }


    public void onVisited(Node node) {
        scoutNearby(node.position.center);
    }


    public void scoutNearby(PointYio point) {
        float sectorSize = getSectorSize();
        // Samples a 3x3 block of points one sector apart, centred on the point, so its own cell
        // and the eight neighbours are revealed; e.g. sectorSize 50 and point (120, 80) check x at
        // 70, 120, 170 and y at 30, 80, 130.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                tempPoint.x = point.x - sectorSize + i * sectorSize;
                tempPoint.y = point.y - sectorSize + j * sectorSize;
                scout(tempPoint);
            }
        }
    }


    public void scout(PointYio point) {
        Fog fog = getFog(point);
        // Points outside the grid and cells already fading are skipped, so this path never adds a
        // cell to dynamicList twice.
        if (fog == null) return;
        if (fog.isScouted()) return;
        scout(fog);
    }


    public void scout(Fog fog) {
        fog.appearFactor.destroy(MovementType.approach, 1);
        dynamicList.add(fog);
    }


    @Override
    public void moveActually() {

    }


    @Override
    public void moveVisually() {
        moveDynamicList();
    }


    private void moveDynamicList() {
        // Iterates backwards so that removing finished cells does not shift the ones still to be
        // visited.
        for (int i = dynamicList.size() - 1; i >= 0; i--) {
            Fog fog = dynamicList.get(i);
            fog.move();

            if (fog.appearFactor.getValue() == 0) {
                dynamicList.remove(fog);
            }
        }
    }


    public boolean isCoveredByFog(PointYio point) {
        Fog fog = getFog(point);
        // Points outside the grid count as covered.
        if (fog == null) return true;
        if (fog.isScouted()) return false;
        // For an unscouted cell, the point is covered only if it lies inside the cell's rectangle
        // with no margin.
        return fog.position.isPointInside(point, 0);
    }


    public boolean isCoveredByFog(CircleYio circleYio) {
        return isCoveredByFog(circleYio.center);
    }


    public boolean isScouted(PointYio point) {
        Fog fog = getFog(point);
        // Points outside the grid count as not scouted.
        if (fog == null) return false;
        return fog.isScouted();
    }


    public Fog getFog(PointYio point) {
        updateTempIndex(point);
        if (!isTempIndexValid()) return null;
        return array[tempIndex.x][tempIndex.y];
    }


    private boolean isTempIndexValid() {
        if (tempIndex.x < 0) return false;
        if (tempIndex.x > width - 1) return false;
        if (tempIndex.y < 0) return false;
        if (tempIndex.y > height - 1) return false;
        return true;
    }


    private void updateTempIndex(PointYio point) {
        SizeManager sizeManager = objectsLayer.gameController.sizeManager;
        float sectorSize = getSectorSize();
        // Example: a bounds x of 100, a sectorSize of 50 and a point x of 260 give 160/50 = 3.2,
        // which truncates to column 3.
        tempIndex.x = (int) ((point.x - sizeManager.levelBounds.x) / sectorSize);
        tempIndex.y = (int) ((point.y - sizeManager.levelBounds.y) / sectorSize);
    }


    private float getSectorSize() {
        return objectsLayer.worldGraphManager.gridManager.sectorSize;
    }


    private void updateTempListAsScoutedOnly() {
        tempList.clear();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                Fog fog = array[i][j];
                if (!fog.isScouted()) continue;
                tempList.add(fog);
            }
        }
    }


    public void decode(String source) {
        // source is a list of fog indexes, separated by comma
        // example: 3 1,6 12,4 2,

        if (source.equals("-")) return;

        String[] parts = source.split(",");
        for (String part : parts) {
            // Skips any piece shorter than the smallest possible "x y" pair.
            if (part.length() < 3) continue;

            String[] sub = part.split(" ");
            int x = Integer.valueOf(sub[0]);
            int y = Integer.valueOf(sub[1]);
            // Indexes are used unchecked, so the saved data must match the current grid size.
            scout(array[x][y]);
        }

        // Sets every scouted cell straight to zero so that restored areas show as revealed without
        // playing the fade.
        forceAnimations();
    }


    private void forceAnimations() {
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                Fog fog = array[i][j];
                if (!fog.isScouted()) continue;
                fog.appearFactor.setValue(0);
            }
        }
    }


    @Override
    public String encode() {
        updateTempListAsScoutedOnly();
        // "-" marks an empty set and is the value that decode returns early on.
        if (tempList.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (Fog fog : tempList) {
            builder.append(fog.encode());
            builder.append(",");
        }

        return builder.toString();
    }
}
