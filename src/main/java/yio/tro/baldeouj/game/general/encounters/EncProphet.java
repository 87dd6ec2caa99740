/*
 * Offers a rare, non-hostile dialog with three choices: pay PRICE for a prophecy, follow a fight
 * branch, or leave. The prophecy node is built inside the reaction handed to getServiceReaction. A
 * prophecy is therefore created only when that inner reaction is applied, not when the root node
 * is built.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncProphet extends AbstractEncounter{

    /**
     * The same constant feeds both the buy button label and the service reaction, so the shown
     * price and the charged price stay equal.
     */
    public static final int PRICE = 111;


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_prophet", new ButtonData[]{
                new ButtonData(getServiceString("buy", PRICE), getBuyReaction()),
                new ButtonData("fight", getSubNodeReaction(getFightNode())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    /**
     * This branch attaches no battle reaction: it passes through two text nodes and then closes
     * the dialog.
     */
    private EncounterNode getFightNode() {
        return new EncounterNode("enc_prophet_b1", new ButtonData[]{
                new ButtonData("...", getSubNodeReaction(getKnewItNode()))
        });
    }


    private EncounterNode getKnewItNode() {
        return new EncounterNode("enc_prophet_b2", new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    private Reaction getBuyReaction() {
        return getServiceReaction("prophecy", PRICE, new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(getProphecyNode());
            }
        });
    }


    /**
     * Each call adds a new prophecy to the manager as a side effect. Its message, wrapped in
     * double quotes, replaces the [prophecy] token of the localized text.
     */
    private EncounterNode getProphecyNode() {
        Prophecy prophecy = objectsLayer.propheciesManager.addProphecy();
        String s = LanguagesManager.getInstance().getString("enc_prophet_a1");
        s = s.replace("[prophecy]", "\"" + prophecy.getMessage() + "\"");
        return new EncounterNode(s, new ButtonData[]{
                new ButtonData("...", getCloseReaction())
        });
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
