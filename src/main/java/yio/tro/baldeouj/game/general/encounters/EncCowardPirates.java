/*
 * Builds a common, non-hostile encounter whose root dialog offers three choices: pay a tribute of
 * TRIBUTE_PRICE, refuse rudely, or refuse politely. Each refusal opens its own sub-node, which has
 * a single button that closes the scene. Paying goes through the inherited service reaction with
 * an empty follow-up.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCowardPirates extends AbstractEncounter {

    /**
     * The same constant feeds both the button label (through getServiceString) and the service
     * reaction, so changing it keeps the shown price and the charged price in step.
     */
    public static final int TRIBUTE_PRICE = 5;

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("coward_pirates",
                new ButtonData(getServiceString("pay_tribute", TRIBUTE_PRICE), getAgreeReaction()),
                new ButtonData("refuse_rudely", getRefuseRudelyReaction()),
                new ButtonData("refuse_politely", getRefusePolitelyReaction())
        );
    }


    private Reaction getRefusePolitelyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(new EncounterNode("coward_pirates_a2",
                        new ButtonData("...", getCloseReaction())
                ));
            }
        };
    }


    private Reaction getRefuseRudelyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(new EncounterNode("coward_pirates_a1",
                        new ButtonData("...", getCloseReaction())
                ));
            }
        };
    }


    /**
     * The follow-up Reaction is empty, so any effect of paying comes only from getServiceReaction
     * itself.
     */
    private Reaction getAgreeReaction() {
        return getServiceReaction("tribute", TRIBUTE_PRICE, new Reaction() {
            @Override
            protected void apply() {
            }
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
