/*
 * A non-hostile, scripted lore sequence of three pages, a1 then a2 then a3, each advanced by a
 * single button. Only the last button does more than navigate: it sets the scripts manager's
 * helloFlag and closes the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncTutorialLore extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_tutorial_lore_a1",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode1()))
                }
        );
    }


    private EncounterNode getSubNode1() {
        return new EncounterNode(
                "enc_tutorial_lore_a2",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getSubNode2()))
                }
        );
    }


    private EncounterNode getSubNode2() {
        return new EncounterNode(
                "enc_tutorial_lore_a3",
                new ButtonData[]{
                        new ButtonData("...", getExitReaction())
                }
        );
    }


    /**
     * Setting helloFlag is the only state change in this encounter. It happens before
     * doCloseScene, so the flag is already true once the dialog is gone.
     */
    private Reaction getExitReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.scriptsManager.helloFlag = true;
                doCloseScene();
            }
        };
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
