/*
 * Asks a rare, hostile question whose three answers each lead to an identical sub node, so the
 * choice does not change the outcome: every path ends in a fight with the standard reward.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCatsOrDogs extends AbstractEncounter{


    public EncCatsOrDogs() {
        
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_cats_or_dogs",

                new ButtonData("cats", getSubNodeReaction(createSubNode())),
                new ButtonData("dogs", getSubNodeReaction(createSubNode())),
                new ButtonData("hamsters", getSubNodeReaction(createSubNode()))
        );
    }


    /**
     * A new node is built for each button, so the three answers do not share one EncounterNode
     * instance.
     */
    private EncounterNode createSubNode() {
        return new EncounterNode(
                "enc_cats_or_dogs_a1",

                new ButtonData(
                        "fight",
                        getLaunchBattleReaction(getRewardReaction())
                )
        );
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
