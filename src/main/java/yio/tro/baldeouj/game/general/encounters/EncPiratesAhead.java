/*
 * Common hostile encounter whose root offers a battle or an escape attempt. A passing escape check
 * closes the scene and sends the protagonist back. A failing one opens a node whose only button is
 * the same battle, so the fight is forced.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPiratesAhead extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_pirates_ahead", new ButtonData[]{
                new ButtonData("fight", getBattleReaction()),
                new ButtonData("run_away", getRunAwayReaction())
        });
    }


    private Reaction getRunAwayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The scene is closed before goBack moves the protagonist, and return skips the
                // forced-fight node.
                if (check(0.66)) {
                    doCloseScene();
                    objectsLayer.protagonistManager.goBack();
                    return;
                }
                doLaunchSubNode(getSubNode());
            }
        };
    }


    private EncounterNode getSubNode() {
        return new EncounterNode("enc_pirates_ahead_a1", new ButtonData[]{
                new ButtonData("fight", getBattleReaction())
        });
    }


    /**
     * Both fight buttons share this setup: the argument 3 and the inherited reward reaction.
     */
    private Reaction getBattleReaction() {
        return getLaunchBattleReaction(3, getRewardReaction());
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
