/*
 * Runs a common, non-hostile encounter that puts the protagonist's capsule items at risk for
 * money. Agreeing requires at least one capsule and then rolls once. Below 0.6 (60%), a node pays
 * 333. From 0.6 to 0.9 (30%), up to two capsules lose half their hp and a node pays 525. Otherwise
 * (10%), a random capsule is removed, its loss is announced and it is attached to a new
 * pseudo_scientists quest. Rewards are paid in the current country's money.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuPseudoScientists;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncScientists extends AbstractEncounter{
    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_scientists",
                new ButtonData[]{
                        new ButtonData("agree", getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onAgreed();
            }
        };
    }


    private void onAgreed() {
        // Capsule items are what this encounter treats as drones.
        int dronesCount = objectsLayer.protagonistManager.countItems(ItemType.capsule);

        // With no capsules, a toast is shown and the dialog stays open, so the roll never happens.
        if (dronesCount == 0) {
            Scenes.toast.show("you_do_not_have_any_drones");
            return;
        }

        // r lies in [0, 1). For example, r = 0.75 falls in the second band, so the drones are
        // damaged and 525 is offered.
        double r = YioGdxGame.random.nextDouble();

        if (r < 0.6) {
            doLaunchSubNode(
                    new EncounterNode(
                            "enc_scientists_a1",
                            new ButtonData[]{
                                    new ButtonData("...", getRewardReaction(generateReward(333)))
                            }
                    )
            );
        } else if (r < 0.9) {
            // The damage is applied as soon as the roll lands, before the player presses "..." for
            // the reward.
            doApplyDamageToDrones();
            doLaunchSubNode(
                    new EncounterNode(
                            "enc_scientists_a2",
                            new ButtonData[]{
                                    new ButtonData("...", getRewardReaction(generateReward(525)))
                            }
                    )
            );
        } else {
            // The capsule is taken before its node is shown, so closing the dialog does not undo
            // the loss.
            doStealDrone();
            doLaunchSubNode(
                    new EncounterNode(
                            "enc_scientists_a3",
                            new ButtonData[]{
                                    new ButtonData("...", getCloseReaction())
                            }
                    )
            );
        }
    }


    private void doStealDrone() {
        ArrayList<AbstractItemData> capsules = doGenerateCapsulesList();
        // Returns without any change when no capsule is found.
        if (capsules.size() == 0) return;

        // Every capsule in the inventory has an equal chance of being taken.
        AbstractItemData capsule = capsules.get(YioGdxGame.random.nextInt(capsules.size()));
        // The item leaves the inventory but is still passed to the quest below, which keeps a
        // reference to it.
        objectsLayer.protagonistManager.items.remove(capsule);
        notifyAboutLoss((IdCapsule) capsule);
        giveQuest(capsule);
    }


    private ArrayList<AbstractItemData> doGenerateCapsulesList() {
        ArrayList<AbstractItemData> capsules = new ArrayList<>();

        for (AbstractItemData data : objectsLayer.protagonistManager.items) {
            if (data.type != ItemType.capsule) continue;
            capsules.add(data);
        }

        return capsules;
    }


    private void notifyAboutLoss(IdCapsule capsule) {
        LanguagesManager languagesManager = LanguagesManager.getInstance();
        // The display name is looked up under "name_" followed by the capsule's variation type.
        String capsuleName = languagesManager.getString("name_" + capsule.variationType);

        say(languagesManager.getString("drone_lost") + ": " + capsuleName);
    }


    private void giveQuest(AbstractItemData capsule) {
        // The cast depends on questsManager.add returning a QuPseudoScientists for this quest
        // type.
        QuPseudoScientists questPseudoScientists = (QuPseudoScientists) objectsLayer.questsManager.add(QuestType.pseudo_scientists);
        questPseudoScientists.setCapsule(capsule);
    }


    private void doApplyDamageToDrones() {
        say("drones_received_damage");

        // Only the first two capsules in inventory order are hit. For example, with three capsules
        // at hp 80, the first two drop to 40 and the third keeps 80.
        int limit = 2;
        for (AbstractItemData data : objectsLayer.protagonistManager.items) {
            if (limit == 0) break;
            if (data.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) data;
            capsule.hp /= 2.0;
            limit--;
        }
    }


    /**
     * Wraps the given amount of the current country's money in a single IdBasic item.
     */
    private AbstractItemData[] generateReward(int amount) {
        ItemType money = ItemConverter.getInstance().getMoney(getCurrentCountryId());
        return new AbstractItemData[]{
                new IdBasic(money, amount)
        };
    }


    @Override
    public boolean hasQuest() {
        return true;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
