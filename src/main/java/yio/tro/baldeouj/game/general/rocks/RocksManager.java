/*
 * Scatters rocks over the level so that they stay clear of the world graph, and saves and restores
 * them as text. spawn first fills a position map with circles covering every node and with chains
 * of small circles along every link. It then places rocks by rejection sampling against that map
 * and adds each placed rock to the map, so later rocks also keep clear of it. Rocks that land
 * outside the allowed area are then thinned at random. tempPoint and tempCircle are scratch values
 * shared by every placement.
 */
package yio.tro.baldeouj.game.general.rocks;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.generation.RedZonesWorker;
import yio.tro.baldeouj.game.general.graph.Link;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class RocksManager extends AbstractGameplayManager{

    public ArrayList<Rock> rocks;
    /**
     * Base rock radius. A scheme's size is scaled against 256, so size 256 gives exactly this
     * radius before the sqrt(2) widening applied during placement.
     */
    public float defRadius = GraphicsYio.width * 0.04f;
    PosMapYio posMapGraph;
    PointYio tempPoint;
    CircleYio tempCircle;
    PmSectorIndex pmSectorIndex;


    public RocksManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        rocks = new ArrayList<>();
        posMapGraph = new PosMapYio(objectsLayer.gameController.sizeManager.levelBounds, GraphicsYio.width * 0.5f);
        tempPoint = new PointYio();
        tempCircle = new CircleYio();
        pmSectorIndex = new PmSectorIndex();
    }


    public void spawn(Random random) {
        rocks.clear();
        double area = objectsLayer.gameController.sizeManager.getArea();
        // The rock budget grows with level area. For example, m = 100 with 4 size values gives 25
        // rounds per size.
        double m = 0.008 * area / Yio.uiFrame.width;
        RockSchemesManager schemesManager = RockSchemesManager.getInstance();
        int[] sizeValues = schemesManager.sizeValues;
        int quantity = ((int) m) / sizeValues.length;

        updatePosMap();

        // Sizes are placed from the last index down. Indexes 0 and 1 get a second placement in
        // each round, so they can receive up to twice as many rocks.
        for (int i = sizeValues.length - 1; i >= 0; i--) {
            for (int j = 0; j < quantity; j++) {
                spawnRock(random, sizeValues[i]);

                if (i < 2) {
                    spawnRock(random, sizeValues[i]);
                }
            }
        }

        cutRocksFromRedZones();
    }


    /**
     * Walks backwards so that removals do not shift entries not yet visited. A rock outside the
     * allowed area is removed with probability radius / defRadius / 2, capped at 1. A rock of
     * radius 1.414 * defRadius is removed about 71% of the time, so larger rocks are cleared more
     * often.
     */
    private void cutRocksFromRedZones() {
        for (int i = rocks.size() - 1; i >= 0; i--) {
            Rock rock = rocks.get(i);
            if (RedZonesWorker.getInstance().isAllowed(rock.position.center)) continue;

            float offset = rock.position.radius / defRadius;
            offset /= 2;
            offset = Math.min(1, offset);

            if (YioGdxGame.random.nextFloat() > offset) continue;

            rocks.remove(rock);
        }
    }


    /**
     * Rebuilt from scratch on each spawn. Node circles go in at double radius, which leaves a
     * margin around each node.
     */
    private void updatePosMap() {
        posMapGraph.clear();

        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;
        for (Node node : nodes) {
            posMapGraph.addObject(new PmCircle(node.position, 2));
        }

        tempCircle.radius = 10 * GraphicsYio.borderThickness;
        ArrayList<Link> links = objectsLayer.worldGraphManager.links;
        for (Link link : links) {
            float d = link.node1.position.center.distanceTo(link.node2.position.center);
            double angle = link.node1.position.center.angleTo(link.node2.position.center);
            float r = tempCircle.radius;
            // tempPoint becomes a step of length r along the link, and n = floor(d / r) circles
            // are laid from node1 onward. For d = 95 and r = 10 that gives 9 circles, at 0, 10,
            // ... 80. PmCircle copies tempCircle, so moving it afterwards leaves the added circles
            // in place.
            tempPoint.reset();
            tempPoint.relocateRadial(r, angle);
            int n = (int) (d/r);

            tempCircle.center.setBy(link.node1.position.center);
            for (int i = 0; i < n; i++) {
                posMapGraph.addObject(new PmCircle(tempCircle));
                tempCircle.center.add(tempPoint);
            }
        }
    }


    private void spawnRock(Random random, int size) {
        RockScheme rockScheme = getRandomScheme(random, size);
        // If no free spot is found the rock is dropped without notice, so spawn can yield fewer
        // rocks than budgeted.
        if (!updateTempCircleForNewRock(random, defRadius * rockScheme.size / 256f)) return;

        Rock rock = new Rock(this);
        rock.scheme = rockScheme;
        rock.position.setBy(tempCircle);
        rocks.add(rock);

        // Registered with a further sqrt(2) margin, so later rocks keep a gap from this one.
        posMapGraph.addObject(new PmCircle(rock.position, Math.sqrt(2)));
    }


    /**
     * Tries up to 500 random centers until one clears every mapped circle. Each center is inset
     * from the level edge by 1.5 times the widened radius. Returns false if none clears, and the
     * angle is set only for an accepted center.
     */
    boolean updateTempCircleForNewRock(Random random, float r) {
        tempCircle.radius = (float) (r * Math.sqrt(2));
        RectangleYio levelBounds = objectsLayer.gameController.sizeManager.levelBounds;
        float offset = tempCircle.radius * 1.5f;

        for (int i = 0; i < 500; i++) {
            tempCircle.center.x = levelBounds.x + offset + random.nextFloat() * (levelBounds.width - 2 * offset);
            tempCircle.center.y = levelBounds.y + offset + random.nextFloat() * (levelBounds.height - 2 * offset);

            if (isTempCircleInCollisionWithGraph()) continue;

            tempCircle.angle = random.nextDouble() * 2 * Math.PI;
            return true;
        }

        return false;
    }


    /**
     * Two circles collide when the distance between centers is less than the sum of their radii.
     * Only the 3x3 block of sectors around the center is scanned, and a null sector at the grid
     * edge is skipped. The cast holds because updatePosMap and spawnRock add only PmCircle objects
     * to this map.
     */
    boolean isTempCircleInCollisionWithGraph() {
        pmSectorIndex.updateByPoint(posMapGraph, tempCircle.center);

        for (int i = pmSectorIndex.x - 1; i <= pmSectorIndex.x + 1; i++) {
            for (int j = pmSectorIndex.y - 1; j <= pmSectorIndex.y + 1; j++) {
                ArrayList<AbstractPmObjectYio> sector = posMapGraph.getSector(i, j);
                if (sector == null || sector.size() == 0) continue;

                for (AbstractPmObjectYio abstractPmObjectYio : sector) {
                    PmCircle pmCircle = (PmCircle) abstractPmObjectYio;
                    float d = pmCircle.circleYio.center.distanceTo(tempCircle.center);
                    if (d < pmCircle.circleYio.radius + tempCircle.radius) return true;
                }
            }
        }

        return false;
    }


    RockScheme getRandomScheme(Random random, int size) {
        RockSchemesManager schemesManager = RockSchemesManager.getInstance();
        ArrayList<RockScheme> list = schemesManager.schemes;
        while (true) {
            RockScheme scheme = list.get(random.nextInt(list.size()));
            if (scheme.size != size) continue;
            return scheme;
        }
    }


    /**
     * Any source shorter than 5 characters leaves the list empty, which covers the "-" that encode
     * writes for no rocks. Entries are split on commas, and entries shorter than 5 characters are
     * skipped.
     */
    public void decode(String source) {
        rocks.clear();
        if (source.length() < 5) return;

        String[] rockStrings = source.split(",");
        for (String rockString : rockStrings) {
            if (rockString.length() < 5) continue;

            Rock rock = new Rock(this);
            rock.decode(rockString);
            rocks.add(rock);
        }
    }


    @Override
    public String encode() {
        // "-" marks an empty list. Otherwise every entry is followed by a comma, including the
        // last one.
        if (rocks.size() == 0) return "-";
        StringBuilder builder = new StringBuilder();

        for (Rock rock : rocks) {
            builder.append(rock.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    @Override
    public void moveActually() {

    }


    @Override
    public void moveVisually() {

    }


    @Override
    public void onAdvancedStuffCreated() {

    }
}
