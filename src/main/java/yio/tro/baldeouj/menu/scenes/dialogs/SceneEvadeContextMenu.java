/*
 * Context menu shown before an encounter's battle. It always offers fighting, adds an inkstone
 * option when the protagonist holds an inkstone, and adds a run-away option while the invisibility
 * buff is active. Every option closes this menu and the encounter scene first. The encounter,
 * strength multiplier and victory reaction must be set before the fight option is chosen, because
 * that option passes them to doLaunchBattle.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.encounters.AbstractEncounter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneEvadeContextMenu extends AbstractContextMenu {

    AbstractEncounter encounter;
    float strengthMultiplier;
    Reaction victoryReaction;


    @Override
    public void loadItems() {
        contextMenuElement.loadItems(generateButtonData());
    }


    /**
     * Buttons always appear in the order fight, inkstone, run away, so the array holds one to
     * three entries.
     */
    private ButtonData[] generateButtonData() {
        ArrayList<ButtonData> list = new ArrayList<>();

        list.add(new ButtonData("fight", getFightReaction()));

        if (getObjectsLayer().protagonistManager.hasItem(ItemType.inkstone)) {
            list.add(new ButtonData("item_inkstone", getInkstoneReaction()));
        }

        if (getObjectsLayer().buffsManager.hasBuff(BuffType.invisibility)) {
            list.add(new ButtonData("run_away", getRunAwayReaction()));
        }

        return list.toArray(new ButtonData[0]);
    }


    private Reaction getRunAwayReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.encounter.destroy();
                // Running away only checks the invisibility buff and leaves it in place; nothing
                // is consumed here.
                Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("battle_evaded_via_invisibility"));
            }
        };
    }


    private Reaction getFightReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.encounter.destroy();
                // The anonymous reaction reads the fields when it is clicked, not when the menu is
                // built, so setter calls made after loadItems still take effect.
                encounter.doLaunchBattle(strengthMultiplier, victoryReaction);
            }
        };
    }


    private Reaction getInkstoneReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.encounter.destroy();
                // This is the only option that spends an item: exactly one inkstone is consumed
                // before the evasion message is shown.
                getObjectsLayer().protagonistManager.consume(ItemType.inkstone, 1);
                Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("battle_evaded_via_inkstone"));
            }
        };
    }


    public void setEncounter(AbstractEncounter encounter) {
        this.encounter = encounter;
    }


    public void setStrengthMultiplier(float strengthMultiplier) {
        this.strengthMultiplier = strengthMultiplier;
    }


    public void setVictoryReaction(Reaction victoryReaction) {
        this.victoryReaction = victoryReaction;
    }
}
