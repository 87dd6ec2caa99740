/*
 * Trigger satisfied when isCurrentNode reports a mini_boss node; its one action shows the mini
 * boss message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.graph.NodeType;

public class TrigMiniBoss extends SmTrigger{
    @Override
    public boolean check() {
        return isCurrentNode(NodeType.mini_boss);
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_mini_boss")
        };
    }
}
