/*
 * A rare, non-hostile encounter whose root offers three branches, each leading to one follow-up
 * node. "explore" costs the protagonist one point of damage and then ends on a closing node.
 * "fight" leads to a node granting 200 units of the current country's money, and "good_bye" leads
 * to a node granting one envelope. All sub-nodes and both rewards are built eagerly inside
 * createRootNode, not when a button is pressed.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncSpiderInCabin extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_spider_in_cabin",
                new ButtonData[]{
                        new ButtonData("explore", getSubNodeReaction(getA1Node())),
                        new ButtonData("fight", getSubNodeReaction(getFightSubNode())),
                        new ButtonData("good_bye", getSubNodeReaction(getGoodByeNode()))
                }
        );
    }


    /**
     * This runs during createRootNode, so generateMoneyStashReward and its country lookup are
     * evaluated when the root is built, not when the player picks "fight".
     */
    private EncounterNode getFightSubNode() {
        return new EncounterNode(
                "enc_spider_in_cabin_c1",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(generateMoneyStashReward()))
                }
        );
    }


    /**
     * Resolves the money item type from the country the protagonist is in, so the fixed amount of
     * 200 is paid in whatever currency ItemConverter maps that country to.
     */
    private AbstractItemData[] generateMoneyStashReward() {
        ItemType money = ItemConverter.getInstance().getMoney(getCurrentCountryId());
        return new AbstractItemData[]{
                new IdBasic(money, 200)
        };
    }


    private EncounterNode getGoodByeNode() {
        return new EncounterNode(
                "enc_spider_in_cabin_b1",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction(generateSpiderReward()))
                }
        );
    }


    private AbstractItemData[] generateSpiderReward() {
        return new AbstractItemData[]{
                new IdBasic(ItemType.envelope, 1)
        };
    }


    private EncounterNode getA1Node() {
        return new EncounterNode(
                "enc_spider_in_cabin_a1",
                new ButtonData[]{
                        new ButtonData("...", getA1Reaction())
                }
        );
    }


    /**
     * Damage is applied before the next node is launched, so the a2 text appears after the health
     * change.
     */
    private Reaction getA1Reaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.doApplyDamage(1);
                doLaunchSubNode(getA2Node());
            }
        };
    }


    private EncounterNode getA2Node() {
        return new EncounterNode(
                "enc_spider_in_cabin_a2",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
