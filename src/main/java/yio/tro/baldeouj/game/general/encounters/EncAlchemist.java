/*
 * Common encounter whose root offers fight, buy or ignore. Buy closes the encounter scene and then
 * opens the alchemist scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncAlchemist extends AbstractEncounter{
    
    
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
        return new EncounterNode("enc_alchemist", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("buy", getBuyReaction()),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private Reaction getBuyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Closing comes first, so the alchemist scene is created only after the encounter
                // dialog has been dismissed.
                doCloseScene();
                Scenes.alchemist.create();
            }
        };
    }
}
