/*
 * Bank dialog with three buttons: lending opens a context menu anchored to button 0, while storage
 * and currency exchange switch scenes. In the description, "[name]" is replaced by the node's
 * name, and the text is then passed through SceneEncounter.replaceParenthesis. The larger text
 * area, 0.4, makes the panel about 0.66 tall plus the top margin.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBankDialog extends AbstractDialogScene{

    @Override
    protected String generateDescription() {
        String rawText = super.generateDescription();
        rawText = rawText.replace("[name]", getCurrentNode().name);
        rawText = SceneEncounter.replaceParenthesis(rawText);
        return rawText;
    }


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[] {
                new ButtonData("lending", getContextMenuReaction(Scenes.lendingContextMenu, 0)),
                new ButtonData("storage_cell", getSwitchToSceneReaction(Scenes.bankStorage)),
                new ButtonData("currency_exchange", getSwitchToSceneReaction(Scenes.bankCurrencyExchange))
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.4;
    }
}
