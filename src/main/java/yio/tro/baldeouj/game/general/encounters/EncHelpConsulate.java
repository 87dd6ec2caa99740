/*
 * Defines a consulate-help encounter that opens with a randomly chosen battle text and a single
 * fight button. After a won battle it closes the dialog, grants a standard reward and adds the
 * protagonist's current graph node to the cleared collection of the help_consulate quest.
 * getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuHelpConsulate;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncHelpConsulate extends AbstractEncounter {


    /**
     * Language keys of the possible opening texts; one is picked each time a root node is built.
     */
    private String[] keys;


    public EncHelpConsulate() {
        keys = new String[]{
                "battle_sudden_strike",
                "battle_slavery",
                "battle_arrest",
                "battle_pirates",
                "battle_confusion",
        };
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                generateMessageKey(),
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(getVictoryReaction())),
                }
        );
    }


    private Reaction getVictoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doGiveReward(objectsLayer.rewardsWorker.generateStandardReward());
                Node currentNode = objectsLayer.protagonistManager.currentNode;
                // The cast requires the quest stored under help_consulate to be a QuHelpConsulate.
                // A different type throws ClassCastException, and a null quest fails with
                // NullPointerException on the next line.
                QuHelpConsulate quest = (QuHelpConsulate) objectsLayer.questsManager.getQuest(QuestType.help_consulate);
                quest.cleared.add(currentNode);
            }
        };
    }


    /**
     * Returns already translated text rather than a key. Only the battle_arrest text has its
     * [name] placeholder filled in, with a fixed name.
     */
    private String generateMessageKey() {
        String s = keys[YioGdxGame.random.nextInt(keys.length)];
        String string = LanguagesManager.getInstance().getString(s);
        if (s.equals("battle_arrest")) {
            string = string.replace("[name]", "Baldeouj");
        }
        return string;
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
