/*
 * Base for messages shown on the protagonist's PDA. The constructor assigns a random author and a
 * random view variant, and sets a lifetime of 20 and an id of -1. Callers then set the type and
 * call populateSpecificData. A subclass fills its fields from the world graph, usually storing a
 * node's id, and builds its text by replacing placeholders in the localized "pda_" + type +
 * viewIndex template. Saved form: "type timeLeft viewIndex authorId id" + "!" + subclass data.
 * decode restores both halves and then rebuilds the display string.
 */
package yio.tro.baldeouj.game.general.protagonist;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.menu.LanguagesManager;

public abstract class AbstractPdaMessage {

    PdaManager manager;
    public String string;
    public int viewIndex;
    public int authorId;
    public int timeLeft;
    public int id;
    PdaMessageType type;
    protected ArrayList<Node> tempNodes;


    /**
     * getViewDiversity is called here through updateViewIndex, before the subclass constructor
     * runs. Its overrides can therefore only return constants, and they do. The type is still null
     * at this point.
     */
    public AbstractPdaMessage(PdaManager manager) {
        this.manager = manager;
        authorId = manager.objectsLayer.adventurersManager.getRandomAdventurer().id;
        updateViewIndex();
        timeLeft = 20;
        type = null;
        tempNodes = new ArrayList<>();
        id = -1;
    }


    /**
     * Avoids repeating the previous message's view variant only when that message is of type
     * nothing. It draws up to 42 times and keeps the last draw. With a diversity of 1, the single
     * index 0 is always used.
     */
    private void updateViewIndex() {
        AbstractPdaMessage lastMessage = manager.getLastMessage();
        int oldViewIndex = (lastMessage == null || lastMessage.type != PdaMessageType.nothing) ? -1 : lastMessage.viewIndex;
        for (int i = 0; i < 42; i++) {
            viewIndex = YioGdxGame.random.nextInt(getViewDiversity());
            if (viewIndex != oldViewIndex) break;
        }
    }


    /**
     * Anonymous messages get a "<hidden>" prefix. Others look up the author's name by authorId, so
     * that adventurer must still exist, including after decode.
     */
    void updateString() {
        if (isAnonymous()) {
            string = "<hidden>: " + generateMessage();
            return;
        }
        string = "[" + getObjectsLayer().adventurersManager.getAdventurer(authorId).name + "]: " + generateMessage();
    }


    /**
     * The key joins the type name directly with the variant number. For variant 2 the key is the
     * type name with "2" appended after "pda_".
     */
    protected String getRawMessage() {
        return LanguagesManager.getInstance().getString("pda_" + type + viewIndex);
    }


    public abstract void populateSpecificData();


    public abstract int getViewDiversity();


    public abstract boolean isAnonymous();


    /**
     * A message is due for removal only after timeLeft goes below zero. Starting from 20, that
     * needs 21 decrements of one.
     */
    public boolean isReadyToBeRemoved() {
        return timeLeft < 0;
    }


    private String encodeBasicStuff() {
        return type + " " + timeLeft + " " + viewIndex + " " + authorId + " " + id;
    }


    protected abstract String encodeSpecificStuff();


    protected abstract void decodeSpecificStuff(String targetString);


    public String encode() {
        return encodeBasicStuff() + "!" + encodeSpecificStuff();
    }


    /**
     * Splits on "!", so neither the basic fields nor the subclass data may contain that character.
     * Subclasses encode data without "!".
     */
    public void decode(String encodedString) {
        String[] split = encodedString.split("!");
        decodeBasicStuff(split[0]);
        decodeSpecificStuff(split[1]);
        updateString();
    }


    private void decodeBasicStuff(String basicStuffEncodedString) {
        String[] split = basicStuffEncodedString.split(" ");
        type = PdaMessageType.valueOf(split[0]);
        timeLeft = Integer.valueOf(split[1]);
        viewIndex = Integer.valueOf(split[2]);
        authorId = Integer.valueOf(split[3]);
        id = Integer.valueOf(split[4]);
    }


    public void setType(PdaMessageType type) {
        this.type = type;
    }


    protected ObjectsLayer getObjectsLayer() {
        return manager.objectsLayer;
    }


    protected abstract String generateMessage();


    /**
     * The caller must make sure tempNodes is not empty first, because nextInt(0) throws.
     */
    protected Node getRandomTempNode() {
        return tempNodes.get(YioGdxGame.random.nextInt(tempNodes.size()));
    }


    protected void updateTempNodes(NodeType nodeType) {
        tempNodes.clear();
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.type != nodeType) continue;
            tempNodes.add(node);
        }
    }


    /**
     * Prefers encounter nodes that are not yet visited. If every one has been visited, it reloads
     * all encounter nodes. It returns null only when the graph has no encounter nodes at all.
     */
    protected Node getDangerousNode() {
        updateTempNodes(NodeType.encounter);
        for (int j = tempNodes.size() - 1; j >= 0; j--) {
            Node node = tempNodes.get(j);
            if (node.scoutState == ScoutState.visited) {
                tempNodes.remove(node);
            }
        }
        if (tempNodes.size() == 0) {
            updateTempNodes(NodeType.encounter);
        }
        if (tempNodes.size() == 0) return null;
        return getRandomTempNode();
    }
}
