/*
 * Runs a genie encounter that splits into a good or bad mood after its only root button. The good
 * mood sets the shared goodGenie flag, which EncGenieAgain clears. It then offers gold, a drone
 * with a kubiq, or a prophecy. The bad mood demands gold, the most valuable drone held, or a fight
 * that costs two damage. Good-mood rewards are generated as that node is built, while the prophecy
 * is created only when its button is pressed. getRarity returns null.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncGenieFromBottle extends AbstractEncounter {
    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "enc_genie_from_bottle",
                new ButtonData[]{
                        new ButtonData("...", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // goodGenie is set only on the branch where check(0.8) passes, and before the
                // good-mood node is shown.
                if (check(0.8)) {
                    objectsLayer.uniqueEventsManager.goodGenie = true;
                    doLaunchSubNode(getGoodMoodNode());
                } else {
                    doLaunchSubNode(getBadMoodNode());
                }
            }
        };
    }


    private EncounterNode getBadMoodNode() {
        return new EncounterNode(
                "enc_genie_from_bottle_b1",
                new ButtonData[]{
                        new ButtonData("gold", getServiceReaction("genie", 1000, getCloseReaction())),
                        new ButtonData("drone", getLoseDroneReaction()),
                        new ButtonData("fight", getFightReaction()),
                }
        );
    }


    private Reaction getLoseDroneReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Without any capsule the toast is shown and the scene stays open, so the player
                // can pick another option. Past this check, getBestDrone is relied on to find a
                // capsule.
                if (objectsLayer.protagonistManager.countItems(ItemType.capsule) == 0) {
                    Scenes.toast.show("you_do_not_have_any_drones");
                    return;
                }

                AbstractItemData drone = getBestDrone();
                objectsLayer.protagonistManager.items.remove(drone);
                // The cast relies on capsule items being IdCapsule instances, as
                // generateDroneReward creates them.
                IdCapsule idCapsule = (IdCapsule) drone;
                Variation variation = VariationsStorage.getInstance().getVariation(idCapsule.variationType);
                String messageTemplate = LanguagesManager.getInstance().getString("item_lost");
                // The loss message is built from the localized item_lost template, with [item]
                // replaced by the variation's name, and spoken by the simulation overlay. The
                // scene closes only after that.
                Scenes.simulationOverlay.say(messageTemplate.replace("[item]", variation.name));
                doCloseScene();
            }
        };
    }


    /**
     * Keeps the capsule with the highest base price. The first capsule is taken whatever its
     * price, and a later one replaces it only if strictly pricier, so ties go to the earliest.
     * Returns null when no capsule is held. For example, prices 300, 500, 500 keep the first 500.
     */
    AbstractItemData getBestDrone() {
        AbstractItemData best = null;
        int bestPrice = 0;

        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;

            int price = Economics.getBasePrice(item);
            if (best != null && price <= bestPrice) continue;

            best = item;
            bestPrice = price;
        }

        return best;
    }


    private Reaction getFightReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Fighting here costs two damage and ends the encounter at once, with no battle
                // and no reward.
                objectsLayer.protagonistManager.doApplyDamage(2);
                doCloseScene();
            }
        };
    }


    /**
     * All three choices are built here. The prophecy node is built only when the prophecy is
     * picked.
     */
    private EncounterNode getGoodMoodNode() {
        return new EncounterNode(
                "enc_genie_from_bottle_a1",
                new ButtonData[]{
                        new ButtonData("gold", getRewardReaction(generateGoldReward())),
                        new ButtonData("drone", getRewardReaction(generateDroneReward())),
                        new ButtonData("prophecy", getProphecyReaction()),
                }
        );
    }


    private Reaction getProphecyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doLaunchSubNode(getProphecyNode());
            }
        };
    }


    /**
     * addProphecy runs each time this node is built, which happens when the prophecy button is
     * pressed. The node gets the finished localized text, with the prophecy quoted in place of
     * [prophecy], rather than a message key like the other nodes.
     */
    private EncounterNode getProphecyNode() {
        Prophecy prophecy = objectsLayer.propheciesManager.addProphecy();
        String messageTemplate = LanguagesManager.getInstance().getString("enc_genie_from_bottle_a2");
        String message = messageTemplate.replace("[prophecy]", "\"" + prophecy.getMessage() + "\"");
        return new EncounterNode(
                message,
                new ButtonData[]{
                        new ButtonData("...", getCloseReaction()),
                }
        );
    }


    /**
     * Index 1 is a single kubiq and index 0 is a capsule at hp 1, unlike the rolled hp in
     * EncExplosionImminent. Both go out in one reward.
     */
    AbstractItemData[] generateDroneReward() {
        AbstractItemData[] result = new AbstractItemData[2];
        result[1] = new IdBasic(ItemType.kubiq, 1);
        result[0] = new IdCapsule();
        IdCapsule idCapsule = (IdCapsule) result[0];
        idCapsule.type = ItemType.capsule;
        idCapsule.stack = 1;
        idCapsule.hp = 1;
        idCapsule.variationType = VariationsStorage
                .getInstance()
                .getRandomVariation(YioGdxGame.random, 3)
                .type;
        return result;
    }


    /**
     * Three money stacks in the current country's currency, each between the stack limit minus 49
     * and the limit. With a limit of 1000, each stack is 951 to 1000.
     */
    AbstractItemData[] generateGoldReward() {
        AbstractItemData[] result = new AbstractItemData[3];
        int countryId = getCurrentCountryId();
        ItemType money = ItemConverter.getInstance().getMoney(countryId);
        for (int i = 0; i < 3; i++) {
            result[i] = new IdBasic(money, ItemSpecs.getStackLimit(money) - YioGdxGame.random.nextInt(50));
        }
        return result;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
