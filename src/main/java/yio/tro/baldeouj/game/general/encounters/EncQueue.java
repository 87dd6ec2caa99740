/*
 * Models a dialog that cycles through four prebuilt text nodes. Buying in the explore node, or
 * pressing continue on any loop node, advances to the next node, and good_bye closes the scene at
 * any step. The first step lands on a random node, and later steps walk the array in order,
 * wrapping to the start.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncQueue extends AbstractEncounter{

    /**
     * Built once in the constructor and reused on every pass, each node with the same continue and
     * close buttons.
     */
    EncounterNode[] loop;
    int currentIndex;


    public EncQueue() {
        loop = new EncounterNode[4];
        for (int i = 0; i < loop.length; i++) {
            loop[i] = new EncounterNode("enc_queue_b" + (i + 1), new ButtonData[]{
                    new ButtonData("...", getLoopReaction()),
                    new ButtonData("good_bye", getCloseReaction())
            });
        }
        // -1 means no loop node has been shown yet, which makes decideNextIndex pick a random
        // start.
        currentIndex = -1;
    }


    @Override
    public RarityType getRarity() {
        return RarityType.rare;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_queue", new ButtonData[]{
                new ButtonData("explore", getSubNodeReaction(getExploreSubNode())),
                new ButtonData("ignore", getCloseReaction())
        });
    }


    private EncounterNode getExploreSubNode() {
        return new EncounterNode("enc_queue_a1", new ButtonData[]{
                new ButtonData("buy", getLoopReaction()),
                new ButtonData("good_bye", getCloseReaction())
        });
    }


    /**
     * From -1 it returns a random index without changing currentIndex, and getLoopReaction stores
     * it. Otherwise it increments and wraps, for example 3 becomes 0.
     */
    private int decideNextIndex() {
        if (currentIndex == -1) {
            return YioGdxGame.random.nextInt(loop.length);
        } else {
            currentIndex++;
            if (currentIndex >= loop.length) {
                currentIndex = 0;
            }
            return currentIndex;
        }
    }


    private Reaction getLoopReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                currentIndex = decideNextIndex();
                doLaunchSubNode(loop[currentIndex]);
            }
        };
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
