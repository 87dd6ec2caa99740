/*
 * Offers three choices in a common, non-hostile encounter. Fight launches a battle followed by a
 * reward reaction, and decline just closes. Agreeing leaves this dialog and hands control to a
 * separate exchange scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncFakeCurrencyExchange extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_fake_currency_exchange",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                        new ButtonData("currency_exchange", getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction()),
                }
        );
    }


    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The encounter scene is closed before the exchange scene is created, so the
                // exchange opens only once this dialog is gone.
                doCloseScene();
                Scenes.fakeCurrencyExchange.create();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
