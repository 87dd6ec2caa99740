/*
 * Assigns sell and buy prices for each resource to every logistics node. For each of the five
 * resource types, apply places one point at a random spot within the level bounds. A node's price
 * for a resource rises with the squared distance from that point, so nodes near the point get
 * lower prices. Points are drawn from YioGdxGame.random, not parameters.random.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.HashMap;
import java.util.Map;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndLogistics;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class GenLogistics extends AbstractGenWorker{

    public HashMap<ItemType, PointYio> map;


    public GenLogistics(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        map = new HashMap<>();
    }


    @Override
    public void apply(GenParameters parameters) {
        initMap();
        randomizePoints();

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.logistics) continue;

            updateData(node);
        }
    }


    void updateData(Node node) {
        SndLogistics sndLogistics = (SndLogistics) node.data;
        // Distances are measured against 80% of the bound width; at that distance or beyond, the
        // price reaches its maximum.
        float kLim = objectsLayer.gameController.sizeManager.boundWidth * 0.8f;

        for (Map.Entry<ItemType, PointYio> entry : map.entrySet()) {
            PointYio point = entry.getValue();
            ItemType itemType = entry.getKey();

            float distance = point.distanceTo(node.position.center);
            float k = distance / kLim;
            // The squared ratio keeps prices flat near the point; for example, k=0.5 gives factor
            // 0.25, and any k of 1 or more gives 1.
            float factor = Math.min(k*k, 1);

            // cost runs from 0.6 to 2.0; factor 0.25 gives 0.6+0.25*1.4=0.95 to sell and 1.14 to
            // buy.
            float cost = 0.6f + factor * (2f - 0.6f);
            cost = Math.max(cost, 0.2525f);

            sndLogistics.mapSell.put(itemType, cost);
            sndLogistics.mapBuy.put(itemType, 1.2f * cost);
        }
    }


    private void randomizePoints() {
        RectangleYio bounds = getLevelBounds();

        for (PointYio point : map.values()) {
            point.x = bounds.x + YioGdxGame.random.nextFloat() * bounds.width;
            point.y = bounds.y + YioGdxGame.random.nextFloat() * bounds.height;
        }
    }


    private void initMap() {
        // The map is cleared and refilled on every apply, so each generation gets fresh points.
        map.clear();

        ItemType[] resourcesArray = generateResourcesArray();
        for (ItemType itemType : resourcesArray) {
            map.put(itemType, new PointYio());
        }
    }


    public static ItemType[] generateResourcesArray() {
        return new ItemType[] {
                ItemType.resource_bone,
                ItemType.resource_tools,
                ItemType.resource_cherry,
                ItemType.resource_fish,
                ItemType.resource_nails
        };
    }


    private RectangleYio getLevelBounds() {
        return objectsLayer.gameController.sizeManager.levelBounds;
    }

}
