/*
 * Asks the protagonist to carry a deck of cards to a residential home node, then keeps the quest
 * open until cards are played. The first step completes on arrival at the home node while holding
 * either deck, as long as the inventory screen is closed. The second step never completes and
 * fails the quest as soon as cardsPlayed turns true. Only the home node id is saved.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuAntiCardSect extends AbstractQuest{

    public Node homeNode;
    /**
     * Read by the second step's isFailed; once true, the next update fails the quest.
     */
    public boolean cardsPlayed;


    public QuAntiCardSect(QuestsManager manager) {
        super(manager);

        cardsPlayed = false;
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        if (getProtagonistManager().currentNode != homeNode) return false;
                        // The step waits while the inventory screen is open, even if the
                        // protagonist stands at the home node with a deck.
                        if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
                        if (!doesProtagonistHaveDeck()) return false;

                        return true;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("bring_deck_to").replace("[value]", homeNode.getFullName());
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // Never completes, so the quest cannot finish and remains in this step
                        // until it fails.
                        return false;
                    }


                    @Override
                    public boolean isFailed() {
                        return cardsPlayed;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("do_not_play_cards");
                    }
                }
        };
    }


    private boolean doesProtagonistHaveDeck() {
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        return protagonistManager.hasItem(ItemType.deck_bleent) || protagonistManager.hasItem(ItemType.deck_rjomba);
    }


    @Override
    public void decideParameters() {
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        // The home node is the residential node closest to the centre of the protagonist's node at
        // the moment the quest is offered.
        homeNode = getObjectsLayer().worldGraphManager.getClosestNode(currentNode.position.center, NodeType.residential);
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + homeNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        homeNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(source));
    }
}
