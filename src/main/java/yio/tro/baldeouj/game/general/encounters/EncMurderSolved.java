/*
 * Concludes the solve_murder quest. The root button reads that quest, clears the detective
 * manager, and branches on whether the target was identified correctly. The failure node only
 * closes. The success node's button closes the dialog, grants a pile of the current country's
 * money, and reports the solve_the_crime goal.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuSolveMurder;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncMurderSolved extends AbstractEncounter {

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_murder_solved_entry",
                new ButtonData[]{
                        new ButtonData("...", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The cast assumes getQuest returns a QuSolveMurder for this quest type; the field
                // read on the next branch needs a non-null quest.
                QuSolveMurder quest = (QuSolveMurder) objectsLayer.questsManager.getQuest(QuestType.solve_murder);

                // Detective data is cleared before the outcome is shown, on both the success and
                // the failure path.
                objectsLayer.detectiveManager.clear();

                if (quest.targetIdentifiedCorrectly) {
                    doLaunchSubNode(getSuccessNode());
                } else {
                    doLaunchSubNode(getFailureNode());
                }
            }
        };
    }


    private EncounterNode getFailureNode() {
        return new EncounterNode(
                "enc_murder_solved_failure",
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction())
                }
        );
    }


    private EncounterNode getSuccessNode() {
        return new EncounterNode(
                "enc_murder_solved_success",
                new ButtonData[]{
                        new ButtonData("receive_reward", getReceiveRewardReaction())
                }
        );
    }


    private Reaction getReceiveRewardReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doGiveReward(generateReward());
                // The goal is reported only on the success path, after the reward has been handed
                // over.
                objectsLayer.questsManager.onGoalActionPerformed(GoalType.solve_the_crime);
            }
        };
    }


    /**
     * Builds 3 to 5 stacks of the current country's money, each just under the stack limit. If the
     * limit were 999 and reps came out as 4, the result would be four stacks, each between 950 and
     * 999.
     */
    private AbstractItemData[] generateReward() {
        ArrayList<AbstractItemData> items = new ArrayList<>();

        int countryId = getCurrentCountryId();
        ItemType moneyType = ItemConverter.getInstance().getMoney(countryId);
        int max = ItemSpecs.getStackLimit(moneyType);

        // nextInt(3) returns 0, 1 or 2, so reps ranges from 3 to 5.
        int reps = 3 + YioGdxGame.random.nextInt(3);
        for (int i = 0; i < reps; i++) {
            // nextInt(50) subtracts between 0 and 49 from the limit, independently for each stack.
            items.add(new IdBasic(moneyType, max - YioGdxGame.random.nextInt(50)));
        }

        return items.toArray(new AbstractItemData[0]);
    }


    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }
}
