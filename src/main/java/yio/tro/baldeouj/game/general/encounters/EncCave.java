/*
 * A cave the protagonist can explore or ignore, where exploring rolls one random double and picks
 * one of three outcomes. Below 0.2 (20%) a fight sub node appears, from 0.2 up to 0.8 (60%) a sub
 * node that only closes, and from 0.8 upward (20%) a sub node whose button gives three stacks of
 * one resource.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCave extends AbstractEncounter{


    public EncCave() {

    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_cave",
                new ButtonData("explore", getExploreReaction()),
                new ButtonData("ignore", getCloseReaction())
        );
    }


    private Reaction getExploreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                explore();
            }
        };
    }


    private void explore() {
        double value = YioGdxGame.random.nextDouble();

        // The thresholds are checked in rising order, so a value of 0.5 fails this test and shows
        // enc_cave_a2.
        if (value < 0.2) {
            doLaunchSubNode(new EncounterNode(
                    "enc_cave_a1",
                    new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
            ));
            return;
        }

        if (value < 0.8) {
            doLaunchSubNode(new EncounterNode(
                    "enc_cave_a2",
                    new ButtonData("...", getCloseReaction())
            ));
            return;
        }

        doLaunchSubNode(new EncounterNode(
                "enc_cave_a3",
                new ButtonData("...", getRewardReaction(generateResourcesAwReward()))
        ));
    }


    private AbstractItemData[] generateResourcesAwReward() {
        ItemType[] resources = new ItemType[]{
                ItemType.resource_nails,
                ItemType.resource_bone,
                ItemType.resource_tools,

        };
        // The type is chosen once, so all three stacks share it.
        ItemType itemType = resources[YioGdxGame.random.nextInt(resources.length)];
        int stackLimit = ItemSpecs.getStackLimit(itemType);
        // Each stack is the limit minus nextInt(spread), which puts it between limit - spread + 1
        // and limit: with a limit of 30, spread is 10 and each stack holds 21 to 30. A stack limit
        // of at least 3 keeps spread positive, as nextInt requires.
        int spread = stackLimit / 3;

        return new AbstractItemData[] {
                new IdBasic(itemType, stackLimit - YioGdxGame.random.nextInt(spread)),
                new IdBasic(itemType, stackLimit - YioGdxGame.random.nextInt(spread)),
                new IdBasic(itemType, stackLimit - YioGdxGame.random.nextInt(spread)),
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
