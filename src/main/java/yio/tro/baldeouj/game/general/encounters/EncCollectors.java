package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCollectors extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        String initialMessage = LanguagesManager.getInstance().getString("enc_collectors");
        // The debt is read once; the message, the button label and the pay reaction all use this
        // same value.
        int debt = objectsLayer.protagonistManager.getDebt();
        // The [value] placeholder is replaced with the debt formatted as money.
        initialMessage = initialMessage.replace("[value]", objectsLayer.countriesManager.generateMoneyString(debt));
        return new EncounterNode(
                initialMessage,
                new ButtonData[]{
                        new ButtonData(getServiceString("repay_debt", debt), getPayReaction(debt)),
                        new ButtonData("decline", getLaunchBattleReaction(3, getRewardReaction()))
                }
        );
    }


    private Reaction getPayReaction(int debt) {
        // Passes the "debt" key, the amount and a follow-up reaction that closes out the debtor
        // quest.
        return getServiceReaction("debt", debt, new Reaction() {
            @Override
            protected void apply() {
                AbstractQuest quest = objectsLayer.questsManager.getQuest(QuestType.debtor);
                // With no debtor quest registered the follow-up does nothing, so repaying still
                // works without the quest.
                if (quest == null) return;
                objectsLayer.questsManager.onCompleted(quest);
            }
        });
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
