/*
 * Represents one vertex of the world graph. It holds the vertex's position, neighbour list,
 * country, type, scout state and type-specific data, and it animates how the vertex is drawn. The
 * manager calls move on each frame: the node grows in through appearFactor, bounces through the
 * jump engine, then freezes until a transition restarts the jump. A change of scout state is
 * passed on to the manager's links, the appear animation and quest tracking. encode and decode
 * turn the node into an ampersand-separated line that stores coordinates as fractions of the
 * screen width.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class Node implements Encodeable{

    public ScoutState scoutState;
	public ArrayList<Link> links;
	public WorldGraphManager worldGraphManager;
	public int id;
	public String name;
	public CircleYio position;
	public NodeType type;
	public CircleYio selectionPosition;
	public boolean algoFlag;
	public boolean waveFlag;
	/**
	 * Set once the appear animation is complete and the jump has stopped, so move skips the view
	 * updates until doJump clears it.
	 */
	boolean frozen;
	public int countryId;
	/**
	 * Parent pointer written by PathFinder's wave; findWay follows it back from the target to
	 * rebuild a route.
	 */
	public Node algoPointer;							// typical element of linked list
	public ArrayList<Node> adjacentNodes;
	public SelectionEngineYio selectionEngineYio;
	public FactorYio appearFactor;
	public CircleYio viewPosition;
    public CircleYio iconPosition;
	JumpEngineYio jumpEngineYio;
    /**
     * Starts as the manager's shared blank data and is replaced through setType and createData.
     */
    public SpecificNodeData data;
    public String address;


	public Node(WorldGraphManager worldGraphManager, int id) {
		this.worldGraphManager = worldGraphManager;
		this.id = id;
		position = new CircleYio();
		adjacentNodes = new ArrayList<>();
		algoFlag = false;
		waveFlag = false;
		countryId = -1;
		type = NodeType.encounter;
		algoPointer = null;
		selectionEngineYio = new SelectionEngineYio();
		selectionPosition = new CircleYio();
		scoutState = ScoutState.unknown;
		appearFactor = new FactorYio();
		viewPosition = new CircleYio();
        iconPosition = new CircleYio();
        links = new ArrayList<>();
		jumpEngineYio = new JumpEngineYio();
        name = "-";
        data = worldGraphManager.sndBlank;
        frozen = false;
	}


	/**
	 * Selection keeps moving even on a frozen node; the view and icon circles are only recomputed
	 * while the node is unfrozen.
	 */
	void move() {
		moveSelection();
        if (frozen) return;
		appearFactor.move();
		jumpEngineYio.move();
		updateViewPosition();
        updateIconPosition();
        checkToFreeze();
	}


    private void checkToFreeze() {
        if (appearFactor.getValue() < 1) return;
        if (jumpEngineYio.needsToMove) return;
        frozen = true;
    }


    private void updateIconPosition() {
        iconPosition.setBy(viewPosition);
        iconPosition.radius *= 0.7f;
    }


    /**
     * Scales the base radius by appear progress and by one plus the jump value; for example,
     * radius 10, appear 0.5 and jump 0.2 give 10 * 0.5 * 1.2 = 6, and the icon then gets 6 * 0.7 =
     * 4.2.
     */
    private void updateViewPosition() {
		viewPosition.setBy(position);
		viewPosition.radius *= appearFactor.getValue();
		viewPosition.radius *= jumpEngineYio.getValue() + 1;
	}


	public void onTransitionLaunched() {
		doJump();
	}


    public void onTransitionFinished() {
        doJump();
    }


    /**
     * Ignored while a jump is still above zero, so a launch followed quickly by a finish does not
     * restart it; clearing frozen lets move animate the jump.
     */
    private void doJump() {
        if (jumpEngineYio.getValue() > 0) return;
        jumpEngineYio.launch(1, 0.08);
        frozen = false;
    }


    private void moveSelection() {
		if (TouchMode.tmDefault.touchedCurrently) return;
		selectionEngineYio.move();
	}


	public boolean isTouchedBy(PointYio touchPoint) {
		float zoom = worldGraphManager.getCameraController().viewZoomLevel;
		// The hit radius grows with zoom but never drops below four node radii; a radius of 10 at
		// zoom 2 accepts touches within 80.
		return position.center.distanceTo(touchPoint) < position.radius * 4 * Math.max(1, zoom);
	}


    public boolean isCurrentlyVisible() {
        if (scoutState == ScoutState.unknown) return false;
		// The view-frame test uses a margin of ten radii, so a node near the screen edge still
		// counts.
		if (!worldGraphManager.getCameraController().isPointInViewFrame(position.center, position.radius * 10)) {
			return false;
		}
        if (worldGraphManager.objectsLayer.fogManager.isCoveredByFog(viewPosition)) return false;
        return true;
	}


	public boolean isAdjacentTo(NodeType type) {
		for (int i = 0; i < adjacentNodes.size(); i++) {
			Node node = adjacentNodes.get(i);
			if (node.type == type) {
				return true;
			}
		}
		return false;
	}


	public boolean isAdjacentTo(Node anotherNode) {
		return adjacentNodes.contains(anotherNode);
	}


	public boolean isLinkedTo(Node anotherNode) {
		return adjacentNodes.contains(anotherNode);
	}


	/**
	 * Adds each node to the other's list; calling it twice stores duplicates, and unlink removes
	 * only one occurrence from each side.
	 */
	public static void link(Node node1, Node node2) {
		node1.adjacentNodes.add(node2);
		node2.adjacentNodes.add(node1);
	}


	public static void unlink(Node node1, Node node2) {
		node1.adjacentNodes.remove(node2);
		node2.adjacentNodes.remove(node1);
	}


	/**
	 * A node with no neighbours is never at a border.
	 */
	public boolean isAtBorder() {
		for (Node adjacentNode : adjacentNodes) {
			if (adjacentNode.countryId != countryId) return true;
		}
		return false;
	}


	public void onPositionChanged() {
		updateSelectionPosition();
	}


	private void updateSelectionPosition() {
		selectionPosition.setBy(position);
		selectionPosition.radius *= 4;
	}


    public void setScoutState(ScoutState scoutState) {
        setScoutState(scoutState, false);
    }


    /**
     * Without forceMode the state can only advance to a ScoutState value declared later; forceMode
     * allows any change, which decode uses to restore saved states. Setting the current value
     * again does nothing, so listeners fire only on a real change.
     */
    public void setScoutState(ScoutState scoutState, boolean forceMode) {
        if (this.scoutState == scoutState) return;
        if (!forceMode) {
            if (scoutState.ordinal() < this.scoutState.ordinal()) return;
        }
        this.scoutState = scoutState;
        onScoutStateChanged();
    }


    private void onScoutStateChanged() {
        notifyLinksAboutScoutStateChange();
        checkToAppear();
        checkToNotifyAboutBossInAdvance();
        checkForTouristGoal();
    }


    private void checkForTouristGoal() {
        worldGraphManager.objectsLayer.questsManager.onNodeVisited();
    }


    /**
     * A boss or mini boss that becomes known is promoted straight to scouted through
     * setScoutState, which runs onScoutStateChanged a second time.
     */
    private void checkToNotifyAboutBossInAdvance() {
        if (scoutState != ScoutState.known) return;
        if (type != NodeType.boss && type != NodeType.mini_boss) return;
        setScoutState(ScoutState.scouted);
    }


    private void checkToAppear() {
        if (scoutState == ScoutState.unknown) return;
        appearFactor.appear(MovementType.approach, 1);
    }


    public void forceAppearance() {
        if (scoutState == ScoutState.unknown) return;
        appearFactor.setValue(1);
        updateViewPosition();
        updateIconPosition();
    }


    /**
     * Searches only this node's own links list; asking for the node itself prints a message and
     * returns null.
     */
    public Link findLinkLeadingTo(Node targetNode) {
        if (targetNode == this) {
            System.out.println("Node.findLinkLeadingTo: problem, node == this");
            return null;
        }
        for (Link link : links) {
            if (!link.contains(targetNode)) continue;
            return link;
        }
        return null;
    }


    private void notifyLinksAboutScoutStateChange() {
        // Scans every link held by the manager and lets each link that contains this node decide
        // whether to start its animations.
        for (Link link : worldGraphManager.links) {
            if (!link.contains(this)) continue;
            link.checkToLaunchFactors();
        }
    }


	@Override
    public String encode() {
        // Both coordinates are divided by the screen width, and decode multiplies both by it
        // again, so the layout keeps its proportions across screen sizes.
        float relativeX = position.center.x / GraphicsYio.width;
        float relativeY = position.center.y / GraphicsYio.width;
        // Field order is id, country, x, y, type, scout state, name, then the data's own encoding,
        // matching the indices decode reads.
        return id + "&" + countryId + "&" + Yio.roundUp(relativeX) + "&" + Yio.roundUp(relativeY) + "&" + type + "&" + scoutState + "&" + name + "&" + data.encode();
    }


    public void decode(String source) {
        String[] parts = source.split("&");
        id = Integer.valueOf(parts[0]);
        countryId = Integer.valueOf(parts[1]);
        float relativeX = Float.valueOf(parts[2]);
        float relativeY = Float.valueOf(parts[3]);
        // The type is set before data.decode runs, so the saved data is parsed into the object
        // created for this type.
        setType(NodeType.valueOf(parts[4]));
        setScoutState(ScoutState.valueOf(parts[5]), true);
        position.center.set(relativeX * GraphicsYio.width, relativeY * GraphicsYio.width);
        name = parts[6];
        data.decode(parts[7]);
    }


    public void setType(NodeType type) {
        this.type = type;
        onTypeSet();
    }


    public void updateAddress() {
        address = worldGraphManager.gridManager.getAddress(position.center);
    }


    public String getFullName() {
        return getNameAndAddressString();
    }


    public String getNameAndAddressString() {
        return name + " [" + address + "]";
    }


    private void onTypeSet() {
        data = createData();
    }


    /**
     * Types without a case here share the manager's blank data object.
     */
    private SpecificNodeData createData() {
        switch (type) {
            case logistics:return new SndLogistics();
            case workshop:return new SndWorkshop();
            case bar:return new SndBar();
            case checkpoint:return new SndCheckpoint();
            case capital:return new SndCapital();
            case mini_boss:return new SndMiniBoss();
            case boss:return new SndBoss();
            case police_station:return new SndPoliceStation();
            case bazaar: return new SndBazaar();
            case residential: return new SndResidential();
        }
        return worldGraphManager.sndBlank;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "[Node: " + id + " " + type + " " + ItemConverter.getInstance().getColor(countryId) + " " + scoutState + "]";
    }
}
