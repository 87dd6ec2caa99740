/*
 * Runs a hostile mini-boss fight with randomly chosen dialog lines. The greeting's fight button
 * closes the dialog and launches a battle, passing a victory reaction. On victory, the quests
 * manager is told about the kill, the node's mini-boss data is marked defeated, and a victory line
 * is shown with a boss reward. The draw and defeat hooks override the base class to show their own
 * lines. Both end with a leave button that closes the dialog and sends the protagonist back;
 * defeat first deals 1 damage.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.SndMiniBoss;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncMiniBoss extends AbstractEncounter{

    /**
     * These four arrays hold localization keys, and getRandomKey picks one per use. Each array
     * must contain at least one key.
     */
    String[] keysHello;
    String[] keysVictory;
    String[] keysDefeat;
    String[] keysDraw;


    public EncMiniBoss() {
        keysHello = new String[]{
                "boss_hello0",
                "boss_hello1",
                "boss_hello2"
        };

        keysVictory = new String[]{
                "boss_victory0",
                "boss_victory1",
                "boss_victory2"
        };

        keysDefeat = new String[]{
                "boss_defeat0",
                "boss_defeat1",
                "boss_defeat2"
        };

        keysDraw = new String[]{
                "boss_draw0"
        };
    }


    /**
     * nextInt(length) yields an index from 0 to length − 1, so the three hello keys map to 0, 1
     * and 2. The single draw key is always index 0. An empty array would make nextInt throw
     * IllegalArgumentException.
     */
    private String getRandomKey(String[] keys) {
        return keys[YioGdxGame.random.nextInt(keys.length)];
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                getRandomKey(keysHello),
                new ButtonData[]{
                        new ButtonData("fight", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The greeting dialog is closed before the battle is launched.
                doCloseScene();
                doLaunchBattle(2, getVictoryReaction());
            }
        };
    }


    private Reaction getVictoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The quests manager receives the node before tagAsDefeated sets the flag on that
                // node's data.
                objectsLayer.questsManager.onMiniBossKilled(objectsLayer.protagonistManager.currentNode);
                tagAsDefeated();
                // The boss reward is generated when this victory node is built, before the player
                // presses its button.
                doLaunchSubNode(new EncounterNode(
                        getRandomKey(keysVictory),
                        new ButtonData[]{
                                new ButtonData("...", getRewardReaction(objectsLayer.rewardsWorker.generateBossReward(1)))
                        }
                ));
            }
        };
    }


    private void tagAsDefeated() {
        // The cast assumes the current node's data is an SndMiniBoss; any other data type would
        // throw ClassCastException.
        SndMiniBoss sndMiniBoss = (SndMiniBoss) objectsLayer.protagonistManager.currentNode.data;
        sndMiniBoss.defeated = true;
    }


    @Override
    protected Reaction getDrawReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doLaunchSubNode(new EncounterNode(
                        getRandomKey(keysDraw),
                        new ButtonData[]{
                                new ButtonData("leave", getLeaveReaction())
                        }
                ));
            }
        };
    }


    @Override
    protected Reaction getDefeatReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Damage is applied before the dialog closes and before the defeat line appears.
                objectsLayer.protagonistManager.doApplyDamage(1);
                doCloseScene();
                doLaunchSubNode(new EncounterNode(
                        getRandomKey(keysDefeat),
                        new ButtonData[]{
                                new ButtonData("leave", getLeaveReaction())
                        }
                ));
            }
        };
    }


    /**
     * Draw and defeat share this reaction: it closes the dialog, then calls goBack on the
     * protagonist manager.
     */
    private Reaction getLeaveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                objectsLayer.protagonistManager.goBack();
            }
        };
    }


    @Override
    public boolean isHostile() {
        return true;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }
}
