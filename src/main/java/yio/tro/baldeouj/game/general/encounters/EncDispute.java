/*
 * Rare, non-hostile chain of dialogs: the root's only button opens a question with three answers,
 * and each answer opens its own closing message. Only the run-away branch changes game state.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncDispute extends AbstractEncounter {

    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_dispute",
                new ButtonData("...", getSubNodeReaction(getSubNode()))
        );
    }


    /**
     * All three answer nodes are built together with this node, before the player chooses. "yes"
     * leads to the b3 key and "no" to b2, so the key suffixes do not follow button order.
     */
    private EncounterNode getSubNode() {
        return new EncounterNode("enc_dispute_a1",
                new ButtonData("yes", getSubNodeReaction(getYesNode())),
                new ButtonData("no", getSubNodeReaction(getNoNode())),
                new ButtonData("run_away", getSubNodeReaction(getRunAwayNode()))
        );
    }


    private EncounterNode getYesNode() {
        return new EncounterNode("enc_dispute_b3",
                new ButtonData("...", getCloseReaction())
        );
    }


    private EncounterNode getNoNode() {
        return new EncounterNode("enc_dispute_b2",
                new ButtonData("...", getCloseReaction())
        );
    }


    private EncounterNode getRunAwayNode() {
        return new EncounterNode("enc_dispute_b1",
                new ButtonData("...", new Reaction() {
                    @Override
                    protected void apply() {
                        // The scene is closed before the protagonist manager's goBack is called.
                        doCloseScene();
                        objectsLayer.protagonistManager.goBack();
                    }
                })
        );
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
