/*
 * Drives a rare, hostile encounter in which both choices end by sending the protagonist back
 * through goBack. Exploring passes through two text nodes, and continuing past the first applies
 * one damage before the second is shown. Running away leaves at once without damage.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncRedEyes extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_red_eyes", new ButtonData[]{
                new ButtonData("explore", getSubNodeReaction(getExploreSubNode())),
                new ButtonData("run_away", getRunAwayReaction())
        });
    }


    private EncounterNode getExploreSubNode() {
        return new EncounterNode("enc_red_eyes_a1", new ButtonData[]{
                new ButtonData("...", getAttackSubNode())
        });
    }


    /**
     * Applies one damage when pressed, then launches the node whose only button exits.
     */
    private Reaction getAttackSubNode() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.doApplyDamage(1);
                doLaunchSubNode(new EncounterNode("enc_red_eyes_a2", new ButtonData[]{
                        new ButtonData("...", getExitReaction())
                }));
            }
        };
    }


    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Closes the dialog first and then moves the protagonist back, the same two steps
                // as running away.
                doCloseScene();
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    private Reaction getRunAwayReaction() {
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
