/*
 * Defines a rare, hostile encounter whose opening dialog offers three choices: fleeing closes the
 * dialog and sends the protagonist back, fighting applies 1 damage and removes the last capsule
 * item before a closing text, and lying low leads to a node whose button grants a batch of basic
 * items. The lie-low node and its reward are built inside createRootNode, so the item batch is
 * already rolled when the dialog opens, not when the button is pressed.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGiantCreature extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_giant_creature",
                new ButtonData[]{
                        new ButtonData("flee", getFleeReaction()),
                        new ButtonData("fight", getFightReaction()),
                        new ButtonData("lie_low", getSubNodeReaction(getLieLowNode())),
                }
        );
    }


    private EncounterNode getLieLowNode() {
        return new EncounterNode(
                "enc_giant_creature_a2",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(generateReward())),
                }
        );
    }


    /**
     * Rolls between 3 and 6 items, since nextInt(4) yields 0 to 3. Each slot is filled on its own,
     * so the same type can appear more than once.
     */
    private AbstractItemData[] generateReward() {
        int count = 3 + YioGdxGame.random.nextInt(4);
        AbstractItemData[] result = new AbstractItemData[count];

        for (int i = 0; i < result.length; i++) {
            AbstractItemData basicItem = generateBasicItem();
            result[i] = basicItem;
        }

        return result;
    }


    /**
     * Draws uniformly over every ItemType and retries until the factory returns an IdBasic, so the
     * loop only ends once such a type is drawn.
     */
    private AbstractItemData generateBasicItem() {
        while (true) {
            AbstractItemData item = ItemDataFactory.create(ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)]);
            if (item instanceof IdBasic) return item;
        }
    }


    private Reaction getFightReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.protagonistManager.doApplyDamage(1);
                doKillOneDrone();
                doLaunchSubNode(getFightNode());
            }
        };
    }


    /**
     * Scans the protagonist's items from the end and removes the first capsule it meets, which is
     * the last one in the list, then reports it and stops. With no capsule the list is left
     * unchanged and nothing is said.
     */
    private void doKillOneDrone() {
        ArrayList<AbstractItemData> items = objectsLayer.protagonistManager.items;
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = items.get(i);
            if (itemData.type != ItemType.capsule) continue;
            items.remove(itemData);
            say("drone_killed");
            break;
        }
    }


    private EncounterNode getFightNode() {
        return new EncounterNode(
                "enc_giant_creature_a1",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction()),
                }
        );
    }


    private Reaction getFleeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
