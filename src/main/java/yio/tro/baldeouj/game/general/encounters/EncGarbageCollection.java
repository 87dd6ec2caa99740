/*
 * Shows one randomly chosen message and a single button that grants one to three random junk
 * items. The message key and the item list are both rolled when the root node is built, so the
 * reward is fixed before the player sees it. getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGarbageCollection extends AbstractEncounter {

    /**
     * Message keys, one of which getMessageKey picks uniformly on each visit.
     */
    private String[] keys = {
            "enc_garbage_collection_a1",
            "enc_garbage_collection_a2",
            "enc_garbage_collection_a3",
            "enc_garbage_collection_a4",
            "enc_garbage_collection_a5",
    };
    /**
     * Pool of item types for generateReward. Each pick is independent, so the same type can appear
     * more than once in one reward.
     */
    private ItemType[] junk = new ItemType[] {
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
            ItemType.suspicious_bottle,
            ItemType.jewelry_locket,
    };

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                getMessageKey(),
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(generateReward()))
                }
        );
    }


    AbstractItemData[] generateReward() {
        // nextInt(3) gives 0 to 2, so n is 1 to 3. For example, a roll of 2 yields three items.
        int n = YioGdxGame.random.nextInt(3) + 1;
        AbstractItemData[] result = new AbstractItemData[n];
        for (int i = 0; i < n; i++) {
            // Each slot draws a uniform index into junk, and ItemDataFactory turns the chosen type
            // into item data.
            result[i] = ItemDataFactory.create(junk[
                    YioGdxGame.random.nextInt(junk.length)
            ]);
        }
        return result;
    }


    private String getMessageKey() {
        return keys[
                YioGdxGame.random.nextInt(keys.length)
        ];
    }

    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
