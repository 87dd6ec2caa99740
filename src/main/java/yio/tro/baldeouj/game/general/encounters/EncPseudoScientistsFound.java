/*
 * Runs the battle of the pseudo scientists quest, whose root offers only a fight. Winning closes
 * the scene, gives a generated reward and sets the quest's victory flag. Losing applies one damage
 * and sets its defeat flag. Both outcomes fetch the quest by QuestType.pseudo_scientists and cast
 * it to QuPseudoScientists, so that quest must be registered with the quests manager when they
 * run.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuPseudoScientists;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPseudoScientistsFound extends AbstractEncounter{
    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_pseudo_scientists_found", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getVictoryReaction()))
        });
    }


    private Reaction getVictoryReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doCloseScene();
                doGiveReward(generateReward());
                QuPseudoScientists quest = (QuPseudoScientists) objectsLayer.questsManager.getQuest(QuestType.pseudo_scientists);
                quest.victory = true;
            }
        };
    }


    /**
     * Collects at most four items: the quest's stored capsule if it is not null, a money stack
     * guarded by check(0.8), and zero to two random basic items.
     */
    AbstractItemData[] generateReward() {
        ArrayList<AbstractItemData> rewards = new ArrayList<>();

        QuPseudoScientists quest = (QuPseudoScientists) objectsLayer.questsManager.getQuest(QuestType.pseudo_scientists);
        if (quest.capsule != null) {
            rewards.add(quest.capsule);
        }

        if (check(0.8)) {
            // The amount is 2 to the power of the current country's difficulty times 37, plus
            // Yio.getRTSV() times 10, truncated to int. For example, difficulty 3 with RTSV 0
            // gives 8 * 37 = 296.
            int pow = (int) (Math.pow(2, objectsLayer.countriesManager.getData(getCurrentCountryId()).difficulty) * 37 + (Yio.getRTSV() * 10));
            ItemType money = ItemConverter.getInstance().getMoney(getCurrentCountryId());
            // The amount is capped at the stack limit of the country's money type.
            pow = Math.min(pow, ItemSpecs.getStackLimit(money));
            rewards.add(new IdBasic(money, pow));
        }

        // nextInt(3) yields 0, 1 or 2 draws over all item types. A draw whose created item is not
        // an IdBasic is dropped, so fewer items than draws may be added.
        int n = YioGdxGame.random.nextInt(3);
        for (int i = 0; i < n; i++) {
            AbstractItemData itemData = ItemDataFactory.create(ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)]);
            if (itemData instanceof IdBasic) {
                rewards.add(itemData);
            }
        }

        return rewards.toArray(new AbstractItemData[0]);
    }


    @Override
    protected Reaction getDefeatReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Defeat costs one damage and marks the quest as defeated; this reaction makes no
                // close call.
                objectsLayer.protagonistManager.doApplyDamage(1);
                QuPseudoScientists quest = (QuPseudoScientists) objectsLayer.questsManager.getQuest(QuestType.pseudo_scientists);
                quest.defeat = true;
            }
        };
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
