/*
 * Shows the protagonist's own inventory with no top inventory, so the top layout and the button
 * data are both null. On loading, holding a successful creature certificate reports the
 * become_successful_creature goal to the quests manager. getPanel exposes the protagonist panel to
 * other code.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class SceneProtagonistInventory extends AbstractInventoryScene {
    @Override
    protected void loadValues() {
        super.loadValues();
        // This check runs on every load while the certificate is held, so the quests manager can
        // receive the goal action repeatedly.
        if (protagonistInventory.contains(ItemType.successful_creature_certificate)) {
            getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.become_successful_creature);
        }
    }

    @Override
    protected boolean isTopInventoryEnabled() {
        return false;
    }


    @Override
    protected LayoutType getTopLayout() {
        return null;
    }


    @Override
    protected ButtonData getTopButtonData() {
        return null;
    }


    @Override
    protected boolean isInCompactMode() {
        return false;
    }


    public DarkPanelElement getPanel() {
        return protagonistPanel;
    }
}
