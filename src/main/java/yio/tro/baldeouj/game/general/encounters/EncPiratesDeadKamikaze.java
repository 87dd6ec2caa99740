/*
 * Common hostile encounter whose root offers sending a drone or ignoring. Every branch ends at the
 * reveal node, whose only button is a battle with the inherited reward. Sending a drone costs the
 * capsule with the lowest variation strength: it is removed on a passing check, otherwise its hp
 * is halved. Ignoring goes straight to the reveal, or first deals 1 damage to the protagonist.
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

public class EncPiratesDeadKamikaze extends AbstractEncounter{

    @Override
    public RarityType getRarity() {
        return RarityType.common;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_pirates_dead_kamikaze", new ButtonData[]{
                new ButtonData("use_drone", getUseDroneReaction()),
                new ButtonData("ignore", getIgnoreReaction())
        });
    }


    /**
     * This is the shared end point of all branches, and a new node is built on each call.
     */
    EncounterNode getPiratesRevealNode() {
        return new EncounterNode("enc_pirates_dead_kamikaze_b1", new ButtonData[]{
                new ButtonData("fight", getLaunchBattleReaction(getRewardReaction()))
        });
    }


    private Reaction getUseDroneReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The list is rebuilt at press time, so it reflects the inventory as it is at that
                // moment.
                ArrayList<AbstractItemData> capsulesList = doGenerateCapsulesList();
                // With no capsules only a toast is shown and the dialog stays on the current node,
                // which also keeps findWeakestDrone from returning null.
                if (capsulesList.size() == 0) {
                    Scenes.toast.show("you_do_not_have_any_drones");
                    return;
                }
                IdCapsule weakestCapsule = (IdCapsule) findWeakestDrone(capsulesList);
                // Removal and halving target the same weakest capsule, and the a2 node is launched
                // in either case.
                if (check(0.8)) {
                    objectsLayer.protagonistManager.items.remove(weakestCapsule);
                    notifyAboutLoss(weakestCapsule);
                } else {
                    weakestCapsule.hp /= 2.0;
                    say("drones_received_damage");
                }
                doLaunchSubNode(new EncounterNode("enc_pirates_dead_kamikaze_a2", new ButtonData[]{
                        new ButtonData("...", getSubNodeReaction(getPiratesRevealNode()))
                }));
            }
        };
    }


    /**
     * Does a linear scan that keeps the capsule whose variation has the lowest strength. The null
     * test seeds the minimum with the first capsule, so the initial 0 never wins, and on ties the
     * earlier capsule stays. For strengths 5, 3, 3 the second capsule is returned.
     */
    private AbstractItemData findWeakestDrone(ArrayList<AbstractItemData> capsulesList) {
        IdCapsule weakestCapsule = null;
        float weakestDamage = 0;
        for (AbstractItemData abstractItemData : capsulesList) {
            IdCapsule capsule = (IdCapsule) abstractItemData;
            Variation variation = VariationsStorage.getInstance().getVariation(capsule.variationType);
            if (weakestCapsule == null || variation.strength < weakestDamage) {
                weakestDamage = variation.strength;
                weakestCapsule = capsule;
            }
        }
        return weakestCapsule;
    }


    /**
     * Joins the localized drone_lost text with the name found under the key name_ plus the
     * variation type.
     */
    private void notifyAboutLoss(IdCapsule capsule) {
        String name = LanguagesManager.getInstance().getString("name_" + capsule.variationType);
        String message = LanguagesManager.getInstance().getString("drone_lost") + ": " + name;
        say(message);
    }


    /**
     * Keeps only items of type capsule, in inventory order, which lets findWeakestDrone cast each
     * entry to IdCapsule.
     */
    private ArrayList<AbstractItemData> doGenerateCapsulesList() {
        ArrayList<AbstractItemData> result = new ArrayList<>();
        for (AbstractItemData item : objectsLayer.protagonistManager.items) {
            if (item.type != ItemType.capsule) continue;
            result.add(item);
        }
        return result;
    }


    private Reaction getIgnoreReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                if (check(0.8)) {
                    doLaunchSubNode(getPiratesRevealNode());
                } else {
                    // The damage is applied before the a1 node opens, and that node still leads on
                    // to the reveal fight.
                    objectsLayer.protagonistManager.doApplyDamage(1);
                    doLaunchSubNode(new EncounterNode("enc_pirates_dead_kamikaze_a1", new ButtonData[]{
                            new ButtonData("...", getSubNodeReaction(getPiratesRevealNode()))
                    }));
                }
            }
        };
    }


    @Override
    public boolean isHostile() {
        return true;
    }
}
