package yio.tro.baldeouj.game.general.encounters;

import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class EncCheckpointFine extends AbstractEncounter{

    @Override
    protected EncounterNode createRootNode() {
        return new EncounterNode(
                "checkpoint_fine",
                new ButtonData[]{
                        new ButtonData("quest_name_pay_fine", getPayFineReaction()),
                        new ButtonData("currency_exchange", getCurrencyExchangeReaction()),
                        new ButtonData("leave", getLeaveReaction())
                }
        );
    }


    private Reaction getCurrencyExchangeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The encounter scene is destroyed directly, and the exchange scene's parent is
                // the checkpoint greeting rather than this encounter, so returning from the
                // exchange goes back to the checkpoint greeting.
                Scenes.encounter.destroy();
                Scenes.currencyExchange.create();
                Scenes.currencyExchange.setParentScene(Scenes.checkpointHello);
            }
        };
    }


    private Reaction getPayFineReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                ProtagonistManager protagonistManager = objectsLayer.protagonistManager;
                // payFine may settle only part of the fine; hasFine is checked afterwards, so a
                // partial payment keeps the dialog open and the toast shows what is left.
                protagonistManager.payFine();
                if (protagonistManager.hasFine()) {
                    showNotEnoughMoneyToast(protagonistManager.getFine());
                } else {
                    doCloseScene();
                    Scenes.checkpointAfterCheck.create();
                }
            }
        };
    }


    private Reaction getLeaveReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Index 2 is the "leave" button, the third in createRootNode; this index must
                // follow any change to the button order.
                DialogButton dialogButton = Scenes.encounter.getDialogButtons().get(2);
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
