/*
 * Models a caravan the protagonist can rob, trade with or ignore. Robbing closes the scene, counts
 * a robbery in the statistics and launches a strength-10 battle whose reward list is built up
 * front by generateRobReward. Trading closes the scene and opens the caravan buy scene.
 * generateRobReward is static and takes the objects layer, so EncCaravanToCapital reuses the same
 * loot.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.generation.GenLogistics;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;

public class EncCaravan extends AbstractEncounter{


    public EncCaravan() {
        
    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_caravan",

                new ButtonData("rob", getRobReaction()),
                new ButtonData("trade", getTradeReaction()),
                new ButtonData("ignore", getCloseReaction())
        );
    }


    private Reaction getRobReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                StatisticsWorker.getInstance().onCaravanRobbed();
                float strength = 10.0f;
                // The loot is generated when the reaction runs and is passed into the reward
                // reaction before the battle starts.
                doLaunchBattle(strength, getRewardReaction(generateRobReward(objectsLayer)));
            }
        };
    }


    /**
     * Builds loot in three groups appended in order: 1 to 3 full stacks of the current country's
     * money, 4 to 12 resource stacks and 3 to 6 buyable items. For example, nextInt(3) returning 2
     * gives 3 money stacks, and nextInt(9) returning 0 gives 4 resource stacks.
     */
    public static AbstractItemData[] generateRobReward(ObjectsLayer objectsLayer) {
        int countryId = objectsLayer.protagonistManager.getCurrentCountryData().countryId;
        ArrayList<AbstractItemData> rewards = new ArrayList<>();

        int moneyCount = YioGdxGame.random.nextInt(3) + 1;
        for (int i = 0; i < moneyCount; i++) {
            ItemType money = ItemConverter.getInstance().getMoney(countryId);
            rewards.add(new IdBasic(money, ItemSpecs.getStackLimit(money)));
        }

        ItemType[] resourcesArray = GenLogistics.generateResourcesArray();
        int resourceCount = YioGdxGame.random.nextInt(9) + 4;
        for (int i = 0; i < resourceCount; i++) {
            // Resource types are drawn with replacement, so one type may fill several stacks.
            ItemType resourceType = resourcesArray[YioGdxGame.random.nextInt(resourcesArray.length)];
            double stackLimit = ItemSpecs.getStackLimit(resourceType);
            // Each resource stack is cut by up to 20% of its limit: with a limit of 100 and
            // subValue 0.125, the amount is (int)(100 - 12.5) = 87. Because subValue stays below
            // 0.2, the amount before truncation stays above 80% of the limit.
            double subValue = YioGdxGame.random.nextDouble() * 0.2d;
            int value = (int) (stackLimit - subValue * stackLimit);
            rewards.add(new IdBasic(resourceType, value));
        }

        ItemValidityWorker itemValidityWorker = new ItemValidityWorker(objectsLayer);
        int buyableCount = YioGdxGame.random.nextInt(4) + 3;
        for (int i = 0; i < buyableCount; i++) {
            // Each buyable item is created from a random buyable type and passed through
            // ItemValidityWorker.process before it is added.
            rewards.add(itemValidityWorker.process(ItemDataFactory.create(ItemSpecs.getBuyableType(YioGdxGame.random))));
        }

        return rewards.toArray(new AbstractItemData[0]);
    }


    private Reaction getTradeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                Scenes.caravanBuy.create();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
