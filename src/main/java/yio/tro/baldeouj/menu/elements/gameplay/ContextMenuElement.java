/*
 * A popup list attached to a DialogButton that grows from the button's height to the combined
 * height of its items as it appears. Each load method clears the items and refills them from one
 * source: button data, police station or bar quests, same-country neighbours, or caravan and
 * autopilot destinations. Some load methods add a CmeEmpty placeholder when nothing qualifies, and
 * each then recomputes targetPosition from the items' total height. setDialogButton must be called
 * before any load method, because those methods read dialogButton. Every frame, onMove recomputes
 * the animated rectangle and lays the items out inside it; a press highlights the item under the
 * finger and a release acts on it.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.graph.SndPoliceStation;
import yio.tro.baldeouj.game.general.graph.SpecificNodeData;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class ContextMenuElement extends InterfaceElement<ContextMenuElement> {

    /**
     * localPosition is the animated on-screen rectangle, rebuilt on every move. targetPosition
     * holds the fully open height and its vertical placement.
     */
    public RectangleYio localPosition, targetPosition;
    public DialogButton dialogButton;
    /**
     * True only between a touchDown inside the menu and the next touchUp. It is also cleared on
     * appear and destroy so that a press is not carried across showings.
     */
    public boolean touchedCurrently;
    public ArrayList<AbstractCmeItem> items;


    public ContextMenuElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        localPosition = new RectangleYio();
        targetPosition = new RectangleYio();
        items = new ArrayList<>();
    }


    public void setDialogButton(DialogButton dialogButton) {
        this.dialogButton = dialogButton;
        // Starts as a copy of the button's rectangle; load methods overwrite only its height and
        // y, so x and width stay the button's.
        targetPosition.setBy(dialogButton.getPosition());
    }


    public void loadItems(ButtonData[] buttonDataArray) {
        items.clear();
        for (int i = 0; i < buttonDataArray.length; i++) {
            // Here the button gets translated text, whereas loadCitizenshipItems passes
            // buttonData.key unchanged.
            String key = LanguagesManager.getInstance().getString(buttonDataArray[i].key);
            Reaction reaction = buttonDataArray[i].reaction;
            CmeButton cmeButton = new CmeButton(this, key, reaction);
            items.add(cmeButton);
        }
        updateTargetPosition(calculateOverallTargetHeight());
    }


    public void loadCitizenshipItems(ButtonData buttonData, QuestType questType, SpecificNodeData nodeData) {
        updateLocalPosition();
        items.clear();
        CmeButton cmeButton = new CmeButton(this, buttonData.key, buttonData.reaction);
        items.add(cmeButton);
        // The plain button always comes first; the quest item is added only while getQuest finds
        // no active help_consulate quest.
        if (getObjectsLayer().questsManager.getQuest(QuestType.help_consulate) == null) {
            CmeQuest cmeQuest = new CmeQuest(this, questType, nodeData);
            items.add(cmeQuest);
        }
        updateTargetPosition(calculateOverallTargetHeight());
    }


    public void loadItems(SndPoliceStation station) {
        updateLocalPosition();
        items.clear();
        for (QuestType questType : station.quests) {
            CmeQuest cmeQuest = new CmeQuest(this, questType, station);
            items.add(cmeQuest);
        }
        // A station with no quests gets one placeholder row instead of an empty list.
        if (items.size() == 0) {
            CmeEmpty cmeEmpty = new CmeEmpty(this);
            items.add(cmeEmpty);
        }
        updateTargetPosition(calculateOverallTargetHeight());
    }


    public void loadItems(SndBar bar) {
        updateLocalPosition();
        items.clear();
        for (QuestType questType : bar.quests) {
            CmeQuest cmeQuest = new CmeQuest(this, questType, bar);
            items.add(cmeQuest);
        }
        if (items.size() == 0) {
            CmeEmpty cmeEmpty = new CmeEmpty(this);
            items.add(cmeEmpty);
        }
        updateTargetPosition(calculateOverallTargetHeight());
    }


    public void loadClosedBorderItems() {
        updateLocalPosition();
        items.clear();

        // Only neighbours in the protagonist's own country are listed, in adjacency order.
        final Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        for (int i = 0; i < currentNode.adjacentNodes.size(); i++) {
            final Node node = currentNode.adjacentNodes.get(i);
            if (node.countryId != currentNode.countryId) continue;

            CmeButton cmeButton = new CmeButton(this, node.getFullName(), new Reaction() {
                @Override
                protected void apply() {
                    // The two scenes are destroyed before the transition starts; node is the
                    // per-iteration final, so each button travels to its own neighbour.
                    Scenes.encounter.destroy();
                    Scenes.borderClosedContextMenu.destroy();
                    ContextMenuElement.this.getObjectsLayer().protagonistManager.launchTransition(node);
                }
            });
            items.add(cmeButton);
        }

        updateTargetPosition(calculateOverallTargetHeight());
    }


    public void loadAutopilotItems() {
        updateLocalPosition();
        items.clear();
        // Candidates are checked in a fixed order: capital, bank, workshop, gas station, bar. Each
        // one is shown only if a visited node of that type exists in the current country and is
        // not the current node.
        addInternalCaravanDestinationItem(NodeType.capital, true);
        addInternalCaravanDestinationItem(NodeType.bank, true);
        addInternalCaravanDestinationItem(NodeType.workshop, true);
        addInternalCaravanDestinationItem(NodeType.gas_station, true);
        addInternalCaravanDestinationItem(NodeType.bar, true);
        if (items.size() == 0) {
            CmeEmpty cmeEmpty = new CmeEmpty(this);
            items.add(cmeEmpty);
            Scenes.toast.show("no_valid_target_for_autopilot");
        }
        updateTargetPosition(calculateOverallTargetHeight());
    }


    public void loadCaravanItems() {
        updateLocalPosition();
        items.clear();
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        // Visited capitals from any country except the current node come first, in
        // worldGraphManager order, followed by the current country's workshop, bank and gas
        // station.
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.capital) continue;
            if (node == currentNode) continue;
            if (node.scoutState != ScoutState.visited) continue;
            CmeCaravanDestination cmeCaravanDestination = new CmeCaravanDestination(this, node, false);
            items.add(cmeCaravanDestination);
        }
        addInternalCaravanDestinationItem(NodeType.workshop);
        addInternalCaravanDestinationItem(NodeType.bank);
        addInternalCaravanDestinationItem(NodeType.gas_station);
        if (items.size() == 0) {
            CmeEmpty cmeEmpty = new CmeEmpty(this);
            items.add(cmeEmpty);
            Scenes.toast.show("visit_another_capital");
        }
        updateTargetPosition(calculateOverallTargetHeight());
    }


    private void addInternalCaravanDestinationItem(NodeType nodeType) {
        addInternalCaravanDestinationItem(nodeType, false);
    }


    private void addInternalCaravanDestinationItem(NodeType nodeType, boolean autopilotMode) {
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        int countryId = currentNode.countryId;
        Node destinationNode = getObjectsLayer().worldGraphManager.findVisitedNode(countryId, nodeType);
        // A null result, or the node the protagonist is standing on, adds no item.
        if (destinationNode == null) return;
        if (destinationNode == currentNode) return;
        CmeCaravanDestination cmeCaravanDestination = new CmeCaravanDestination(this, destinationNode, autopilotMode);
        items.add(cmeCaravanDestination);
    }


    /**
     * Sums each item's target height; for example, three items of 0.05 give 0.15.
     */
    private float calculateOverallTargetHeight() {
        float result = 0;
        for (AbstractCmeItem item : items) {
            result += item.getTargetHeight();
        }
        return result;
    }


    private void updateTargetPosition(float overallTargetHeight) {
        targetPosition.height = overallTargetHeight;
        // Centres the open menu vertically on the button: with the button at y 0.4 and height 0.1
        // and a target height of 0.3, y = 0.4 + 0.05 - 0.15 = 0.3.
        targetPosition.y = dialogButton.getPosition().y + dialogButton.getPosition().height / 2 - targetPosition.height / 2;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        updateLocalPosition();
        moveItems();
    }


    private void moveItems() {
        float y;
        float currentHeight;

        // The first pass stacks the items from 0 by their current heights, only to measure the
        // total.
        y = 0;
        for (int i = 0; i < items.size(); i++) {
            AbstractCmeItem currentItem = items.get(i);
            currentItem.updatePosition(y);
            y += currentItem.position.height;
        }

        currentHeight = y;
        // The second pass shifts every item down by half the spare space: a local height of 0.3
        // with items totalling 0.2 moves each item by 0.05. The shift turns negative while the
        // items are taller than the animated rectangle. move runs after the shift.
        y = (localPosition.height - currentHeight) / 2;
        for (int i = 0; i < items.size(); i++) {
            AbstractCmeItem currentItem = items.get(i);
            currentItem.position.y -= y;
            currentItem.move();
        }
    }


    private void updateLocalPosition() {
        RectangleYio ownerPos = dialogButton.getViewPosition();
        localPosition.setBy(ownerPos);
        // Height interpolates with appearFactor: 0 gives the button's height and 1 the target
        // height. For example, a button of 0.1, a target of 0.3 and a factor of 0.5 give 0.2. The
        // result is 95% of the button's width and centred on the button both ways.
        localPosition.height = ownerPos.height + appearFactor.getValue() * (targetPosition.height - ownerPos.height);
        localPosition.width = ownerPos.width * 0.95f;
        localPosition.y = ownerPos.y + ownerPos.height / 2 - localPosition.height / 2;
        localPosition.x = ownerPos.x + ownerPos.width / 2 - localPosition.width / 2;

        // Only the bottom edge is clamped, to 2% of the frame height above the UI frame's bottom.
        if (localPosition.y < Yio.uiFrame.y + Yio.uiFrame.height * 0.02f) {
            localPosition.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.02f;
        }
    }


    /**
     * Returns the first item, in list order, whose rectangle contains the point, or null in the
     * gaps between items.
     */
    private AbstractCmeItem getTouchedItem(PointYio touchPoint) {
        for (AbstractCmeItem item : items) {
            if (item.position.isPointInside(touchPoint)) {
                return item;
            }
        }

        return null;
    }


    @Override
    public boolean touchDown() {
        // The hit area is widened by 1% of the frame height. A touch inside the menu but not on
        // any item is still consumed.
        touchedCurrently = localPosition.isPointInside(currentTouch, Yio.uiFrame.height * 0.01f);
        if (!touchedCurrently) return false;

        AbstractCmeItem item = getTouchedItem(currentTouch);
        if (item == null) return true;
        onTouchDown(item);

        return true;
    }


    private void onTouchDown(AbstractCmeItem item) {
        if (item instanceof CmeButton) {
            CmeButton button = (CmeButton) item;
            // Only these three item kinds get a press highlight; other items react to nothing on
            // press.
            button.selectionEngineYio.applySelection();
        }

        if (item instanceof CmeQuest) {
            CmeQuest cmeQuest = (CmeQuest) item;
            cmeQuest.selectionEngineYio.applySelection();
        }

        if (item instanceof CmeCaravanDestination) {
            CmeCaravanDestination caravanDestination = (CmeCaravanDestination) item;
            caravanDestination.selectionEngineYio.applySelection();
        }
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        // The item is looked up again at the release point, so releasing over a different item
        // acts on that item. The sound plays even when no item is hit.
        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);

        AbstractCmeItem item = getTouchedItem(currentTouch);
        if (item == null) return;
        if (item instanceof CmeButton) {
            CmeButton button = (CmeButton) item;
            button.reaction.perform(menuControllerYio);
        }

        if (item instanceof CmeQuest) {
            // All four quest-source menus are closed first. confirmQuest then receives the node
            // data and quest type before create.
            Scenes.barQuestsContextMenu.destroy();
            Scenes.policeQuestsContextMenu.destroy();
            Scenes.obtainCitizenshipContextMenu.destroy();
            Scenes.consulateDialog.destroy();
            CmeQuest cmeQuest = (CmeQuest) item;
            Scenes.confirmQuest.setNodeData(cmeQuest.nodeData);
            Scenes.confirmQuest.setQuestType(cmeQuest.questType);
            Scenes.confirmQuest.create();
        }

        if (item instanceof CmeCaravanDestination) {
            CmeCaravanDestination caravanDestination = (CmeCaravanDestination) item;
            caravanDestination.onClick();
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderContextMenuElement;
    }


    @Override
    public boolean checkToPerformAction() {
        // Item actions run directly in onClick, so nothing is left for this check to trigger.
        return false;
    }


    @Override
    protected ContextMenuElement getThis() {
        return this;
    }
}
