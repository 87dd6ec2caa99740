/*
 * A legendary, non-hostile text encounter in which the player walks a maze of laboratory dialog
 * nodes. Wrong turns (head, sticker, hole, ventilation, the cave path) lead through a loop
 * reaction back to the white room. The pipe, fireplace, ladder and meadow path reaches a final
 * three-way choice, where the hut repeats the choice. Apart from ignoring at the start, only the
 * treehouse leads out: it pays three stacks of aqua money into the bank storage and then shows a
 * closing node.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAbandonedLaboratory extends AbstractEncounter{

    public EncAbandonedLaboratory() {
    }


    @Override
    public RarityType getRarity() {
        return RarityType.legendary;
    }


    /**
     * The root node only offers to explore the maze or to close the encounter.
     */
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory",
                new ButtonData[]{
                        new ButtonData("explore", getSubNodeReaction(getExploreNode())),
                        new ButtonData("ignore", getCloseReaction())
                }
        );
    }


    private EncounterNode getExploreNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_a1",
                new ButtonData[]{
                        new ButtonData("...", getLoopReaction())
                }
        );
    }


    /**
     * Returns to the white room through a reaction that builds it only when pressed. Sub-node
     * reactions build their target nodes eagerly, so pointing a maze node straight at
     * getWhiteRoomNode would recurse without end during construction.
     */
    private Reaction getLoopReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doReturnToFirstNode();
            }
        };
    }


    /**
     * Despite its name, this launches the white room node (a2), not the root node.
     */
    private void doReturnToFirstNode() {
        doLaunchSubNode(getWhiteRoomNode());
    }


    /**
     * Only pipe leads on to the corridor. Head and sticker reach the wrong-door node, which
     * repeats the choice but sends those two back through the loop.
     */
    private EncounterNode getWhiteRoomNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_a2",
                new ButtonData[]{
                        new ButtonData("pipe", getSubNodeReaction(getCorridorNode())),
                        new ButtonData("head", getSubNodeReaction(getWrongDoorNode())),
                        new ButtonData("sticker", getSubNodeReaction(getWrongDoorNode()))
                }
        );
    }


    private EncounterNode getWrongDoorNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_a3",
                new ButtonData[]{
                        new ButtonData("pipe", getSubNodeReaction(getCorridorNode())),
                        new ButtonData("head", getLoopReaction()),
                        new ButtonData("sticker", getLoopReaction())
                }
        );
    }


    private EncounterNode getCorridorNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_b1",
                new ButtonData[]{
                        new ButtonData("hole", getSubNodeReaction(getHoleNode())),
                        new ButtonData("ventilation", getSubNodeReaction(getVentilationNode())),
                        new ButtonData("fireplace", getSubNodeReaction(getFireplaceNode()))
                }
        );
    }


    private EncounterNode getFireplaceNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_b4",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getLadderNode()))
                }
        );
    }


    private EncounterNode getLadderNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_b5",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getMeadowNode()))
                }
        );
    }


    private EncounterNode getMeadowNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c1",
                new ButtonData[]{
                        new ButtonData("...", getLastChoiceReaction())
                }
        );
    }


    /**
     * Built lazily for the same reason as the loop reaction: the hut node points back to the last
     * choice, which would otherwise rebuild itself endlessly.
     */
    private Reaction getLastChoiceReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchLastChoice();
            }
        };
    }


    private void doLaunchLastChoice() {
        doLaunchSubNode(getLastChoiceNode());
    }


    private EncounterNode getLastChoiceNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c2",
                new ButtonData[]{
                        new ButtonData("cave", getSubNodeReaction(getCaveNode())),
                        new ButtonData("hut", getSubNodeReaction(getHutNode())),
                        new ButtonData("treehouse", getSubNodeReaction(getTreehouseNode()))
                }
        );
    }


    private EncounterNode getTreehouseNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c7",
                new ButtonData[]{
                        new ButtonData("...", getFinishReaction())
                }
        );
    }


    /**
     * Pays the reward when the button is pressed, then shows a closing node whose button closes
     * the encounter.
     */
    private Reaction getFinishReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doGiveReward();
                doLaunchSubNode(new EncounterNode(
                        "enc_abandoned_laboratory_c8",
                        new ButtonData[]{
                                new ButtonData("...", getCloseReaction())
                        }
                ));
            }
        };
    }


    /**
     * The sum is three times the stack limit of aqua money. It is generated into pm.bankStorage
     * for the current node's country, and two overlay lines announce it.
     */
    private void doGiveReward() {
        int sum = 3 * ItemSpecs.getStackLimit(ItemType.money_aqua);
        ProtagonistManager pm = objectsLayer.protagonistManager;
        pm.generateMoney(pm.bankStorage, pm.currentNode.countryId, sum);
        say("+" + objectsLayer.countriesManager.generateMoneyString(sum));
        say(LanguagesManager.getInstance().getString("credited_to_storage_cell"));
    }


    /**
     * Leads back to the last choice, so the player has to pick again.
     */
    private EncounterNode getHutNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c6",
                new ButtonData[]{
                        new ButtonData("...", getLastChoiceReaction())
                }
        );
    }


    /**
     * The cave path runs through the insect and chase nodes, then loops back to the white room.
     */
    private EncounterNode getCaveNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c3",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getInsectNode()))
                }
        );
    }


    private EncounterNode getInsectNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c4",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getChaseNode()))
                }
        );
    }


    private EncounterNode getChaseNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_c5",
                new ButtonData[]{
                        new ButtonData("...", getLoopReaction())
                }
        );
    }


    private EncounterNode getVentilationNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_b3",
                new ButtonData[]{
                        new ButtonData("...", getLoopReaction())
                }
        );
    }


    private EncounterNode getHoleNode() {
        return new EncounterNode(
                "enc_abandoned_laboratory_b2",
                new ButtonData[]{
                        new ButtonData("...", getLoopReaction())
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
