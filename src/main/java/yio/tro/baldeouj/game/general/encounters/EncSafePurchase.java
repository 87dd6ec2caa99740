/*
 * Sells a locked safe for PRICE in a common, non-hostile encounter, which also offers a battle or
 * declining. Agreeing checks the balance, takes the money, gives one safe item with a random code
 * and adds the open_safe quest before closing. The code is a product of 2, 3, 5 and 7, which
 * matches the factors that EncSafeHint can write out.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncSafePurchase extends AbstractEncounter{

    /**
     * Cost of the safe, used both in the button label and in the charge.
     */
    public static final int PRICE = 11;


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_safe_purchase",
                new ButtonData[]{
                        new ButtonData("fight", getLaunchBattleReaction(10, getRewardReaction())),
                        new ButtonData(getServiceString("agree", PRICE), getAgreeReaction()),
                        new ButtonData("decline", getCloseReaction())
                }
        );
    }


    private Reaction getAgreeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // When the money is short, a toast is shown and the dialog stays open with nothing
                // taken.
                if (!doesProtagonistHaveEnoughMoney(PRICE)) {
                    showNotEnoughMoneyToast(PRICE);
                    return;
                }

                // The money is taken and announced before the safe is given. The quest is added
                // before the scene closes.
                objectsLayer.protagonistManager.subtractMoney(getCurrentCountryId(), PRICE);
                sayAboutMoneySubtraction(PRICE, "item_safe");
                doGiveReward(generateSafeReward());
                objectsLayer.questsManager.add(QuestType.open_safe);
                doCloseScene();
            }
        };
    }


    private AbstractItemData[] generateSafeReward() {
        // The cast depends on the factory returning an IdSafe for ItemType.safe.
        IdSafe safe = (IdSafe) ItemDataFactory.create(ItemType.safe);
        safe.expectedPrice = 9999;
        safe.code = generateCode();
        return new AbstractItemData[]{
                safe
        };
    }


    // Builds the code as a product of small primes that stays within 9999
    private int generateCode() {
        // The loop multiplies by a randomly picked divisor and stops at the first pick that would
        // exceed 9999, even if a smaller divisor would still fit. For example, 7 * 7 * 7 * 7 =
        // 2401, and a next pick of 5 gives 12005, so the code stays 2401. Because no divisor is
        // above 7, the result is always at least 1429.
        int[] divisors = new int[]{2, 3, 5, 7};
        int result = 1;

        while (true) {
            int divisor = divisors[YioGdxGame.random.nextInt(4)];
            int newResult = result * divisor;
            if (newResult > 9999) {
                break;
            }
            result = newResult;
        }

        return result;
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
