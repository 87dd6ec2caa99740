/*
 * Gives AbstractPauseMenu the cyan menu's buttons as data: resume, save to a slot, surrender and
 * back to the main menu, in that order. Each entry holds two strings and the reaction its button
 * runs.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.BackgroundYio;

/**
 * Pause menu of a raid. A raid is not restarted; it can be given up instead, which goes through
 * the surrender confirmation.
 */
public class SceneSkirmishPauseMenu extends AbstractPauseMenu {

    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    @Override
    protected TempButtonData[] getData() {
        return new TempButtonData[]{
                new TempButtonData("resume", "resume", getResumeReaction()),
                new TempButtonData("save", "save", getOpenSceneReaction(Scenes.saveToSlot)),
                new TempButtonData("cancel", "surrender", getOpenSceneReaction(Scenes.confirmSurrender)),
                new TempButtonData("stop", "main_menu", getOpenSceneReaction(Scenes.mainMenu)),
        };
    }

}
