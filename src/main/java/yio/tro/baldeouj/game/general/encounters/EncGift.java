/*
 * Defines a common, non-hostile encounter that offers a gift of resources, which the player may
 * accept or refuse. The gift is rolled once when the root node is built, so refusing simply
 * discards it.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.generation.GenLogistics;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGift extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_gift",
                new ButtonData[]{
                        new ButtonData("accept_gift", getRewardReaction(generateReward())),
                        new ButtonData("refuse", getCloseReaction())
                }
        );
    }


    /**
     * Builds 1 to 3 stacks. Each uses a resource type picked at random from the generated resource
     * array, so repeats are allowed, and an amount up to 49 below that type's stack limit: with a
     * limit of 100 the amount falls between 51 and 100.
     */
    private AbstractItemData[] generateReward() {
        int count = 1 + YioGdxGame.random.nextInt(3);
        AbstractItemData[] result = new AbstractItemData[count];
        ItemType[] resourcesArray = GenLogistics.generateResourcesArray();

        for (int i = 0; i < result.length; i++) {
            ItemType rType = resourcesArray[YioGdxGame.random.nextInt(resourcesArray.length)];
            int amount = ItemSpecs.getStackLimit(rType) - YioGdxGame.random.nextInt(50);
            IdBasic idBasic = new IdBasic(rType, amount);
            result[i] = idBasic;
        }

        return result;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
