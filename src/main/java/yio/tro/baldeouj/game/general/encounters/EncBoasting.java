/*
 * Common three-step encounter. A single "..." button advances to a node offering fight, praise or
 * ignore, and praise leads to a last node whose button applies the reward reaction with no
 * explicit items. All three nodes are built up front when the root is created.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBoasting extends AbstractEncounter{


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
        return new EncounterNode("enc_boasting", new ButtonData[]{
                new ButtonData("...", getSubNodeReaction(getSubNode()))
        });
    }


    private EncounterNode getSubNode() {
        return new EncounterNode("enc_boasting_a1", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("impressive_very_nice", getSubNodeReaction(getNiceSubNode())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private EncounterNode getNiceSubNode() {
        return new EncounterNode("enc_boasting_a2", new ButtonData[]{
                new ButtonData("...", getRewardReaction())
        });
    }
}
