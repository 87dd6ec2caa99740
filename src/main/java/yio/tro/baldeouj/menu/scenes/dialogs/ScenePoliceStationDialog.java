/*
 * Police station dialog with three buttons: quests and investigate each open a context menu, and
 * the middle one pays the protagonist's fine. The inherited description goes through
 * SceneEncounter.replaceParenthesis before it is shown, and the dialog allows being opened again.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class ScenePoliceStationDialog extends AbstractDialogScene{

    @Override
    protected String generateDescription() {
        String description = super.generateDescription();
        return SceneEncounter.replaceParenthesis(description);
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.3;
    }


    @Override
    protected ButtonData[] getButtonsData() {
        // Button order matters to readers of the layout: quests, pay fine, then investigate.
        return new ButtonData[]{
                new ButtonData("quests", getContextMenuReaction(Scenes.policeQuestsContextMenu, 0)),
                new ButtonData("quest_name_pay_fine", getPayFineReaction()),
                new ButtonData("investigate", getContextMenuReaction(Scenes.investigationContextMenu, 2))
        };
    }


    private Reaction getPayFineReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                ProtagonistManager protagonistManager = getObjectsLayer().protagonistManager;
                // The payment is attempted first, and a fine that remains afterwards means it
                // could not be covered, so the toast shows the amount still owed.
                protagonistManager.payFine();
                if (protagonistManager.hasFine()) {
                    showNotEnoughMoneyToast(protagonistManager.getFine());
                }
            }
        };
    }
}
