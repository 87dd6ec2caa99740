/*
 * Common, non-hostile encounter with three choices: fight for the default reward, ignore, or
 * steal. Stealing opens a sub-node where agreeing pays out money and declining starts the same
 * reward battle.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDepressurization extends AbstractEncounter {
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_depressurization",
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction())),
                new ButtonData("steal", getSubNodeReaction(getStealSubNode())),
                new ButtonData("ignore", getCloseReaction()));
    }

    private EncounterNode getStealSubNode() {
        return new EncounterNode("enc_depressurization_a1",
                new ButtonData("agree", getGiftReaction()),
                new ButtonData("decline",
                        getLaunchBattleReaction(getRewardReaction())));
    }

    /**
     * Closes the scene first, then adds a fixed 50 of money through generateMoney and shows a "+"
     * line whose amount text comes from the countries manager. Both the granted and the displayed
     * amounts come from the same want value.
     */
    private Reaction getGiftReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                int want = 50;
                ProtagonistManager protagonistManager = objectsLayer.protagonistManager;
                protagonistManager.generateMoney(want);
                String priceString = objectsLayer.countriesManager.generateMoneyString(want);
                say("+" + priceString);
            }
        };
    }

    @Override
    public boolean isHostile() {
        return false;
    }
}
