/*
 * Sells junk flashlights at a network marketing complex. The single button runs performSell. It
 * closes the dialog, records the sale location on the network_marketing quest, and removes 4 to 6
 * flashlights, capped by how many the protagonist holds. It then reports the loss, drops the
 * inventory entry if it is empty, and pays ten times the sell price of the removed flashlights.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.general.quests.QuNetworkMarketing;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncNetworkMarketingComplex extends AbstractEncounter{


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_network_marketing_complex",
                new ButtonData[]{
                        new ButtonData("...", new Reaction() {
                            @Override
                            protected void apply() {
                                performSell();
                            }
                        })
                }
        );
    }


    private void performSell() {
        doCloseScene();

        ProtagonistManager pm = objectsLayer.protagonistManager;

        tagNode(pm);

        // nextInt(3) adds 0 to 2, so the attempted amount is 4, 5 or 6.
        int amount = 4 + YioGdxGame.random.nextInt(3);
        // The result is dereferenced without a null check, so this relies on the protagonist
        // holding at least one junk flashlight.
        AbstractItemData itemData = pm.findItem(ItemType.junk_flashlight);
        // If amount is 5 and the stack is 3, soldCount becomes 3, the stack drops to 0, and the
        // entry is removed below.
        int soldCount = Math.min(amount, itemData.stack);
        itemData.stack -= soldCount;
        AbstractItemData lostItem = notifyAboutLoss(soldCount);

        if (itemData.stack == 0) {
            pm.items.remove(itemData);
        }

        // The price is taken from the separate item whose stack equals soldCount, not from the
        // inventory entry, which may already be at 0.
        int gain = 10 * Economics.getSellPrice(lostItem);
        pm.generateMoney(gain);
        say("+" + objectsLayer.countriesManager.generateMoneyString(gain));
    }


    private void tagNode(ProtagonistManager pm) {
        QuNetworkMarketing quest = (QuNetworkMarketing) objectsLayer.questsManager.getQuest(QuestType.network_marketing);
        quest.onSoldHere(pm.currentNode);
    }


    /**
     * A fresh item with the sold count is built for the notification and returned for pricing,
     * leaving the inventory entry untouched.
     */
    private AbstractItemData notifyAboutLoss(int soldCount) {
        AbstractItemData item = ItemDataFactory.create(ItemType.junk_flashlight);
        item.stack = soldCount;
        notifyAboutItemLoss(item);
        return item;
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
