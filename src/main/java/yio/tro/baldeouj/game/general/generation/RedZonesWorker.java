/*
 * Marks which parts of a rectangle are allowed by scattering ten circles in it and rasterizing
 * them onto a grid. generate copies the bounds, spawns circles of shrinking radius at random
 * spots, runs 25 rounds of pairwise push-apart followed by clamping into the bounds, then builds
 * the cell grid and flags every cell whose center falls inside a circle. isAllowed reads that
 * grid, so generate must run first; the instance is a lazily created singleton that initialize
 * discards.
 */
package yio.tro.baldeouj.game.general.generation;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RedZonesWorker {

    float cellSize;
    public int width;
    public int height;
    public RectangleYio bounds;
    public RzwCell[][] array;
    Random random;
    private static RedZonesWorker instance;
    public ArrayList<RzwCircle> greenZones;
    private float scale;
    /**
     * Scratch point shared by collide and applyGreenZoneToArray.
     */
    PointYio tempPoint;


    public RedZonesWorker() {
        bounds = new RectangleYio();
        random = null;
        greenZones = new ArrayList<>();
        tempPoint = new PointYio();
    }


    public static void initialize() {
        instance = null;
    }


    public static RedZonesWorker getInstance() {
        if (instance == null) {
            instance = new RedZonesWorker();
        }
        return instance;
    }


    public void generate(RectangleYio bounds, Random random) {
        this.bounds.setBy(bounds);
        this.random = random;
        // clear must come before spawning, because spawnGreenZones appends and would otherwise
        // keep circles from an earlier generate call.
        clear();
        updateScale();
        spawnGreenZones();
        performGreenSimulation();
        // The grid is built after the simulation because cells are marked only from the final
        // circle positions.
        initArray();
        applyGreenZonesToArray();
    }


    private void applyGreenZonesToArray() {
        for (RzwCircle zone : greenZones) {
            applyGreenZoneToArray(zone.position);
        }
    }


    void applyGreenZoneToArray(CircleYio zone) {
        // Scans a square of cells around the circle's center cell, one cell wider than the radius
        // on each side; e.g. radius 1.125 with cellSize 0.15 gives refIndent 8, a 17 by 17 block.
        int refIndent = (int) (zone.radius / cellSize) + 1;
        int refX = (int) ((zone.center.x - bounds.x) / cellSize);
        int refY = (int) ((zone.center.y - bounds.y) / cellSize);
        for (int i = refX - refIndent; i <= refX + refIndent; i++) {
            for (int j = refY - refIndent; j <= refY + refIndent; j++) {
                RzwCell cell = getCell(i, j);
                if (cell == null) continue;
                if (cell.allowed) continue;

                tempPoint.x = cell.position.x + cell.position.width / 2.0f;
                tempPoint.y = cell.position.y + cell.position.height / 2.0f;

                // A cell counts as covered only when its center, not any corner, lies within the
                // radius.
                if (tempPoint.distanceTo(zone.center) > zone.radius) continue;

                cell.allowed = true;
            }
        }
    }


    RzwCell getCell(int i, int j) {
        // Returns null for indices outside the grid, so scans around circles near the edges need
        // no clamping.
        if (i < 0) return null;
        if (i > width - 1) return null;
        if (j < 0) return null;
        if (j > height - 1) return null;
        return array[i][j];
    }


    public boolean isAllowed(PointYio point) {
        // Maps the point to a cell by its offset from the bounds origin divided by the cell size;
        // points whose indices fall outside the grid read as not allowed.
        int i = (int) ((point.x - bounds.x) / cellSize);
        int j = (int) ((point.y - bounds.y) / cellSize);
        RzwCell cell = getCell(i, j);
        if (cell == null) return false;
        return cell.allowed;
    }


    private void initArray() {
        cellSize = 0.03f * scale;
        // The +1 adds a cell for the remainder; e.g. bounds of 10 by 5 give scale 5, cellSize
        // 0.15, width 67 and height 34.
        width = (int) (bounds.width / cellSize) + 1;
        height = (int) (bounds.height / cellSize) + 1;
        array = new RzwCell[width][height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                array[i][j] = new RzwCell();
                array[i][j].position.set(bounds.x + i * cellSize, bounds.y + j * cellSize, cellSize, cellSize);
            }
        }
    }


    private void clear() {
        greenZones.clear();
    }


    private void performGreenSimulation() {
        // Each round first separates overlapping pairs, then pulls every circle back inside the
        // bounds.
        for (int j = 0; j < 25; j++) {
            collide(greenZones);
            applyBounds(greenZones);
        }
    }


    private void applyBounds(ArrayList<RzwCircle> list) {
        for (RzwCircle circle : list) {
            applyBounds(circle);
        }
    }


    void applyBounds(RzwCircle rzwCircle) {
        CircleYio circle = rzwCircle.position;
        if (circle.center.x < bounds.x + circle.radius) {
            circle.center.x = bounds.x + circle.radius;
        }
        if (circle.center.x > bounds.x + bounds.width - circle.radius) {
            circle.center.x = bounds.x + bounds.width - circle.radius;
        }
        if (circle.center.y < bounds.y + circle.radius) {
            circle.center.y = bounds.y + circle.radius;
        }
        if (circle.center.y > bounds.y + bounds.height - circle.radius) {
            circle.center.y = bounds.y + bounds.height - circle.radius;
        }
    }


    private void collide(ArrayList<RzwCircle> list) {
        for (int i = 0; i < list.size(); i++) {
            RzwCircle c1 = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                RzwCircle c2 = list.get(j);
                collide(c1, c2);
            }
        }
    }


    private void collide(RzwCircle rzwCircle1, RzwCircle rzwCircle2) {
        CircleYio c1 = rzwCircle1.position;
        CircleYio c2 = rzwCircle2.position;

        // A cheap per-axis test rejects pairs whose centers are farther apart than the summed
        // radii along x or y, before the true distance is computed.
        if (Math.abs(c1.center.x - c2.center.x) > c1.radius + c2.radius) return;
        if (Math.abs(c1.center.y - c2.center.y) > c1.radius + c2.radius) return;

        float distance = c1.center.distanceTo(c2.center);
        // Overlap depth; e.g. radii 1 and 1 at distance 1.5 give depth 0.5, and each circle then
        // moves 0.25 along the line between the centers, leaving them just touching.
        float depth = c1.radius + c2.radius - distance;

        if (depth < 0) return;

        double angle = c1.center.angleTo(c2.center);
        tempPoint.reset();
        tempPoint.relocateRadial(depth / 2.0f, angle);
        c2.center.add(tempPoint);
        tempPoint.multiply(-1);
        c1.center.add(tempPoint);
    }


    private void updateScale() {
        // Scale is the shorter side of the bounds, so circle sizes and cell size both follow it.
        scale = Math.min(bounds.width, bounds.height);
    }


    private void spawnGreenZones() {
        int number = 10;
        float radius = scale * 0.225f;
        // Radii fall by a tenth of 80% of the first radius for each circle; with scale 5 they run
        // 1.125, 1.035 and so on down to 0.315.
        float step = (radius - 0.2f * radius) / number;
        for (int i = 0; i < number; i++) {
            RzwCircle circle = new RzwCircle();
            circle.position.radius = radius;
            circle.position.center.x = bounds.x + random.nextFloat() * bounds.width;
            circle.position.center.y = bounds.y + random.nextFloat() * bounds.height;
            greenZones.add(circle);
            radius -= step;
        }
    }


    private void updateGreenZoneParents() {
        Collections.sort(greenZones);

        for (int i = 0; i < greenZones.size() - 1; i++) {
            RzwCircle circle = greenZones.get(i);
            greenZones.get(i+1).parent = circle;
        }
    }

}
