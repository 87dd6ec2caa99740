/*
 * Defines a legendary, non-hostile encounter in which the player, after an intro, chooses a gift
 * for the creature: a drone, some money, or showing the tongue. Each choice applies its cost and
 * then opens a closing text node. The drone and money choices first check that the protagonist has
 * something to give; otherwise they only show a toast and leave the gift node open. Giving a drone
 * picks the capsule with the lowest variation strength, removes it from the inventory and
 * announces its localized name.
 */
package yio.tro.baldeouj.game.general.encounters;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncHypnotoad extends AbstractEncounter {


    @Override
    public RarityType getRarity() {
        return RarityType.legendary;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_hypnotoad",
                new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getGiftSubNode())),
                }
        );
    }


    private EncounterNode getGiftSubNode() {
        return new EncounterNode(
                "enc_hypnotoad_a1",
                new ButtonData[]{
                        new ButtonData("give_drone", getGiveDroneReaction()),
                        new ButtonData("give_money", getGiveMoneyReaction()),
                        new ButtonData("show_tongue", getShowTongueReaction()),
                }
        );
    }


    /**
     * Has no precondition: it always applies 1 damage before showing the closing text.
     */
    private Reaction getShowTongueReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                objectsLayer.protagonistManager.doApplyDamage(1);
                EncounterNode subNode = new EncounterNode(
                        "enc_hypnotoad_b1",
                        new ButtonData[]{new ButtonData("...", getCloseReaction())}
                );

                doLaunchSubNode(subNode);
            }
        };
    }


    /**
     * Takes at most 5 money. A player with 3 loses 3, and a player with 12 loses 5. The amount is
     * subtracted using the current country's id and then announced with the "gift" label.
     */
    private Reaction getGiveMoneyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (objectsLayer.protagonistManager.countMoney() == 0) {
                    Scenes.toast.show("you_have_no_money");
                    return;
                }

                int amount = Math.min(objectsLayer.protagonistManager.countMoney(), 5);
                objectsLayer.protagonistManager.subtractMoney(getCurrentCountryId(), amount);
                sayAboutMoneySubtraction(amount, "gift");

                EncounterNode subNode = new EncounterNode(
                        "enc_hypnotoad_b2",
                        new ButtonData[]{new ButtonData("...", getCloseReaction())}
                );

                doLaunchSubNode(subNode);
            }
        };
    }


    private Reaction getGiveDroneReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (objectsLayer.protagonistManager.countItems(ItemType.capsule) == 0) {
                    Scenes.toast.show("you_do_not_have_any_drones");
                    return;
                }

                doGiveDrone();

                EncounterNode subNode = new EncounterNode(
                        "enc_hypnotoad_b3",
                        new ButtonData[]{new ButtonData("...", getCloseReaction())}
                );

                doLaunchSubNode(subNode);
            }
        };
    }


    /**
     * Returns without any change when no capsule is held. Otherwise exactly one capsule object is
     * removed from the protagonist's items.
     */
    private void doGiveDrone() {
        ArrayList<AbstractItemData> weakDrones = doGenerateCapsulesList();
        if (weakDrones.size() == 0) return;

        AbstractItemData weak = findWeakestDrone(weakDrones);

        objectsLayer.protagonistManager.items.remove(weak);
        notifyAboutLoss((IdCapsule) weak);
    }


    /**
     * The scan takes the first capsule unconditionally, because weak starts as null, and replaces
     * it only on a strictly lower strength, so ties keep the earlier capsule. With strengths 4, 2
     * and 2 the first capsule of strength 2 is chosen. An empty list returns null.
     */
    private AbstractItemData findWeakestDrone(ArrayList<AbstractItemData> weakDrones) {
        AbstractItemData weak = null;
        float strength = 0;

        for (AbstractItemData weakDrone : weakDrones) {
            IdCapsule capsule = (IdCapsule) weakDrone;
            Variation variation = VariationsStorage.getInstance().getVariation(capsule.variationType);

            if (weak == null || variation.strength < strength) {
                strength = variation.strength;
                weak = capsule;
                continue;
            }
        }
        return weak;
    }


    /**
     * Builds the message from the localized "drone_lost" text, followed by the name looked up
     * under "name_" plus the capsule's variation type.
     */
    private void notifyAboutLoss(IdCapsule weak) {
        String baloonName = LanguagesManager.getInstance().getString("name_" + weak.variationType);
        say(LanguagesManager.getInstance().getString("drone_lost") + ": " + baloonName);
    }


    private ArrayList<AbstractItemData> doGenerateCapsulesList() {
        ArrayList<AbstractItemData> result = new ArrayList<>();
        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            result.add(item);
        }
        return result;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
