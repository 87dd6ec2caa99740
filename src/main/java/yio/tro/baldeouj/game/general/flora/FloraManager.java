/*
 * Places plants along the sides of rock outlines and animates them. spawn walks every rock's
 * scheme shapes, skipping those with positive height, and picks one group type per shape. It
 * converts each side into world coordinates in the shared line and may scatter several plants
 * across it, each leaning away from the side at a random angle. Most plants get one deviation from
 * a fixed pool, so plants sharing one sway in unison. move advances every deviation on each call
 * but the plants only on every other call.
 */
package yio.tro.baldeouj.game.general.flora;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.rocks.Rock;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockShape;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;

public class FloraManager {

    FpType[] crystals;
    /**
     * Fixed pool of 20 shared sway offsets, also handed to eggs by EggsManager.
     */
    ArrayList<FloraDeviation> deviations;
    FpType[] flowerTypes;
    FloraGroupType[] groupTypes;
    ObjectsLayer objectsLayer;
    public ArrayList<FloraPlant> plants;
    /**
     * Scratch segment for the current shape side, overwritten for each side.
     */
    LineYio line;
    PointYio tempPoint;
    float defLength;
    /**
     * Center of the scheme's unit space; scheme points are measured relative to it.
     */
    PointYio middleSchemePoint;
    boolean skipPlantsMovement;


    public FloraManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        plants = new ArrayList<>();
        line = new LineYio();
        tempPoint = new PointYio();
        defLength = GraphicsYio.width * 0.012f;
        middleSchemePoint = new PointYio();
        middleSchemePoint.set(0.5, 0.5);
        skipPlantsMovement = false;

        initTypes();
        initDeviations();
    }


    private void initTypes() {
        // Weighted pool: 11 basic grass, 7 bulbs, 2 flowers, 1 crystals and 1 mushrooms out of 22
        // entries.
        groupTypes = new FloraGroupType[]{
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.basic_grass,
                FloraGroupType.bulbs,
                FloraGroupType.bulbs,
                FloraGroupType.bulbs,
                FloraGroupType.bulbs,
                FloraGroupType.bulbs,
                FloraGroupType.bulbs,
                FloraGroupType.bulbs,
                FloraGroupType.flowers,
                FloraGroupType.flowers,
                FloraGroupType.crystals,
                FloraGroupType.mushrooms
        };

        flowerTypes = new FpType[]{
                FpType.flower1,
                FpType.flower2,
                FpType.flower3
        };

        crystals = new FpType[]{
                FpType.crystal1,
                FpType.crystal4
        };
    }


    private void initDeviations() {
        int num = 20;
        deviations = new ArrayList<>();
        FloraDeviation deviation;
        for (int i = 0; i < num; i++) {
            deviation = new FloraDeviation();
            // Sway reaches at most 0.75 of the base plant length from the bounds center.
            deviation.setRadius(0.75f * defLength);
            deviations.add(deviation);
        }
    }


    public void move() {
        moveDeviations();
        movePlants();
    }


    private void moveDeviations() {
        for (FloraDeviation deviation : deviations) {
            deviation.move();
        }
    }


    private void movePlants() {
        // Toggled on each call, so plants update only every second call, while the deviations
        // still run every call.
        skipPlantsMovement = !skipPlantsMovement;
        if (skipPlantsMovement) return;
        for (FloraPlant plant : plants) {
            plant.move();
        }
    }


    public void spawn() {
        plants.clear();
        for (Rock rock : objectsLayer.worldGraphManager.rocksManager.rocks) {
            for (RockShape shape : rock.scheme.shapes) {
                // Shapes with positive height get no plants.
                if (shape.height > 0) continue;
                // One group type per shape, so all sides of a shape grow the same family.
                FloraGroupType floraGroupType = getRandomGroupType();
                // Side i joins point i to point i+1, with the last point wrapping to the first.
                for (int i = 0; i < shape.points.size(); i++) {
                    updateLineByShapeSide(rock, shape, i);
                    spawnOnSide(floraGroupType);
                }
            }
        }
    }


    private FloraGroupType getRandomGroupType() {
        return groupTypes[YioGdxGame.random.nextInt(groupTypes.length)];
    }


    private void spawnOnSide(FloraGroupType floraGroupType) {
        Random random = YioGdxGame.random;
        // About 45 percent of sides get no plants.
        if (random.nextDouble() > 0.45) return;
        // The upper bound grows with side length in hundredths of screen width; e.g. a side 0.05
        // of the width gives 5, then nextInt(5) yields 0 to 4, capped by the group maximum.
        int quantity = (int) (line.length / GraphicsYio.width * 100);
        // This guard is needed because nextInt(0) would throw.
        if (quantity == 0) return;
        quantity = Math.min(getMaxQuantity(floraGroupType), random.nextInt(quantity));
        if (quantity == 0) return;
        PointYio pointYio = new PointYio();
        float k;
        for (int i = 0; i < quantity; i++) {
            // k in [0.1, 0.9) keeps plants away from the side's ends.
            k = 0.1f + 0.8f * random.nextFloat();
            pointYio.setBy(line.start);
            pointYio.x += k * (line.finish.x - line.start.x);
            pointYio.y += k * (line.finish.y - line.start.y);
            // Perpendicular to the side, plus up to ±0.9 radians of tilt.
            double a = line.angle + Math.PI / 2 + (random.nextDouble() * 2 - 1) * 0.9;
            spawnPlant(floraGroupType, pointYio, a);
        }
    }


    void spawnPlant(FloraGroupType floraGroupType, PointYio pointYio, double a) {
        FloraPlant floraPlant = new FloraPlant(this);
        floraPlant.type = getRandomFpType(floraGroupType);
        floraPlant.line.setStart(pointYio);
        float len = getPlantSize(floraGroupType);
        tempPoint.setBy(pointYio);
        tempPoint.relocateRadial(len, a);
        floraPlant.line.setFinish(tempPoint);
        floraPlant.line.setThickness(GraphicsYio.width * 0.0025f);
        // The deviation is linked before onSpawned, which copies the line into viewLine.
        checkToLinkDeviation(floraPlant, floraGroupType);

        plants.add(floraPlant);
        floraPlant.onSpawned();
    }


    float getPlantSize(FloraGroupType floraGroupType) {
        // Base length scaled by 1 + 0.4·Yio.getRTSV(); flowers become 1.6 times and crystals 1.1
        // times longer, and other groups stay unchanged.
        float len = (1 + 0.4f * Yio.getRTSV()) * defLength;
        switch (floraGroupType) {
            case flowers:
                len *= 1.6f;
                break;
            case crystals:
                len *= 1.1f;
                break;
        }
        return len;
    }


    private void checkToLinkDeviation(FloraPlant floraPlant, FloraGroupType floraGroupType) {
        switch (floraGroupType) {
            // Every group except crystals gets a sway offset; crystals stay rigid.
            default:
                floraPlant.setDeviation(getRandomDeviation());
                break;
            case crystals:
                break;
        }
    }


    int getMaxQuantity(FloraGroupType floraGroupType) {
        switch (floraGroupType) {
            // Bulbs and flowers fall to the default of 6.
            default:
                return 6;
            case basic_grass:
                return 10;
            case crystals:
                return 2;
            case mushrooms:
                return 4;
        }
    }


    FpType getRandomFpType(FloraGroupType floraGroupType) {
        switch (floraGroupType) {
            // Every current group has its own case, so this branch is reached only by a group
            // without one, and it returns a null type.
            default:
                System.out.println("FloraManager.getRandomFpType");
                return null;
            case basic_grass:
                return FpType.basic_grass1;
            case crystals:
                return getRandomTypeFromArray(crystals);
            case flowers:
                return getRandomTypeFromArray(flowerTypes);
            case bulbs:
                return FpType.flora_bulb;
            case mushrooms:
                return FpType.mushroom;
        }
    }


    FpType getRandomTypeFromArray(FpType[] types) {
        return types[YioGdxGame.random.nextInt(types.length)];
    }


    FloraDeviation getRandomDeviation() {
        return deviations.get(YioGdxGame.random.nextInt(deviations.size()));
    }


    void updateLineByShapeSide(Rock rock, RockShape rockShape, int currentIndex) {
        ArrayList<PointYio> points = rockShape.points;
        // Wraps the last index to 0 to close the polygon.
        int i1 = currentIndex + 1 == points.size() ? 0 : currentIndex + 1;
        updateTempPointBySchemePoint(rock, points.get(currentIndex));
        line.setStart(tempPoint);
        updateTempPointBySchemePoint(rock, points.get(i1));
        line.setFinish(tempPoint);
    }


    void updateTempPointBySchemePoint(Rock rock, PointYio schemePoint) {
        float d = middleSchemePoint.distanceTo(schemePoint);
        double a = middleSchemePoint.angleTo(schemePoint);
        tempPoint.setBy(rock.position.center);
        // Maps a scheme point to the world: its offset from the scheme center is scaled by twice
        // the rock radius and rotated by the rock angle. E.g. scheme point (1, 0.5) lies 0.5 from
        // the middle at angle 0, so it lands one rock radius from the rock center at the rock's
        // angle.
        tempPoint.relocateRadial(2 * d * rock.position.radius, rock.position.angle + a);
    }
}
