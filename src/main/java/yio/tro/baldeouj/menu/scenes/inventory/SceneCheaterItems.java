/*
 * Fills a top inventory with a fixed set of items. The set is three capsules of variation
 * swarm_strong2 with 1 hp, a full fuel stack, five 999-unit stacks of money and one each of
 * several special items. The top button's reaction sends every one of these items to the linked
 * inventory in a single call. The money type follows the country of the protagonist's current
 * node.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class SceneCheaterItems extends AbstractInventoryScene {


    @Override
    protected LayoutType getTopLayout() {
        return LayoutType.trader6x3;
    }


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }

    @Override
    protected boolean isInCompactMode() {
        return false;
    }

    @Override
    protected void loadValues() {
        // The base values load first, so topInventory is ready before any items are added.
        super.loadValues();

        IdCapsule idCapsule;
        for (int i = 0; i < 3; i++) {
            // Each capsule is a separate factory-made item whose hp and variation are overwritten
            // before it is added.
            idCapsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
            idCapsule.hp = 1;
            idCapsule.variationType = VariationType.swarm_strong2;
            topInventory.addItem(idCapsule);
        }

        int quantity = ItemSpecs.getStackLimit(ItemType.fuel);
        topInventory.addItem(new IdBasic(ItemType.fuel, quantity));
        // The quantity variable is reused for the money stacks, which hold 999 each rather than a
        // stack limit.
        quantity = 999;
        for (int i = 0; i < 5; i++) {
            int countryId = getObjectsLayer().protagonistManager.currentNode.countryId;
            // ItemConverter maps the current node's country id to that country's money type, so
            // all five stacks use the same currency.
            ItemType moneyType = ItemConverter.getInstance().getMoney(countryId);
            topInventory.addItem(new IdBasic(moneyType, quantity));
        }

        topInventory.addItem(new IdBasic(ItemType.pocket_black_hole, 1));
        topInventory.addItem(new IdBasic(ItemType.passport_diplomatic, 1));
        topInventory.addItem(new IdBasic(ItemType.ankh, 1));
        topInventory.addItem(new IdBasic(ItemType.frugality_potion, 1));
        topInventory.addItem(new IdBasic(ItemType.neutrino_bomb, 1));
    }


    @Override
    protected ButtonData getTopButtonData() {
        return new ButtonData("take_all", getTakeAllReaction());
    }


    private Reaction getTakeAllReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Moves the whole top inventory at once instead of one item at a time.
                topInventory.sendEverythingToLinkedInventory();
            }
        };
    }
}
