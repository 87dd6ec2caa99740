/*
 * A pooled route that walks a node path by chaining Transitions, one link at a time. Each repeat
 * tick, once the current transition is ready to be removed, it launches the next one from the
 * first path node to the second and drops the first. The route is ready for removal when fewer
 * than two nodes remain, though its last transition keeps moving under TransitionsManager.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class TrafficRoute implements ReusableYio{

    boolean active;
    ArrayList<Node> path;
    Transition currentTransition;
    int viewIndex;
    RepeatYio<TrafficRoute> repeatLaunchTransition;
    TrafficManager trafficManager;
    float speed;


    public TrafficRoute(TrafficManager trafficManager) {
        this.trafficManager = trafficManager;
        path = new ArrayList<>();
        initRepeats();
    }


    private void initRepeats() {
        repeatLaunchTransition = new RepeatYio<TrafficRoute>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToLaunchNextTransition();
            }
        };
    }


    @Override
    public void reset() {
        viewIndex = -1;
        path.clear();
        currentTransition = null;
        active = false;
        speed = 0;
    }


    void launch(ArrayList<Node> nodes) {
        active = true;
        // Picks one of the submarine view types, 0 to 21, and a speed in [0.8, 1.2) that every
        // transition of this route uses.
        viewIndex = YioGdxGame.random.nextInt(TrafficManager.SUBMARINE_TYPES);
        speed = YioGdxGame.random.nextFloat() * 0.4f + 0.8f;
        path.clear();
        path.addAll(nodes);
    }


    void move() {
        repeatLaunchTransition.move();
    }


    private void checkToLaunchNextTransition() {
        if (!shouldLaunchTransition()) return;
        // A path of one node or none has no link left to travel.
        if (path.size() < 2) return;

        Node node1 = path.get(0);
        Node node2 = path.get(1);
        currentTransition = trafficManager.objectsLayer.transitionsManager.launch(node1, node2, speed, viewIndex);
        // Removes the first match, which is the node at index 0.
        path.remove(node1);
    }


    boolean shouldLaunchTransition() {
        if (currentTransition == null) return true;
        return currentTransition.isReadyToBeRemoved();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return path.size() < 2;
    }

}
