/*
 * Trigger gated on the scripts manager's helloFlag that returns a sequence of actions: messages, a
 * camera move, and a quest handover. The camera step picks the neighbour of the protagonist's
 * current node closest to the centre of the level bounds and zooms in on it. The final_boss quest
 * is given directly and then removed from the police station of the player's current country, so
 * it is no longer in that station's quest list.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndPoliceStation;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class TrigHelloHowToPlay extends SmTrigger{
    @Override
    public boolean check() {
        return objectsLayer.scriptsManager.helloFlag;
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_hello_hp"),
                createFocusAction(),
                getShowMessageAction("tut_hello_tap"),
                getShowMessageAction("tut_what_to_do"),
                getGiveQuestAction(QuestType.final_boss),
                createRemoveQuestFromPoliceStationAction()
        };
    }


    private SmAction createRemoveQuestFromPoliceStationAction() {
        return new SmAction() {
            @Override
            public void apply() {
                // The station is looked up in the country the protagonist currently stands in, by
                // node type and country id.
                int playerCountryId = objectsLayer.protagonistManager.getCurrentCountryData().countryId;
                Node psNode = objectsLayer.worldGraphManager.getNode(NodeType.police_station, playerCountryId);
                // The cast relies on a police_station node's data being a SndPoliceStation.
                SndPoliceStation policeStation = (SndPoliceStation) psNode.data;
                policeStation.quests.remove(QuestType.final_boss);
            }
        };
    }


    SmAction createFocusAction() {
        return new SmAction() {
            @Override
            public void apply() {
                Node node = pickAdjacentNode();
                // With no adjacent nodes there is no target, so the camera is left unchanged.
                if (node == null) return;

                CameraController ctrl = objectsLayer.gameController.cameraController;
                ctrl.setTargetZoomLevel(ctrl.zoomMinimum);
                ctrl.focusOnPoint(node.position.center);
                ctrl.applySlowDown(1000);
            }
        };
    }


    /**
     * Returns the neighbour of the current node nearest the centre of levelBounds, or null when
     * there are no neighbours; on equal distances the first node found is kept.
     */
    Node pickAdjacentNode() {
        RectangleYio targetRect = objectsLayer.gameController.sizeManager.levelBounds;
        PointYio p = new PointYio();
        p.x = targetRect.x + targetRect.width/2;
        p.y = targetRect.y + targetRect.height/2;

        Node pickedNode = null;
        // bestDist starts at 0 but is never compared before pickedNode is set, because the first
        // node always wins through the null check.
        float bestDist = 0;
        float d;

        for (Node node : objectsLayer.protagonistManager.currentNode.adjacentNodes) {
            d = node.position.center.distanceTo(p);
            // Example: neighbours at distances 5, 3, 3 give the second node; 5 is taken first, 3 <
            // 5 replaces it, and the third 3 is not strictly less.
            if (pickedNode == null || d < bestDist) {
                pickedNode = node;
                bestDist = d;
            }
        }

        return pickedNode;
    }
}
