/*
 * A rare, non-hostile power plant encounter. Exploring finds a macroprocessor with a 66% chance,
 * which the luck and unluck buffs override; otherwise a node with the standard reward follows.
 * Taking the macroprocessor costs one damage during the escape and then grants it as the reward,
 * while ignoring it just closes the encounter.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAbandonedPowerPlant extends AbstractEncounter{

    public EncAbandonedPowerPlant() {

    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_abandoned_power_planet",
                new ButtonData[]{
                        new ButtonData(
                                "explore",
                                getExploreReaction()
                        ),
                        new ButtonData(
                                "ignore",
                                getCloseReaction()
                        )
                }
        );
    }


    /**
     * The outcome is rolled when the button is pressed, so every explore gets its own check.
     */
    private Reaction getExploreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (check(0.66)) {
                    // macroprocessor found
                    doLaunchSubNode(getMacroprocessorNode());
                } else {
                    // usual reward
                    doLaunchSubNode(getUsualRewardNode());
                }
            }
        };
    }


    /**
     * getRewardReaction() generates the standard reward as this node is built, which is right
     * after the roll.
     */
    private EncounterNode getUsualRewardNode() {
        return new EncounterNode(
                "enc_abandoned_power_planet_a3",
                new ButtonData[]{
                        new ButtonData("...", getRewardReaction())
                }
        );
    }


    private EncounterNode getMacroprocessorNode() {
        return new EncounterNode(
                "enc_abandoned_power_planet_a1",
                new ButtonData[]{
                        new ButtonData("take", getSubNodeReaction(getTakeNode())),
                        new ButtonData("ignore", getSubNodeReaction(getIgnoreNode()))
                }
        );
    }


    private EncounterNode getTakeNode() {
        return new EncounterNode(
                "enc_abandoned_power_planet_b1",
                new ButtonData[]{
                        new ButtonData("...", getEscapeReaction())
                }
        );
    }


    /**
     * The damage is applied when the take node's button is pressed, before the reward node
     * appears. The macroprocessor reward is created at that point too, and a red magnet can still
     * add a capsule if a battle was fought earlier.
     */
    private Reaction getEscapeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.doApplyDamage(1);
                doLaunchSubNode(new EncounterNode(
                        "enc_abandoned_power_planet_b2",
                        new ButtonData[]{
                                new ButtonData("...", getRewardReaction(generateMacroprocessor()))
                        }
                ));
            }
        };
    }


    /**
     * A reward array holding one newly created macroprocessor item.
     */
    private AbstractItemData[] generateMacroprocessor() {
        return new AbstractItemData[]{
                ItemDataFactory.create(ItemType.macroprocessor)
        };
    }


    private EncounterNode getIgnoreNode() {
        return new EncounterNode(
                "enc_abandoned_power_planet_a2",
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
