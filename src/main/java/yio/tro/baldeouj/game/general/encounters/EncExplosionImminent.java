/*
 * Runs a common, non-hostile encounter as a tree of dialog nodes: the root offers to explore or
 * leave, and exploring either opens a choice of reward or costs one point of damage. Each node
 * pairs a message key with buttons. Each button's reaction launches a sub node, closes the scene
 * or hands out items. The chosen reward is delivered through a final one-button node that wraps
 * the item list.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdSuitcase;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncExplosionImminent extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_explosion_imminent",
                new ButtonData[]{
                        new ButtonData("explore", getExploreReaction()),
                        new ButtonData("leave", getCloseReaction()),
                }
        );
    }


    private Reaction getExploreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The result of check(0.75) picks the branch. On the other branch the failure node
                // is launched first and the single point of damage is applied after it.
                if (check(0.75)) {
                    doLaunchSubNode(getExploreSubNode());
                } else {
                    doLaunchSubNode(getFailedSubNode());
                    objectsLayer.protagonistManager.doApplyDamage(1);
                }
            }
        };
    }


    private EncounterNode getFailedSubNode() {
        return new EncounterNode(
                "enc_explosion_imminent_b1",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction()),
                }
        );
    }


    /**
     * Both reward lists are generated here, while the buttons are built. So each visit rolls a
     * drone and a suitcase, even though only the chosen one reaches the player.
     */
    private EncounterNode getExploreSubNode() {
        return new EncounterNode(
                "enc_explosion_imminent_a1",
                new ButtonData[]{
                        new ButtonData("drone", getSubNodeReaction(getExitNode(generateDroneReward()))),
                        new ButtonData("item_suitcase", getSubNodeReaction(getExitNode(generateSuitcaseReward()))),
                }
        );
    }


    private ArrayList<AbstractItemData> generateDroneReward() {
        ArrayList<AbstractItemData> list = new ArrayList<>();
        IdCapsule idCapsule = new IdCapsule();
        idCapsule.type = ItemType.capsule;
        idCapsule.stack = 1;
        // nextDouble() is in [0, 1), so hp lands in (0.9, 1]. For example, a roll of 0.4 gives 1 -
        // 0.04 = 0.96.
        idCapsule.hp = 1 - YioGdxGame.random.nextDouble() * 0.1;
        idCapsule.variationType = VariationsStorage
                .getInstance()
                .getRandomVariation(YioGdxGame.random, 3)
                .type;
        list.add(idCapsule);
        return list;
    }


    private ArrayList<AbstractItemData> generateSuitcaseReward() {
        ArrayList<AbstractItemData> list = new ArrayList<>();
        IdSuitcase idSuitcase = new IdSuitcase();
        idSuitcase.type = ItemType.suitcase;
        idSuitcase.stack = 1;
        idSuitcase.expectedPrice = 500;
        list.add(idSuitcase);
        return list;
    }


    /**
     * Wraps a reward list into a closing node. The list is copied to a new array while the node is
     * built, so later adds or removes on rewardItems do not change what this button grants.
     */
    private EncounterNode getExitNode(ArrayList<AbstractItemData> rewardItems) {
        return new EncounterNode(
                "enc_explosion_imminent_a2",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(
                                rewardItems.toArray(new AbstractItemData[0])
                        )),
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
