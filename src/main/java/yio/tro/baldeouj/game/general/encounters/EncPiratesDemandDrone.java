/*
 * Common hostile encounter where the player either hands over the capsule with the highest base
 * price or fights for the inherited reward. Handing it over removes the item from the inventory,
 * announces its variation name through the simulation overlay and closes the scene.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncPiratesDemandDrone extends AbstractEncounter{


    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("pirates_demand_drone", new ButtonData[]{
                new ButtonData("give_drone", getGiveDroneReaction()),
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
        });
    }


    private Reaction getGiveDroneReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // With no capsules a toast is shown and the dialog stays open, which also keeps
                // getBestDrone from returning null below.
                if (objectsLayer.protagonistManager.countItems(ItemType.capsule) == 0) {
                    Scenes.toast.show("you_do_not_have_any_drones");
                    return;
                }

                AbstractItemData droneItem = getBestDrone();
                objectsLayer.protagonistManager.items.remove(droneItem);
                // The cast holds because getBestDrone returns only items of type capsule.
                IdCapsule capsule = (IdCapsule) droneItem;
                Variation variation = VariationsStorage.getInstance().getVariation(capsule.variationType);
                String itemLost = LanguagesManager.getInstance().getString("item_lost");
                // The [item] placeholder in the localized item_lost text is replaced by the
                // variation's name.
                Scenes.simulationOverlay.say(itemLost.replace("[item]", variation.name));
                doCloseScene();
            }
        };
    }


    /**
     * Scans the inventory for capsules and keeps the one with the highest Economics.getBasePrice.
     * The null test seeds the maximum with the first capsule, and ties keep the earlier one, so
     * prices 40, 90, 90 select the second capsule.
     */
    AbstractItemData getBestDrone() {
        int bestPrice = 0;
        AbstractItemData bestDrone = null;
        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            int price = Economics.getBasePrice(item);
            if (bestDrone == null || price > bestPrice) {
                bestDrone = item;
                bestPrice = price;
            }
        }
        return bestDrone;
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
