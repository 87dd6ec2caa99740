/*
 * Models a caravan heading to a capital. Robbing fights at strength 10 for the same loot as
 * EncCaravan. Paying 40 through a service reaction starts a human caravan toward the capital node
 * closest to the protagonist's current node.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.PointYio;

public class EncCaravanToCapital extends AbstractEncounter{

    public static final int PRICE = 40;

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_caravan_to_capital",

                new ButtonData("rob",
                        getLaunchBattleReaction(10, getRewardReaction(EncCaravan.generateRobReward(objectsLayer)))
                ),

                new ButtonData(getServiceString("join", PRICE), getJoinReaction()),
                new ButtonData("ignore", getCloseReaction())
        );
    }


    private Reaction getJoinReaction() {
        return getServiceReaction("join", PRICE, new Reaction() {
            @Override
            protected void apply() {
                onJoined();
            }
        });
    }


    private void onJoined() {
        PointYio pos = objectsLayer.protagonistManager.currentNode.position.center;
        // Distance is measured from the center of the current node's position.
        Node closestNode = objectsLayer.worldGraphManager.getClosestNode(pos, NodeType.capital);
        objectsLayer.caravansManager.launchHumanCaravan(closestNode);
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
