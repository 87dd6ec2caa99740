/*
 * Default pause menu on a cyan background. Its four entries are resume, restart, save, and back to
 * main menu. Restart goes through the restart confirmation scene.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.BackgroundYio;

public class SceneDefaultPauseMenu extends AbstractPauseMenu{
    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    /**
     * Each entry gives an icon name, a text key and a reaction, in top-to-bottom order. Resume
     * uses the base class's resume reaction, and the others open scenes.
     */
    @Override
    protected TempButtonData[] getData() {
        return new TempButtonData[] {
                new TempButtonData("resume", "resume", getResumeReaction()),
                new TempButtonData("restart", "restart", getOpenSceneReaction(Scenes.confirmRestart)),
                new TempButtonData("save", "save", getOpenSceneReaction(Scenes.saveToSlot)),
                new TempButtonData("stop", "main_menu", getOpenSceneReaction(Scenes.mainMenu)),
        };
    }

}
