/*
 * Defines a common, non-hostile encounter with a trader who can be fought for a reward, bought
 * from, or declined.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncIllegalTrader extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_illegal_trader",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("buy", getBuyReaction()),
                        new ButtonData("decline", getCloseReaction()),
                }
        );
    }


    /**
     * Closes the encounter dialog first and then creates the illegal trader scene. The encounter
     * adds no further step after that, so any trading outcome is handled by that scene.
     */
    private Reaction getBuyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                Scenes.illegalTrader.create();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
