/*
 * Dialog after a successful checkpoint inspection. It shows one of three random texts and the same
 * three buttons as the after-check dialog, and it counts a border crossing in the statistics when
 * it appears.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;

public class SceneCheckpointSuccess extends AbstractDialogScene{

    String[] keys = {
            "checkpoint_success1",
            "checkpoint_success2",
            "checkpoint_success3",
    };


    @Override
    protected void onAppear() {
        // The base appearance logic runs first, then the statistics update.
        super.onAppear();

        // A crossing is counted only when the protagonist's previous node is a checkpoint; any
        // other previous node type leaves the statistics unchanged.
        if (getObjectsLayer().protagonistManager.previousNode.type != NodeType.checkpoint) return;
        StatisticsWorker.getInstance().onBorderCrossed();
    }


    @Override
    protected String generateDescription() {
        // nextInt(3) yields 0, 1 or 2, one index per key.
        int index = YioGdxGame.random.nextInt(keys.length);
        String key = keys[index];
        return SceneEncounter.replaceParenthesis(languagesManager.getString(key));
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
        return 0.32;
    }
}
