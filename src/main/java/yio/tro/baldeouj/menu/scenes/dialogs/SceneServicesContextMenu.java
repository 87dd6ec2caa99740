/*
 * Builds a context menu of paid workshop services: restoring the protagonist's hp, repairing
 * broken drone capsules, reviving dead ones, and a link to the upgrades scene. Each press handler
 * works the same way. It recomputes its price and ignores the press if the price is zero. It then
 * checks funds in the current node's country, subtracts the money and changes capsule or
 * protagonist hp. Finally it announces the charge on the simulation overlay and closes the menu.
 * Prices come from a base price that depends on country difficulty, multiplied by counts of
 * matching capsules scanned from the protagonist's items.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneServicesContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        // Prices in these labels are computed once, here; each press handler recomputes its own
        // price independently.
        contextMenuElement.loadItems(new ButtonData[]{
                new ButtonData(generateRepairSubmarineString(), getRepairSubmarineReaction()),
                new ButtonData(generateRepairDronesString(), getRepairDronesReaction()),
                new ButtonData(generateReviveDronesString(), getReviveDronesReaction()),
                new ButtonData("upgrades", getUpgradesReaction()),
        });
    }


    private Reaction getUpgradesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Closes this menu and then the workshop dialog behind it before opening the
                // upgrades scene.
                destroy();
                Scenes.workshopDialog.destroy();
                Scenes.upgrades.create();
            }
        };
    }


    private Reaction getReviveDronesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onReviveDronesPressed();
            }
        };
    }


    private void onReviveDronesPressed() {
        int price = getReviveDronesPrice();
        // A zero price means no dead capsules, so the press is ignored and the menu stays open.
        if (price == 0) return;
        // On failure doesProtagonistHaveEnoughMoney has already shown its own toast, so this just
        // returns.
        if (!doesProtagonistHaveEnoughMoney(price)) return;
        getObjectsLayer().protagonistManager.subtractMoney(getCountryId(), price);
        for (AbstractItemData item : getObjectsLayer().protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) item;
            if (!capsule.isDead()) continue;
            // Sets hp to the reciprocal of the variation's hp plus 0.01; for a variation hp of 50
            // that gives 0.02 + 0.01 = 0.03.
            capsule.hp = 1f / VariationsStorage.getInstance().getVariation(capsule.variationType).hp + 0.01f;
        }
        notify(price, "revive_drones");
        destroy();
    }


    private Reaction getRepairDronesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onRepairDronesPressed();
            }
        };
    }


    private void onRepairDronesPressed() {
        int price = getRepairDronesPrice();
        // A zero price means no broken capsules, so nothing is charged or changed.
        if (price == 0) return;
        if (!doesProtagonistHaveEnoughMoney(price)) return;
        getObjectsLayer().protagonistManager.subtractMoney(getCountryId(), price);
        for (AbstractItemData item : getObjectsLayer().protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) item;
            if (!capsule.isBroken()) continue;
            // Dead capsules are skipped here; only living broken ones get hp set to 1.
            if (capsule.isDead()) continue;
            capsule.hp = 1;
        }
        notify(price, "repair_drones");
        destroy();
    }


    private Reaction getRepairSubmarineReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onRepairSubmarinePressed();
            }
        };
    }


    private void onRepairSubmarinePressed() {
        int price = getRepairSubmarinePrice();
        // Price is zero when hp already equals max, so pressing at full health does nothing.
        if (price == 0) return;
        if (!doesProtagonistHaveEnoughMoney(price)) return;
        getObjectsLayer().protagonistManager.subtractMoney(getCountryId(), price);
        getObjectsLayer().protagonistManager.restoreHp();
        notify(price, "repair_submarine");
        destroy();
    }


    private void notify(int price, String key) {
        // The result looks like "-" followed by the money string and the lowercased localized
        // label in brackets.
        String string = "-" + getObjectsLayer().countriesManager.generateMoneyString(getCountryId(), price) + " (" + LanguagesManager.getInstance().getString(key).toLowerCase() + ")";
        Scenes.simulationOverlay.say(string);
    }


    private boolean doesProtagonistHaveEnoughMoney(int price) {
        int havingMoney = getObjectsLayer().protagonistManager.countMoney(getCountryId());
        // Only money counted for the current node's country is compared against the price.
        if (havingMoney >= price) return true;
        Scenes.toast.show(InventoryUiElement.generateNotEnoughMoneyString(getObjectsLayer().countriesManager, getCountryId(), price, havingMoney));
        return false;
    }


    private String generateReviveDronesString() {
        String moneyString = getObjectsLayer().countriesManager.generateMoneyString(getCountryId(), getReviveDronesPrice());
        return languagesManager.getString("revive_drones") + " (" + moneyString + ")";
    }


    private int getReviveDronesPrice() {
        // Each dead capsule costs one base price; with a base of 57 and three dead capsules this
        // is 171.
        return getBasePrice() * countDeadDrones();
    }


    private int countDeadDrones() {
        int count = 0;
        for (AbstractItemData item : getObjectsLayer().protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) item;
            if (!capsule.isDead()) continue;
            count++;
        }
        return count;
    }


    private String generateRepairDronesString() {
        String moneyString = getObjectsLayer().countriesManager.generateMoneyString(getCountryId(), getRepairDronesPrice());
        return languagesManager.getString("repair_drones") + " (" + moneyString + ")";
    }


    private int getRepairDronesPrice() {
        // A flat 37 per broken capsule, independent of difficulty; two broken capsules cost 74.
        return countBrokenDrones() * 37;
    }


    private int countBrokenDrones() {
        int count = 0;
        for (AbstractItemData item : getObjectsLayer().protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) item;
            // Counts every capsule for which isBroken is true.
            if (!capsule.isBroken()) continue;
            count++;
        }
        return count;
    }


    private String generateRepairSubmarineString() {
        String moneyString = getObjectsLayer().countriesManager.generateMoneyString(getCountryId(), getRepairSubmarinePrice());
        return languagesManager.getString("repair_submarine") + " (" + moneyString + ")";
    }


    private int getRepairSubmarinePrice() {
        ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
        // Exact equality check: any hp below max charges one base price.
        if (protagonistManager.hp == protagonistManager.getMaxHp()) return 0;
        return getBasePrice();
    }


    private int getBasePrice() {
        // Truncated to int; difficulty 0 gives 57, difficulty 4 gives 57 * sqrt(9) = 171.
        return (int) (57 * Math.sqrt(2 * getObjectsLayer().countriesManager.getData(getCountryId()).difficulty + 1));
    }


    private int getCountryId() {
        // The country comes from the protagonist's current node, so both prices and money strings
        // follow the node the protagonist is on.
        return getObjectsLayer().protagonistManager.currentNode.countryId;
    }
}
