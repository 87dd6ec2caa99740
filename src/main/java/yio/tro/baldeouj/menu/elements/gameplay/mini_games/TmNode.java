/*
 * Reusable node holding a circle position and a link to a graph node; reset clears both so a
 * pooled instance starts empty, and it never asks to be removed.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class TmNode implements ReusableYio {

    public CircleYio position;
    MgeTreasureMapElement element;
    public Node parentNode;


    public TmNode(MgeTreasureMapElement element) {
        this.element = element;
        position = new CircleYio();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    @Override
    public void reset() {
        parentNode = null;
        position.reset();
    }

}
