/*
 * Base for tutorial triggers. ScriptsManager calls check repeatedly while the trigger is active,
 * and calls generateActions once when check first passes. The helpers build anonymous actions that
 * capture a message key or a quest type.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.general.quests.QuestType;

public abstract class SmTrigger {

    protected ObjectsLayer objectsLayer;
    public boolean active; // false once the trigger has fired


    public SmTrigger() {
        objectsLayer = null;
        active = true;
    }


    public abstract boolean check();


    public abstract SmAction[] generateActions();


    // COMMON CHECKS ///////////////////////////////////////////////////////////////////////////////////////////////////
    protected boolean isCurrentNode(NodeType nodeType) {
        // Returns false while the protagonist is moving between nodes, so a node matches only once
        // the protagonist has arrived.
        ProtagonistManager protagonistManager = objectsLayer.protagonistManager;
        if (protagonistManager.isInTransition()) return false;
        return protagonistManager.currentNode.type == nodeType;
    }


    // COMMON ACTIONS //////////////////////////////////////////////////////////////////////////////////////////////////
    protected SmAction getShowMessageAction(final String key) {
        // The returned action has no objectsLayer of its own; ScriptsManager sets it just before
        // apply.
        return new SmAction() {
            @Override
            public void apply() {
                doShowMessage(key);
            }
        };
    }


    protected SmAction getGiveQuestAction(final QuestType questType) {
        return new SmAction() {
            @Override
            public void apply() {
                doGiveQuest(questType);
            }
        };
    }


    public void setObjectsLayer(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }
}
