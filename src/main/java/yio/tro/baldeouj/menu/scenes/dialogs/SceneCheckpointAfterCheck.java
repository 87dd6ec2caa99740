/*
 * Dialog after a passed checkpoint inspection. Its text has its parentheses processed by the
 * encounter scene helper, and it offers three buttons: currency exchange, a laws context menu, and
 * close.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCheckpointAfterCheck extends AbstractDialogScene{

    @Override
    protected String generateDescription() {
        return SceneEncounter.replaceParenthesis(languagesManager.getString("checkpoint_after_check"));
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("currency_exchange", getSwitchToSceneReaction(Scenes.currencyExchange)),
                new ButtonData("laws", getContextMenuReaction(Scenes.lawsContextMenu, 1)),
                new ButtonData("...", getCloseReaction()),
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.28;
    }
}
