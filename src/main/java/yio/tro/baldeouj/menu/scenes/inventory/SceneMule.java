/*
 * Defines a screen with a mule-layout top inventory and a send button. Pressing send hands the top
 * inventory's items to the mule manager, closes the scene and shows the localized mule_sent
 * message on the simulation overlay.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class SceneMule extends AbstractInventoryScene {


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }


    @Override
    protected LayoutType getTopLayout() {
        return LayoutType.mule;
    }


    @Override
    protected ButtonData getTopButtonData() {
        return new ButtonData("send", getSendReaction());
    }


    private Reaction getSendReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onSendButtonPressed();
            }
        };
    }


    private void onSendButtonPressed() {
        // The manager receives the item list before the scene is destroyed.
        getObjectsLayer().muleManager.onMuleSent(topInventory.items);
        destroy();
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("mule_sent"));
    }


    @Override
    protected boolean isInCompactMode() {
        return false;
    }
}
