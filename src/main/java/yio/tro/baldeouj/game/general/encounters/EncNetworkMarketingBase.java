/*
 * Shows a one-button dialog that closes itself and opens the network marketing base scene. The
 * encounter is non-hostile and returns no rarity.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncNetworkMarketingBase extends AbstractEncounter {

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_network_marketing_base",
                new ButtonData[]{
                        new ButtonData("...", new Reaction() {
                            @Override
                            protected void apply() {
                                // The dialog is closed before the network marketing base scene is
                                // created.
                                doCloseScene();
                                Scenes.networkMarketingBase.create();
                            }
                        })
                }
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }
}
