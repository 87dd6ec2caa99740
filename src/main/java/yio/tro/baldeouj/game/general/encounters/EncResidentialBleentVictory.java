/*
 * Shows a short, non-hostile encounter after a bleent victory: one text chosen at random from a
 * fixed set of keys, with a single "..." button. Pressing it closes the scene and opens the money
 * award scene with twice the ticket price of the protagonist's current node.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncResidentialBleentVictory extends AbstractEncounter{
    /**
     * The four text keys; one is picked every time the root node is built.
     */
    private String[] keys;


    public EncResidentialBleentVictory() {
        keys = new String[]{
                "enc_residential_bleent_victory1",
                "enc_residential_bleent_victory2",
                "enc_residential_bleent_victory3",
                "enc_residential_bleent_victory4"
        };
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                Yio.getRandomItem(keys),
                new ButtonData[]{
                        new ButtonData("...", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();

                // The price is looked up from the node the protagonist stands on when the button
                // is pressed, not when the encounter was created.
                Node node = objectsLayer.protagonistManager.currentNode;
                int price = BleentGlobalWorker.getInstance().getTicketPrice(node);
                Scenes.receiveMoneyAward.create();
                // Twice the ticket price, so a ticket price of 15 gives an award of 30.
                Scenes.receiveMoneyAward.loadAward(2 * price);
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
