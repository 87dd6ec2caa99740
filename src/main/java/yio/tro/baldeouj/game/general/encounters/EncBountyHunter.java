/*
 * Offers three ways through a bounty hunter meeting: fight at strength 2 for a standard reward,
 * claim a mistake, or pay 200 through a service reaction. Claiming a mistake is a coin flip
 * through check(0.5): success shows a sub node that only closes, and failure shows a sub node
 * whose one choice is the same strength-2 fight. The rare rarity and the hostile flag describe
 * this encounter to the rest of the encounter system.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBountyHunter extends AbstractEncounter{

    /**
     * Battle strength shared by the root fight button and the fight after a failed evasion.
     */
    public static final float strength = 2.0f;
    /**
     * The same constant feeds both the button label from getServiceString and the amount passed to
     * getServiceReaction.
     */
    public static final int BUY_OFF_PRICE = 200;


    public EncBountyHunter() {

    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_bounty_hunter",

                new ButtonData("fight",
                        getLaunchBattleReaction(strength, getRewardReaction())
                ),

                new ButtonData("its_a_mistake",
                        getMistakeReaction()
                ),

                new ButtonData(getServiceString("buy_off", BUY_OFF_PRICE),
                        getBuyOffReaction()
                )
        );
    }


    private Reaction getMistakeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The return stops the failed-evasion node from being launched after a successful
                // one.
                if (check(0.5)) {
                    doLaunchSubNode(getSuccessfulEvasionSubNode());
                    return;
                }

                doLaunchSubNode(getFailedEvasionSubNode());
            }
        };
    }


    private EncounterNode getFailedEvasionSubNode() {
        return new EncounterNode(
                "enc_bounty_hunter_a2",

                new ButtonData("fight",
                        getLaunchBattleReaction(strength, getRewardReaction())
                )
        );
    }


    private EncounterNode getSuccessfulEvasionSubNode() {
        return new EncounterNode(
                "enc_bounty_hunter_a1",

                new ButtonData("...",
                        getCloseReaction()
                )
        );
    }


    private Reaction getBuyOffReaction() {
        return getServiceReaction("buy_off", BUY_OFF_PRICE, new Reaction() {
            @Override
            protected void apply() {

            }
        });
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
