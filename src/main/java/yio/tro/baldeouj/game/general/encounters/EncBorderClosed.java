/*
 * Encounter with null rarity whose only button opens the border-closed context menu. It hands the
 * menu the first dialog button of the encounter scene and then loads the menu's items.
 */
package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncBorderClosed extends AbstractEncounter{
    
    
    @Override
    public boolean isHostile() {
        return false;
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode("enc_border_closed", new ButtonData[]{
                new ButtonData("...", getReaction())
        });
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The button is read before the menu scene is created. create runs before
                // contextMenuElement is configured, and loadItems is called last.
                DialogButton dialogButton = Scenes.encounter.getDialogButtons().get(0);
                Scenes.borderClosedContextMenu.create();
                Scenes.borderClosedContextMenu.contextMenuElement.setDialogButton(dialogButton);
                Scenes.borderClosedContextMenu.loadItems();
            }
        };
    }
}
