/*
 * Runs the final boss encounter as a small dialog tree. The root node greets with a random line
 * and offers one fight button; its reaction closes the scene and launches a battle at strength 3
 * with a victory reaction attached. Victory notifies the quests manager, marks the boss node of
 * the protagonist's current country as defeated, and shows a victory line whose button hands out a
 * boss reward. Draw and defeat each show a random line with a leave button that sends the
 * protagonist back, and defeat first applies 1 damage.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.SndBoss;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBoss extends AbstractEncounter{


    public EncBoss() {

    }


    /**
     * Dialog keys are picked at random each time a node is built, and keysDraw has a single entry,
     * so the draw line is always the same.
     */
    String[] keysHello = {"boss_hello0", "boss_hello1", "boss_hello2"};
    String[] keysVictory = {"boss_victory0", "boss_victory1", "boss_victory2"};
    String[] keysDefeat = {"boss_defeat0", "boss_defeat1", "boss_defeat2"};
    String[] keysDraw = {"boss_draw0"};


    /**
     * Picks a uniform index in [0, length), so each key array needs at least one entry for nextInt
     * to accept its bound.
     */
    private String getRandomKey(String[] stringArray) {
        return stringArray[YioGdxGame.random.nextInt(stringArray.length)];
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                getRandomKey(keysHello),
                new ButtonData("fight", getReaction())
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                float strength = 3.0f;
                doLaunchBattle(strength, getVictoryReaction());
            }
        };
    }


    private Reaction getVictoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The quests manager is told and the boss node is tagged before the victory sub
                // node is built, so the reward with factor 2 is generated at that moment.
                objectsLayer.questsManager.onFinalBossKilled();
                tagAsDefeated();
                doLaunchSubNode(new EncounterNode(
                        getRandomKey(keysVictory),
                        new ButtonData("...", getRewardReaction(
                                objectsLayer.rewardsWorker.generateBossReward(2.0f)
                        ))
                ));
            }
        };
    }


    private void tagAsDefeated() {
        // Finds the boss node from the country of the node the protagonist stands on, casts that
        // node's data to SndBoss and sets its defeated flag.
        int countryId = objectsLayer.protagonistManager.currentNode.countryId;
        Node bossNode = objectsLayer.worldGraphManager.getNode(NodeType.boss, countryId);
        SndBoss sndData = (SndBoss) bossNode.data;
        sndData.defeated = true;
    }


    @Override
    protected Reaction getDrawReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doLaunchSubNode(new EncounterNode(
                        getRandomKey(keysDraw),
                        new ButtonData("leave", getLeaveReaction())
                ));
            }
        };
    }


    @Override
    protected Reaction getDefeatReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Damage is applied before the scene closes and the defeat line is shown.
                objectsLayer.protagonistManager.doApplyDamage(1);
                doCloseScene();
                doLaunchSubNode(new EncounterNode(
                        getRandomKey(keysDefeat),
                        new ButtonData("leave", getLeaveReaction())
                ));
            }
        };
    }


    private Reaction getLeaveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The scene closes first, then goBack moves the protagonist away from the boss
                // node.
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
        // Returns null rather than a RarityType, as EncCardsTournament also does.
        return null;
    }
}
