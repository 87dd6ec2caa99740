/*
 * Runs a paid three-round card tournament at a bar. Participating closes the scene, checks for 250
 * money, picks bleent or rjomba from a Random seeded with the current node id, and checks the
 * protagonist's cards for that game. It then clears the bar node of every QuTournament quest,
 * takes the fee, marks the bar's tournament as unavailable and shows the first round. Each round
 * button closes the scene and launches the chosen game, passing a reaction that opens the next
 * node and, last, the defeat reaction. The chain runs first, second, final, victory, and the
 * bleent flag set during participation decides the game for every round.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.Random;

import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuTournament;
import yio.tro.baldeouj.menu.elements.bleent.BleentGlobalWorker;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.elements.rjomba.RjombaGlobalWorker;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCardsTournament extends AbstractEncounter{


    public static final int PRICE = 250;
    /**
     * The chosen game for this tournament, true for bleent and false for rjomba; both
     * performEnoughCardsCheck and launchGame read it.
     */
    boolean bleent;


    public EncCardsTournament() {

    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "tournament_hello",

                new ButtonData(getServiceString("participate", PRICE), getParticipateReaction()),
                new ButtonData("decline", getCloseReaction())
        );
    }


    private Reaction getParticipateReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                // The scene is already closed here, so a failed money check leaves only the toast.
                if (!doesProtagonistHaveEnoughMoney(PRICE)) {
                    showNotEnoughMoneyToast(PRICE);
                    return;
                }

                // the card game is chosen by the bar's node id, so it stays the same for that bar
                bleent = new Random(objectsLayer.protagonistManager.currentNode.id).nextBoolean();

                // Returns before any state changes, so a failed card check leaves money, quests
                // and the bar's tournament flag untouched.
                if (!performEnoughCardsCheck()) return;

                notifyQuests();
                objectsLayer.protagonistManager.subtractMoney(getCurrentCountryId(), PRICE);
                SndBar sndBar = (SndBar) objectsLayer.protagonistManager.currentNode.data;
                // The bar's tournamentAvailable flag is cleared in the same step as the payment,
                // right after the fee is subtracted.
                sndBar.tournamentAvailable = false;
                doLaunchSubNode(getFirstRoundNode());
            }
        };
    }


    /**
     * Detaches every tournament quest from its bar by setting barNode to null; it leaves the
     * quests in the list.
     */
    private void notifyQuests() {
        for (AbstractQuest quest : objectsLayer.questsManager.quests) {
            if (quest instanceof QuTournament) {
                QuTournament tournament = (QuTournament) quest;
                tournament.barNode = null;
            }
        }
    }


    private boolean performEnoughCardsCheck() {
        if (bleent) return BleentGlobalWorker.getInstance().performEnoughCardsCheck(objectsLayer.protagonistManager);
        return RjombaGlobalWorker.getInstance().performEnoughCardsCheck(objectsLayer.protagonistManager);
    }


    /**
     * The two workers take different reaction lists: bleent receives an extra close reaction
     * between the next-node reaction and the defeat reaction.
     */
    private void launchGame(EncounterNode nextNode) {
        if (bleent) {
            BleentGlobalWorker.getInstance().launchGame(
                    objectsLayer.protagonistManager,
                    getSubNodeReaction(nextNode),
                    getCloseReaction(),
                    getDefeatReaction()
            );
        } else {
            RjombaGlobalWorker.getInstance().launchGame(
                    objectsLayer.protagonistManager,
                    getSubNodeReaction(nextNode),
                    getDefeatReaction()
            );
        }
    }



    @Override
    protected Reaction getDefeatReaction() {
        return getSubNodeReaction(new EncounterNode(
                "tournament_defeat",
                new ButtonData("...", getCloseReaction())
        ));
    }


    private Reaction getLaunchGameReaction(EncounterNode nextNode) {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                launchGame(nextNode);
            }
        };
    }


    /**
     * Building the first round builds the whole chain at once, since each round node constructs
     * the next one through its reaction, ending at the victory node.
     */
    EncounterNode getFirstRoundNode() {
        return new EncounterNode(
                "tournament_first_round",
                new ButtonData("start_round", getLaunchGameReaction(getSecondRoundNode()))
        );
    }


    private EncounterNode getSecondRoundNode() {
        return new EncounterNode(
                "tournament_second_round",
                new ButtonData("start_round", getLaunchGameReaction(getFinalRoundNode()))
        );
    }


    private EncounterNode getFinalRoundNode() {
        return new EncounterNode(
                "tournament_final_round",
                new ButtonData("start_round", getLaunchGameReaction(getVictoryNode()))
        );
    }


    private EncounterNode getVictoryNode() {
        return new EncounterNode(
                "tournament_victory",
                new ButtonData("receive_award", getReceiveAwardReaction())
        );
    }


    private Reaction getReceiveAwardReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doGiveReward(generateReward());
                objectsLayer.questsManager.onGoalActionPerformed(GoalType.win_bleent_tournament);
            }
        };
    }


    /**
     * Builds five items: four entries of 250 in the current country's money, 1000 in total, and
     * one golden cup in the last slot.
     */
    private AbstractItemData[] generateReward() {
        int groupCount = 4;
        IdBasic[] res = new IdBasic[1 + groupCount];
        ItemType money = ItemConverter.getInstance().getMoney(getCurrentCountryId());
        for (int i = 0; i < groupCount; i++) {
            res[i] = new IdBasic(money, PRICE);
        }
        res[res.length - 1] = new IdBasic(ItemType.golden_cup, 1);
        return res;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
