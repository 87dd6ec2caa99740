/*
 * Common loot encounter. Explore hands over a reward list that is generated once, when the root
 * node is built; ignore closes. generateReward mixes 2 to 5 near-full stacks of random resources
 * with 5 to 9 single junk items, then trims the list to at most nine entries.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.generation.GenLogistics;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBattleAftermath extends AbstractEncounter{


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_battle_aftermath", new ButtonData[]{
                new ButtonData("explore", getRewardReaction(generateReward())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private AbstractItemData[] generateReward() {
        ArrayList<IdBasic> list = new ArrayList<>();
        ItemType[] resources = GenLogistics.generateResourcesArray();
        // nextInt(4) yields 0 to 3, so there are 2 to 5 resource stacks. The same resource can be
        // drawn more than once.
        int amount = 2 + YioGdxGame.random.nextInt(4);
        while (amount > 0) {
            amount--;
            ItemType id = resources[YioGdxGame.random.nextInt(resources.length)];
            int stackLimit = ItemSpecs.getStackLimit(id);
            // Quantity is the stack limit minus 0 to 49. With a limit of 100 it falls between 51
            // and 100.
            int quantity = stackLimit - YioGdxGame.random.nextInt(50);
            list.add(new IdBasic(id, quantity));
        }

        ItemType[] junk = new ItemType[] {
                ItemType.junk_fried_fish,
                ItemType.junk_ancient_coin,
                ItemType.junk_gear,
                ItemType.junk_ring,
                ItemType.junk_battery,
                ItemType.junk_tape,
                ItemType.junk_washer,
                ItemType.junk_resistor,
                ItemType.junk_trident,
                ItemType.junk_chimaera_tooth,
                ItemType.junk_hammer,
                ItemType.junk_crystal_purple,
                ItemType.junk_crystal_green,
                ItemType.junk_crystal_cyan,
                ItemType.junk_knife,
                ItemType.junk_flashlight,
                ItemType.junk_compass,
                ItemType.junk_nail,
                ItemType.broken_mini_game,
                ItemType.broken_calculator,
                ItemType.broken_key,
                ItemType.broken_scissors,
                ItemType.broken_hammer,
                ItemType.broken_bottle,
        };
        // Adds 5 to 9 junk items of quantity one, drawn from the table above with repeats allowed.
        amount = 5 + YioGdxGame.random.nextInt(5);
        while (amount > 0) {
            amount--;
            ItemType id = junk[YioGdxGame.random.nextInt(junk.length)];
            list.add(new IdBasic(id, 1));
        }

        // Caps the reward at nine entries by dropping from the end, so junk goes first. For
        // example, 4 resources plus 7 junk gives 11, and the last 2 junk items are removed. The
        // smallest total, 2 plus 5, is never trimmed.
        while (list.size() > 9) {
            list.remove(list.get(list.size() - 1));
        }

        return list.toArray(new AbstractItemData[0]);
    }
}
