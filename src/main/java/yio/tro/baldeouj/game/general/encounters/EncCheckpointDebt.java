package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCheckpointDebt extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "checkpoint_debt",
                new ButtonData[]{
                        new ButtonData("leave", getReaction())
                }
        );
    }


    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Index 0 is the only button in the root node, the "leave" one; the context menu
                // is created first and then given the button and its items.
                DialogButton dialogButton = Scenes.encounter.getDialogButtons().get(0);
                Scenes.borderClosedContextMenu.create();
                Scenes.borderClosedContextMenu.contextMenuElement.setDialogButton(dialogButton);
                Scenes.borderClosedContextMenu.loadItems();
            }
        };
    }


    @Override
    public RarityType getRarity() {
        return null;
    }


    @Override
    public boolean isHostile() {
        return false;
    }
}
