/*
 * Modal arena setup: a panel with an embedded list of drone items, one per available variation in
 * the arena scene's parameters. Each appearance rebuilds the list with alternating darkened rows.
 * It then highlights items matching drones already on team 0 and updates which items stay active,
 * based on how the highlighted count compares with the enemy team size. startJumping arms a timer
 * that move uses to make each item jump in turn, at least 40 ms apart.
 */
package yio.tro.baldeouj.menu.scenes.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.arena.ArDrone;
import yio.tro.baldeouj.menu.elements.arena.SetupArenaElement;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ChooseDroneItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SceneSetupArena extends ModalSceneYio{


    public CustomizableListYio customizableListYio;
    public SetupArenaElement setupArenaElement;
    /**
     * Zero means no jump sequence is running; otherwise it holds the wall-clock time in
     * milliseconds when the next item jumps.
     */
    private long nextJumpTime;
    /**
     * Index of the next item to jump; reset to 0 by startJumping and advanced once per jump.
     */
    private int jumpIndex;

    @Override
    protected void initialize() {
        float corners = GraphicsYio.defCornerRadius / 2f;

        setupArenaElement = uiFactory.getSetupArenaElement()
                .setSize(0.9, 0.6)
                .centerHorizontal()
                .alignBottom(0.07)
                .setAnimation(AnimationYio.bubble)
                .setAppearParameters(MovementType.approach, 2);

        customizableListYio = uiFactory.getCustomizableListYio()
                .setParent(previousElement)
                .setSize(0.9, 0.49)
                .centerHorizontal()
                .alignTop(0.02)
                .setCornerRadius(corners)
                .enableEmbeddedMode()
                .setAppearParameters(MovementType.approach, 1);

    }


    public void startJumping() {
        jumpIndex = 0;
        // Setting the time to now lets the very next move call fire the first jump.
        nextJumpTime = System.currentTimeMillis();
    }


    public boolean isSomethingHighlighted() {
        for (AbstractCustomListItem aci : customizableListYio.items) {
            // The cast relies on loadValues adding only ChooseDroneItem objects to this list.
            ChooseDroneItem chooseDroneItem = (ChooseDroneItem) aci;
            if (chooseDroneItem.isHighlighted()) return true;
        }
        return false;
    }


    @Override
    public void move() {
        super.move();

        if (nextJumpTime == 0) return;
        // Only one item jumps per move call, and each jump schedules the next 40 ms later. With
        // five items the last jump comes at least 160 ms after the first; nextJumpTime then drops
        // to 0 and the sequence stops.
        if (System.currentTimeMillis() > nextJumpTime) {
            nextJumpTime = System.currentTimeMillis() + 40;
            ChooseDroneItem item = (ChooseDroneItem) customizableListYio.items.get(jumpIndex);
            item.jump();
            jumpIndex++;
            if (customizableListYio.items.size() == jumpIndex) {
                nextJumpTime = 0;
            }
        }
    }


    /**
     * Example: with an enemy team of 3 and 2 highlighted items, active is true and every item is
     * made active. With 3 highlighted, active is false and only the unhighlighted items are
     * deactivated, so the player can no longer pick more.
     */
    public void updateActiveStates() {
        int totalEnemies = Scenes.arena.arenaUiElement.parameters.enemyTeam.size();
        int count = countHighlightedItems();
        boolean active = count < totalEnemies;
        setActiveStates(active);
    }


    private void setActiveStates(boolean active) {
        for (AbstractCustomListItem aci : customizableListYio.items) {
            ChooseDroneItem chooseDroneItem = (ChooseDroneItem) aci;
            // When the limit is reached, highlighted items are skipped, so they keep their current
            // state instead of being deactivated.
            if (!active && chooseDroneItem.isHighlighted()) continue;
            chooseDroneItem.setActive(active);
        }
    }


    private int countHighlightedItems() {
        int count = 0;
        for (AbstractCustomListItem aci : customizableListYio.items) {
            ChooseDroneItem chooseDroneItem = (ChooseDroneItem) aci;
            if (!chooseDroneItem.isHighlighted()) continue;
            count++;
        }
        return count;
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    private void loadValues() {
        customizableListYio.clearItems();

        // Starts darkened and flips after each item, giving striped rows.
        boolean darken = true;
        ArrayList<Variation> availableDronesLink = Scenes.arena.arenaUiElement.parameters.availableDronesLink;
        for (Variation variation : availableDronesLink) {
            ChooseDroneItem chooseDroneItem = new ChooseDroneItem();
            chooseDroneItem.setVariation(variation);
            chooseDroneItem.setDarken(darken);
            customizableListYio.addItem(chooseDroneItem);
            darken = !darken;
        }

        // Highlighting must come first, because updateActiveStates counts highlighted items to
        // decide the active state.
        highlightChosenDrones();
        updateActiveStates();
    }


    /**
     * Highlights at most one item: the first whose variation is the same object, by reference, and
     * which is not already reported as highlighted.
     */
    private void highlight(Variation variation) {
        for (AbstractCustomListItem aci : customizableListYio.items) {
            ChooseDroneItem chooseDroneItem = (ChooseDroneItem) aci;
            if (chooseDroneItem.variation != variation) continue;
            if (chooseDroneItem.isHighlighted()) continue;
            chooseDroneItem.highlightFactor.appear(MovementType.approach, 1);
            break;
        }
    }


    private void highlightChosenDrones() {
        // Only drones on team 0 are highlighted; drones on any other team are skipped.
        for (ArDrone arDrone : Scenes.arena.arenaUiElement.dronesManager.drones) {
            if (arDrone.team != 0) continue;
            highlight(arDrone.variation);
        }
    }

}
