/*
 * Owns the pool of Transitions backed by the transitions list. On each tick it moves the pool,
 * then every transition in the list. launch draws a fresh or reused Transition from the pool,
 * starts it, and returns it so the caller can poll whether it is done.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class TransitionsManager extends AbstractGameplayManager{

    ObjectPoolYio<Transition> poolTransitions;
    public ArrayList<Transition> transitions;


    public TransitionsManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        transitions = new ArrayList<>();

        initPools();
    }


    private void initPools() {
        poolTransitions = new ObjectPoolYio<Transition>(transitions) {
            @Override
            public Transition createObject() {
                return new Transition(TransitionsManager.this);
            }
        };
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    @Override
    public String encode() {
        // Transitions are not saved; it returns null.
        return null;
    }


    @Override
    public void moveActually() {
        poolTransitions.move();
        moveTransitions();
    }


    @Override
    public void moveVisually() {

    }


    /**
     * The returned transition is what TrafficRoute checks before launching its next leg.
     */
    public Transition launch(Node start, Node finish, float speed, int viewIndex) {
        Transition t = poolTransitions.getFreshObject();
        t.launch(start, finish, speed, viewIndex);
        return t;
    }


    private void moveTransitions() {
        for (Transition transition : transitions) {
            transition.move();
        }
    }


    /**
     * Debug output of the pool's state.
     */
    public void showInConsole() {
        System.out.println();
        System.out.println("TransitionsManager.showInConsole");
        poolTransitions.showInConsole();
    }

}
