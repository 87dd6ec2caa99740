/*
 * Owns the pool of caravans and drives them each frame: it moves the pool, lets a repeat timer
 * launch a caravan between two random capitals, moves every caravan and keeps the camera on the
 * human caravan. The human caravan is launched from the protagonist's node at game speed 2. Each
 * segment it starts casts player sight, marks fog, passes the protagonist's time and, when
 * disguised, costs one fuel. Reaching the end teleports the protagonist to the finish and restores
 * speed 1.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class CaravansManager extends AbstractGameplayManager {

    public ArrayList<Caravan> caravans;
    ObjectPoolYio<Caravan> poolCaravans;
    public Caravan humanCaravan; // protagonist gets on it
    ArrayList<Node> tempNodes;
    RepeatYio<CaravansManager> repeatLaunchRandom;


    public CaravansManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        caravans = new ArrayList<>();
        tempNodes = new ArrayList<>();

        initPools();
        initRepeats();
    }


    private void initRepeats() {
        repeatLaunchRandom = new RepeatYio<CaravansManager>(this, 600) {
            @Override
            public void performAction() {
                parent.launchRandomCaravan();
            }
        };
    }


    private void initPools() {
        poolCaravans = new ObjectPoolYio<Caravan>(caravans) {
            @Override
            public Caravan createObject() {
                return new Caravan(CaravansManager.this);
            }
        };
    }


    @Override
    public void onAdvancedStuffCreated() {
        // Empties the caravan list and forgets the human caravan, so no caravan carries over.
        poolCaravans.clearExternalList();
        humanCaravan = null;
    }


    @Override
    public void moveActually() {
        poolCaravans.move();
        repeatLaunchRandom.move();
        moveCaravans();
        checkToFocusOnHumanCaravan();
    }


    void onCaravanReachedEnd(Caravan caravan) {
        if (caravan == humanCaravan) {
            objectsLayer.protagonistManager.teleportTo(caravan.finish, true);
            objectsLayer.gameController.speedManager.setCurrentSpeed(1);
            // Clearing humanCaravan stops the camera following and ends the per-segment effects
            // for this caravan.
            humanCaravan = null;
        }
    }


    void onTransitionStarted(Caravan caravan) {
        // Invoked from Caravan.launchTransition after node1 is set, so node1 is the node being
        // left.
        if (caravan == humanCaravan && caravan.node1 != null) {
            // human caravan unveils surroundings
            objectsLayer.scoutingManager.castPlayerSight(caravan.node1);

            // it also affects fog of war
            objectsLayer.fogManager.onVisited(caravan.node1);

            // time passes for protagonist
            objectsLayer.protagonistManager.onTimePassed();

            // disguised caravan consumes fuel
            if (caravan.disguisedAsProtagonist) {
                objectsLayer.protagonistManager.subtractItems(ItemType.fuel, 1);
            }
        }
    }


    private void checkToFocusOnHumanCaravan() {
        if (humanCaravan == null) return;
        CameraController cameraController = objectsLayer.gameController.cameraController;
        cameraController.focusOnPoint(humanCaravan.head);
        // Runs every frame, so the camera keeps following the head at zoomMinimum until the
        // caravan finishes.
        cameraController.setTargetZoomLevel(cameraController.zoomMinimum);
    }


    public void launchHumanCaravan(Node targetNode) {
        Node currentNode = objectsLayer.protagonistManager.currentNode;
        // Wagon count is 3, 4 or 5.
        int size = YioGdxGame.random.nextInt(3) + 3;
        // Assigned before launch, so onTransitionStarted, which launch calls, already treats this
        // as the human caravan and casts sight at the start node.
        humanCaravan = poolCaravans.getFreshObject();
        humanCaravan.launch(currentNode, targetNode, size);

        objectsLayer.protagonistManager.cnIndicator.destroy();
        objectsLayer.gameController.speedManager.setCurrentSpeed(2);
    }


    public void disguiseHumanCaravanAsProtagonist() {
        // Requires a running human caravan; humanCaravan is null otherwise.
        humanCaravan.setDisguisedAsProtagonist(true);
    }


    public void launchCaravanManually(ColorYio color1, ColorYio color2) {
        // The colors map to country ids, whose capitals become the start and the finish.
        int id1 = ItemConverter.getInstance().getCountryId(color1);
        int id2 = ItemConverter.getInstance().getCountryId(color2);
        Node node1 = objectsLayer.worldGraphManager.getNode(NodeType.capital, id1);
        Node node2 = objectsLayer.worldGraphManager.getNode(NodeType.capital, id2);
        int size = YioGdxGame.random.nextInt(3) + 3;
        poolCaravans.getFreshObject().launch(node1, node2, size);
    }


    private void launchRandomCaravan() {
        updateTempNodesAsCapitals();
        Node cn1 = tempNodes.get(YioGdxGame.random.nextInt(tempNodes.size()));
        // The first pick is removed so the second is a different capital; this needs at least two
        // capitals, because Random.nextInt rejects a zero bound.
        tempNodes.remove(cn1);
        Node cn2 = tempNodes.get(YioGdxGame.random.nextInt(tempNodes.size()));
        int size = YioGdxGame.random.nextInt(3) + 3;
        poolCaravans.getFreshObject().launch(cn1, cn2, size);
    }


    private void updateTempNodesAsCapitals() {
        tempNodes.clear();
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.capital) continue;
            tempNodes.add(node);
        }
    }


    private void moveCaravans() {
        for (int i = 0; i < caravans.size(); i++) {
            Caravan caravan = caravans.get(i);
            caravan.move();
        }
    }


    @Override
    public String encode() {
        return null;
    }


    @Override
    public void moveVisually() {

    }
}
